/*
 * Hosts the order lists as tabs inside one BravivioHeadTabFragment. Five OrderFragment tabs differ
 * only by the "order_state" extra, 0 to 4, and a sixth tab shows refunds. The tab container is
 * added in onCreate. The first onResume switches to the tab index passed in the intent.
 */
package com.garsabex.decoration.activity.tab4;

import android.os.Bundle;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.fragment.BravivioHeadTabFragment;
import com.garsabex.decoration.R;
import com.garsabex.decoration.fragment.OrderFragment;
import com.garsabex.decoration.fragment.RefundFragment;
import com.garsabex.decoration.util.HeadUntils;

public class AllOrderActivity extends BravivioBaseSlidingActivity {
    /**
     * Intent key for the tab to open on entry. Values 0 to 5 match the six tabs in the order they
     * are added below.
     */
    public static final String EXTRA_INTO_ORDER_STATE="into_index";

    private BravivioHeadTabFragment tabFragment;
    //跳转 进入页面
    private int index;
    /**
     * Stays 0 until the entry tab has been selected, which stops later resumes from jumping back
     * to it.
     */
    private int first;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_order);
        index = getIntent().getIntExtra(EXTRA_INTO_ORDER_STATE, 0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tabFragment = new BravivioHeadTabFragment();
        tabFragment.setTextSelectColor(this.getResourceColor(R.color.logout));
        tabFragment.setIndicatorColor(this.getResourceColor(R.color.logout));
        OrderFragment orderAllFragment = new OrderFragment();
        // Each fragment reads its state from its extras bundle, so the same class shows all orders
        // (0) or a single status (1 to 4).
        orderAllFragment.getExtras().putInt("order_state", 0);
        tabFragment.addItem("全部", orderAllFragment);

        OrderFragment payFragment = new OrderFragment();
        payFragment.getExtras().putInt("order_state", 1);
        tabFragment.addItem("待付款", payFragment);

        OrderFragment deliverFragment = new OrderFragment();
        deliverFragment.getExtras().putInt("order_state", 2);
        tabFragment.addItem("待发货", deliverFragment);

        OrderFragment receiverFragment = new OrderFragment();
        receiverFragment.getExtras().putInt("order_state", 3);
        tabFragment.addItem("待收货", receiverFragment);

        OrderFragment evaluateFragment = new OrderFragment();
        evaluateFragment.getExtras().putInt("order_state", 4);
        tabFragment.addItem("待评价", evaluateFragment);

        RefundFragment refundFragment = new RefundFragment();
        // The refund tab gets no state extra, so it is the sixth tab at index 5.
        tabFragment.addItem("退款", refundFragment);

        this.getSupportFragmentManager().beginTransaction().add(R.id.ll_order_container, tabFragment).commit();

    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "全部订单", false);
    }

    private void initListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The entry tab is applied only on the first resume after creation.
        if (tabFragment != null && first==0){
            first=1;
            // For example, an extra of 2 opens "待发货" (awaiting shipment) first, and later resumes
            // keep whichever tab the user picked.
            tabFragment.getSlidingTabLayout().setCurrentTab(index);
        }
    }
}
