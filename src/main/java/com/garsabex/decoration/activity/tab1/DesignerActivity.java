/*
 * Shows the designer screen: a banner of adverts sits above a tab fragment that holds a designer
 * list and a designer-guide list. initData starts the advert request (argument 5) and builds the
 * tabs right away. The banner is added only when the response has at least one advert.
 * onOffsetChanged fades the toolbar according to how far the app bar has collapsed.
 */
package com.garsabex.decoration.activity.tab1;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioHeadTabFragment;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.AdvertEntity;
import com.garsabex.decoration.fragment.SupervisorFragement;
import com.garsabex.decoration.fragment.SupervisorStrategyFragment;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.AdvertUtils;
import com.garsabex.decoration.util.HeadUntils;
import com.garsabex.decoration.view.MyAdvertView;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 设计页面
 */
public class DesignerActivity extends BravivioBaseSlidingActivity
        implements AppBarLayout.OnOffsetChangedListener {

    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private LinearLayout ll_advert;

    //数据
    private List<String> adviewList = new ArrayList<>();
    private BravivioHeadTabFragment tabFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designer);
        initView();
        initData();
        initListener();
    }

    /*
    * 初始化View
    * */
    private void initView() {
        appBarLayout = getView(R.id.appbarLayout);
        toolbar = getView(R.id.toolbar);
        ll_advert = getView(R.id.ll_advert);
    }

    /*
    * 初始化数据
    * */
    private void initData() {
        HeadUntils.setHeadAndBack(this, "设计师", false);
        //广告
        showAdvert();
        //列表信息
        showList();
    }

    /*
    * 显示设计师
    * */
    private void showList() {
        tabFragment = new BravivioHeadTabFragment();
        tabFragment.setTabSpaceEqual(true);
        tabFragment.setTextSelectColor(getResourceColor(R.color.colorPrimary));
        tabFragment.setIndicatorColor(getResourceColor(R.color.colorPrimary));
        //设计师
        SupervisorFragement supervisorFragement = new SupervisorFragement();
        // The fragments read these values from their extras; 26 is the same value
        // DesignDetailsActivity passes to addRelation.
        supervisorFragement.getExtras().putInt("type", 26);
        tabFragment.addItem("设计师", supervisorFragement);
        //设计师攻略
        SupervisorStrategyFragment strategyFragment = new SupervisorStrategyFragment();
        // The guide tab gets target_type 14 rather than type.
        strategyFragment.getExtras().putInt("target_type", 14);
        tabFragment.addItem("设计师攻略", strategyFragment);
        getSupportFragmentManager().beginTransaction().add(R.id.ll_supervisor_container, tabFragment).commit();
    }

    /*
    * 广告轮播
    * */
    private void showAdvert() {
        RequestServer.showAdvert(5, new SimpleHttpCallBack<List<AdvertEntity>>() {
            @Override
            public void onCallBackEntity(boolean isOk, String msg, final List<AdvertEntity> data) {
                super.onCallBackEntity(isOk, msg, data);
                // On failure, a null list or an empty list, no banner is added and ll_advert stays
                // empty.
                if (!isOk || data == null || data.size() <= 0) return;
                for (AdvertEntity entity : data) {
                    adviewList.add(entity.getAdvertImageUrl());
                }
                MyAdvertView advertView = new MyAdvertView(context, adviewList);
                advertView.getBanner().setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // position maps straight into data because adviewList started empty and
                        // was filled from data in order.
                        AdvertUtils.advertJump(context, data.get(position));
                    }
                });
                ll_advert.addView(advertView);
            }
        });
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset runs from 0 down to minus the total scroll range, so alpha goes from 0
        // when expanded to 1 when collapsed; example: offset -150 with range 300 gives 0.5.
        float alpha = Math.abs(verticalOffset * 1f / appBarLayout.getTotalScrollRange());
        toolbar.setAlpha(alpha);
    }

    /*
    * 初始化监听事件
    * */
    private void initListener() {

    }
}
