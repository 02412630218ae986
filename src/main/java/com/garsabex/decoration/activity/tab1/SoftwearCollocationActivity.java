/*
 * Shows a soft-furnishing screen. After the header is set, advert images requested with argument 6
 * are wrapped in a clickable banner inside ll_advert once the response arrives, while a three-tab
 * fragment is attached to ll_supervisor_container right away. onCreate runs initView, initData and
 * initListener in that order, so the view fields exist before the advert callback uses ll_advert.
 * Banner clicks map back to the advert entities by position, and onOffsetChanged fades the toolbar
 * as the app bar collapses.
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
import com.garsabex.decoration.fragment.SoftwearMallFragment;
import com.garsabex.decoration.fragment.SoftwearerFragment;
import com.garsabex.decoration.fragment.SupervisorStrategyFragment;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.AdvertUtils;
import com.garsabex.decoration.util.HeadUntils;
import com.garsabex.decoration.view.MyAdvertView;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 软装搭配
 */
public class SoftwearCollocationActivity extends BravivioBaseSlidingActivity implements AppBarLayout.OnOffsetChangedListener {

    private AppBarLayout appbarLayout;
    private Toolbar toolbar;
    private LinearLayout ll_advert;

    /**
     * Image URLs for the banner, filled once from the advert response in the same order as that
     * response, so a banner position is also an index into the advert list.
     */
    private List<String> adviewList = new ArrayList<>();
    private BravivioHeadTabFragment tabFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_softwear_collocation);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        appbarLayout = (AppBarLayout) getView(R.id.appbarLayout);
        toolbar = (Toolbar) getView(R.id.toolbar);
        ll_advert = (LinearLayout) getView(R.id.ll_advert);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "软装搭配", false);
        showAdvert();
        showList();
    }

    /**
     * 请求广告
     */
    private void showAdvert() {
        RequestServer.showAdvert(6, new SimpleHttpCallBack<List<AdvertEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, final List<AdvertEntity> data) {
                super.onCallBackEntity(success, message, data);
                // On failure, a null list or an empty list, nothing is added, so the advert area
                // stays as the layout defines it.
                if (success && data != null && data.size() > 0) {
                    for (AdvertEntity entity : data) {
                        adviewList.add(entity.getAdvertImageUrl());
                    }
                    // data is final so the click listener below can index it; a click at position
                    // 2 opens the third advert returned.
                    MyAdvertView views = new MyAdvertView(context, adviewList);
                    views.getBanner().setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            AdvertUtils.advertJump(context, data.get(position));
                        }
                    });
                    ll_advert.addView(views);
                }
            }
        });
    }

    private void showList() {
        tabFragment = new BravivioHeadTabFragment();
        tabFragment.setTabSpaceEqual(true);
        tabFragment.setTextSelectColor(getResourceColor(R.color.colorPrimary));
        tabFragment.setIndicatorColor(getResourceColor(R.color.colorPrimary));
        SoftwearerFragment secoratorFragment = new SoftwearerFragment();//软装师
        tabFragment.addItem("软装师", secoratorFragment);
        SupervisorStrategyFragment strategyFragment = new SupervisorStrategyFragment();//软装师攻略
        // The strategy tab gets its target_type through the fragment's extras, set before the tab
        // fragment is committed.
        strategyFragment.getExtras().putInt("target_type", 6);
        tabFragment.addItem("软装师攻略", strategyFragment);
        tabFragment.addItem("软装商城", new SoftwearMallFragment());
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.ll_supervisor_container, tabFragment)
                .commit();
    }

    private void initListener() {

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The offset is 0 when expanded and negative as the bar collapses; for a range of 300, an
        // offset of -150 gives alpha 0.5 and -300 gives 1, so the toolbar becomes fully opaque
        // only when fully collapsed.
        float alpha = Math.abs(verticalOffset * 1.0f / appBarLayout.getTotalScrollRange());
        toolbar.setAlpha(alpha);
    }

}
