/*
 * Hosts a two-tab screen for free measuring and design requests and free renovation quotes.
 * onCreate sets the layout, adds a tab fragment with one page per tab into the container, and then
 * sets a fixed header title.
 */
package com.garsabex.decoration.activity.tab1;

import android.os.Bundle;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.fragment.BravivioHeadTabFragment;
import com.garsabex.decoration.R;
import com.garsabex.decoration.fragment.DesignofferDecorationFragment;
import com.garsabex.decoration.fragment.DesignofferMeasureFragment;
import com.garsabex.decoration.util.HeadUntils;

/**
 * 免费设计装修报价
 */
public class DesignOfferActivity extends BravivioBaseSlidingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_offer);
        initView();
        initData();
        initListener();
    }

    /*
    * 初始化View
    * */
    private void initView() {
        BravivioHeadTabFragment tabFragment = new BravivioHeadTabFragment();
        // Tabs share the width equally, and the indicator and selected text use the primary color.
        tabFragment.setTabSpaceEqual(true);
        tabFragment.setIndicatorColor(getResourceColor(R.color.colorPrimary));
        tabFragment.setTextSelectColor(getResourceColor(R.color.colorPrimary));
        // Tab order follows the addItem calls: measuring first, then quotes.
        tabFragment.addItem("免费上门丈量设计", new DesignofferMeasureFragment());
        tabFragment.addItem("免费装修报价", new DesignofferDecorationFragment());
        getSupportFragmentManager().beginTransaction().add(R.id.ll_design_offer_container, tabFragment).commit();
    }

    /*
    * 初始化数据
    * */
    private void initData() {
        HeadUntils.setHeadAndBack(this, "免费设计装修报价", false);
    }

    /*
    * 初始化监听事件
    * */
    private void initListener() {

    }
}
