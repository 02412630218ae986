/*
 * Shows the construction orders the user published, split into four tabs that each hold a
 * ConstructionStatusFragment. The fragments differ only in the "order_status" string put in their
 * extras, and the first tab groups two statuses as "0,1". The tab host is built with equal-width
 * tabs in the primary colour and added to ll_container in one transaction.
 */
package com.garsabex.decoration.activity.tab4;

import android.os.Bundle;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.fragment.BravivioHeadTabFragment;
import com.garsabex.decoration.R;
import com.garsabex.decoration.fragment.ConstructionStatusFragment;
import com.garsabex.decoration.util.HeadUntils;

public class MyConstructionActivity extends BravivioBaseSlidingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_construction);
        isEvent = true;
        initView();
    }

    private void initView() {
        HeadUntils.setHeadAndBack(this, "我发布的施工单子", false);
        BravivioHeadTabFragment headTabFragment = new BravivioHeadTabFragment();
        headTabFragment.setTextSelectColor(getResourceColor(R.color.colorPrimary));
        headTabFragment.setIndicatorColor(getResourceColor(R.color.colorPrimary));
        headTabFragment.setTabSpaceEqual(true);

        ConstructionStatusFragment advanceWorkFragment = new ConstructionStatusFragment();
        // The filter goes into the fragment's extras before the fragment is added or committed;
        // this tab passes two statuses as one comma-separated string.
        advanceWorkFragment.getExtras().putString("order_status", "0,1");
        // Tabs appear in the order addItem is called.
        headTabFragment.addItem("上下架", advanceWorkFragment);

        ConstructionStatusFragment builingFragment = new ConstructionStatusFragment();
        builingFragment.getExtras().putString("order_status", "2");
        headTabFragment.addItem("施工中", builingFragment);

        ConstructionStatusFragment confirmFragment = new ConstructionStatusFragment();
        confirmFragment.getExtras().putString("order_status", "3");
        headTabFragment.addItem("待确认", confirmFragment);

        ConstructionStatusFragment orderFragment = new ConstructionStatusFragment();
        orderFragment.getExtras().putString("order_status", "4");
        headTabFragment.addItem("已完成", orderFragment);


        // The tab host is only configured above; this commit is what places it on screen.
        getSupportFragmentManager().beginTransaction().add(R.id.ll_container, headTabFragment).commit();
    }
}
