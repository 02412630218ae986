/*
 * Builds the formaldehyde-removal screen: a header with back navigation, an advert banner loaded
 * from the server and a tab host with two fragment pages below it. initData sets the header,
 * starts the asynchronous advert request and attaches the tab fragment. The banner is added to its
 * container later, when the request returns. onOffsetChanged fades the toolbar in proportion to
 * how far the app bar has collapsed.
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
import com.garsabex.decoration.fragment.FormaldehydeCommodityFragment;
import com.garsabex.decoration.fragment.FormaldehydejcyzlFragment;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.AdvertUtils;
import com.garsabex.decoration.util.HeadUntils;
import com.garsabex.decoration.view.MyAdvertView;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 除甲醛
 */
public class RemoveFormaldehydeActivity extends BravivioBaseSlidingActivity implements AppBarLayout.OnOffsetChangedListener {

    private AppBarLayout appbarLayout;                     //标题栏
    private Toolbar toolbar;                               //头布局
    private LinearLayout ll_advert;                        //广告容器

    private BravivioHeadTabFragment tabFragment;              //tab类别

    /**
     * Image URLs handed to the banner. They are filled in the same order as the advert list, so
     * one banner position indexes both lists.
     */
    private List<String> pathList = new ArrayList<>();     //广告链接集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_formaldehyde);

        initView();
        initData();
        initListener();
    }

    private void initView() {
        appbarLayout = getView(R.id.appbarLayout);
        toolbar = getView(R.id.toolbar);
        ll_advert = getView(R.id.ll_advert);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "除甲醛", false);
        showAdvert();

        // The tab colors must be set before the tab fragment is added to the container.
        tabFragment = new BravivioHeadTabFragment();
        // Uses the primary color for both the indicator and the selected tab text. Equal spacing
        // splits the tab row evenly between the two pages added below.
        tabFragment.setIndicatorColor(getResourceColor(R.color.colorPrimary));
        tabFragment.setTextSelectColor(getResourceColor(R.color.colorPrimary));
        tabFragment.setTabSpaceEqual(true);

        FormaldehydejcyzlFragment fragment1 = new FormaldehydejcyzlFragment();
        tabFragment.addItem("甲醛检测与治理", fragment1);
        tabFragment.addItem("除甲醛商品", new FormaldehydeCommodityFragment());

        // Attaches the configured tab fragment to ll_remove_container in one transaction, after
        // both pages have been added to it.
        getSupportFragmentManager().beginTransaction().add(R.id.ll_remove_container, tabFragment).commit();
    }

    /**
     * 轮播图
     */
    private void showAdvert() {
        // The banner is built only when the request succeeds with a non-empty list. Otherwise
        // ll_advert is left without a banner.
        RequestServer.showAdvert(4, new SimpleHttpCallBack<List<AdvertEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<AdvertEntity> data) {
                super.onCallBackEntity(isSuccess, message, data);
                if (isSuccess && data != null && data.size() > 0) {
                    for (AdvertEntity advertEntity : data) {
                        pathList.add(advertEntity.getAdvertImageUrl());
                    }
                    final MyAdvertView advertView = new MyAdvertView(context, pathList);
                    advertView.getBanner().setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // data is the list from this callback and pathList was filled from it
                            // in order, so a tap at position n opens the advert behind image n.
                            AdvertUtils.advertJump(context, data.get(position));
                        }
                    });
                    ll_advert.addView(advertView);
                }
            }
        });
    }

    private void initListener() {

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Collapse fraction. verticalOffset is 0 when the app bar is expanded and goes down to
        // minus the total scroll range. With a range of 300, an offset of -150 gives |-150/300| =
        // 0.5, a half-transparent toolbar, and full collapse gives 1. The 1.0f forces float
        // division; integer division would only ever give 0 or 1.
        float scale = Math.abs(verticalOffset * 1.0f / appBarLayout.getTotalScrollRange());
        toolbar.setAlpha(scale);
    }
}
