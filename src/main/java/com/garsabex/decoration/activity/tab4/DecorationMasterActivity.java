/*
 * Hosts a tabbed fragment with four lists of decoration masters. All four tabs use
 * FollowMasterFragment and are told apart by a "master_status" extra from 0 to 3. The optional
 * demand code from the intent goes to the last two tabs. When that code is present, the third tab
 * is selected each time the activity resumes.
 */
package com.garsabex.decoration.activity.tab4;

import android.os.Bundle;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.fragment.BravivioHeadTabFragment;
import com.garsabex.decoration.R;
import com.garsabex.decoration.fragment.FollowMasterFragment;
import com.garsabex.decoration.util.HeadUntils;

import org.apache.commons.lang3.StringUtils;

public class DecorationMasterActivity extends BravivioBaseSlidingActivity {

    /**
     * Optional intent extra. When it is non-empty it is passed to tabs 2 and 3 and makes tab 2 the
     * selected tab.
     */
    public final static String EXTRA_DEMAND_CODE = "demandCode";

    private BravivioHeadTabFragment fragment;
    private String demandCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decoration_master);
        demandCode = getIntent().getStringExtra(EXTRA_DEMAND_CODE);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        HeadUntils.setHeadAndBack(this, "装修师傅",false);
    }

    private void initData() {
        fragment = new BravivioHeadTabFragment();
        fragment.setTextSelectColor(getResourceColor(R.color.logout));
        fragment.setIndicatorColor(getResourceColor(R.color.selfhelpTitle));
        // Tab order matches master_status: 0 followed, 1 viewed, 2 agreed, 3 grabbed order. The
        // order is relied on by setCurrentItem(2) in onResume.
        FollowMasterFragment followMasterFragment1 = new FollowMasterFragment();
        followMasterFragment1.getExtras().putInt("master_status", 0);//关注的师傅
        fragment.addItem("关注的师傅", followMasterFragment1);
        FollowMasterFragment followMasterFragment2 = new FollowMasterFragment();
        followMasterFragment2.getExtras().putInt("master_status", 1);//查看的师傅
        fragment.addItem("查看的师傅", followMasterFragment2);
        FollowMasterFragment followMasterFragment3 = new FollowMasterFragment();
        followMasterFragment3.getExtras().putInt("master_status", 2);//达成的师傅
        followMasterFragment3.getExtras().putString("demand_code", demandCode);
        fragment.addItem("达成的师傅", followMasterFragment3);
        FollowMasterFragment followMasterFragment4 = new FollowMasterFragment();
        followMasterFragment4.getExtras().putInt("master_status", 3);//抢单的师傅
        followMasterFragment4.getExtras().putString("demand_code", demandCode);
        fragment.addItem("抢单的师傅", followMasterFragment4);
        // commitNow runs the transaction at once instead of queueing it, so the tab fragment is
        // already attached when onResume reaches its view pager.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.ll_decorationmaster_coninter, fragment).commitNow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so with a demand code the pager jumps back to the "agreed masters"
        // tab even if the user had switched tabs before leaving.
        if (StringUtils.isNotEmpty(demandCode)) {
            fragment.getBravivioViewPager().setCurrentItem(2);
        }
    }

    private void initListener() {

    }
}
