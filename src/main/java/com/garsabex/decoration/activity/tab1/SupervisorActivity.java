/*
 * Shows the home-decoration supervision screen. The header is set, advert images requested with
 * argument 5 become a clickable banner in ll_advert when the response arrives, and a two-tab
 * fragment with the supervisor list and supervisor strategies is committed into
 * ll_supervisor_container without waiting for it. The fields are looked up in initView before
 * initData starts the request, so the callback can add the banner. Banner positions index the
 * returned adverts, and onOffsetChanged ties the toolbar's opacity to how far the app bar has
 * collapsed.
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
 * 监理列表
 */
public class SupervisorActivity extends BravivioBaseSlidingActivity implements AppBarLayout.OnOffsetChangedListener {
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private BravivioHeadTabFragment tabFragment;
    private LinearLayout ll_advert;

    /**
     * Holds banner image URLs appended in response order; it starts empty and is filled by one
     * response, which keeps banner positions aligned with the advert list.
     */
    private List<String> adviewList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervisor);

        initView();
        initData();
        initListener();
    }

    private void initView() {
        appBarLayout = (AppBarLayout) getView(R.id.appbarLayout);
        toolbar = (Toolbar) getView(R.id.toolbar);
        ll_advert = (LinearLayout) getView(R.id.ll_advert);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "家装监理", false);
        showAdvert();
        showList();
    }

    /**
     * 显示监理列表
     */
    private void showList() {
        tabFragment = new BravivioHeadTabFragment();
        tabFragment.setTabSpaceEqual(true);
        tabFragment.setTextSelectColor(getResourceColor(R.color.colorPrimary));
        tabFragment.setIndicatorColor(getResourceColor(R.color.colorPrimary));
        SupervisorFragement supervisorFragement = new SupervisorFragement();//监理师
        // Each tab's fragment is configured through its extras bundle before being added: the list
        // tab gets type 24 and the strategy tab gets target_type 3.
        supervisorFragement.getExtras().putInt("type", 24);
        tabFragment.addItem("监理师", supervisorFragement);
        SupervisorStrategyFragment strategyFragment = new SupervisorStrategyFragment();//监理攻略
        strategyFragment.getExtras().putInt("target_type", 3);
        tabFragment.addItem("监理师攻略", strategyFragment);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.ll_supervisor_container, tabFragment)
                .commit();
    }

    /**
     * 请求广告
     */
    private void showAdvert() {
        RequestServer.showAdvert(5, new SimpleHttpCallBack<List<AdvertEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, final List<AdvertEntity> data) {
                super.onCallBackEntity(success, message, data);
                // A failed, null or empty response adds no banner.
                if (success && data != null && data.size() > 0) {
                    for (AdvertEntity entity : data) {
                        adviewList.add(entity.getAdvertImageUrl());
                    }
                    MyAdvertView views = new MyAdvertView(context, adviewList);
                    views.getBanner().setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // Captures the final data list, so a click at position 0 opens the
                            // first returned advert.
                            AdvertUtils.advertJump(context, data.get(position));
                        }
                    });
                    ll_advert.addView(views);
                }
            }
        });
    }

    private void initListener() {

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The absolute ratio of offset to total range runs from 0 when expanded to 1 when
        // collapsed; for example, -100 over a range of 400 gives 0.25.
        float alpha = Math.abs(verticalOffset * 1.0f / appBarLayout.getTotalScrollRange());
        toolbar.setAlpha(alpha);
    }
}
