/*
 * Builds the home-furnishing and building-materials page: a single top row holding banner, market,
 * brand and category grids, followed by a paged list of promoted goods. Auto-loading is off, and
 * the first load waits for a location fix. On success the location feeds a market request that
 * fills the shared market, brand and category lists before page 1 loads. On failure page 1 loads
 * at once and an alert is shown. Each page load also refreshes the banner list, which the top row
 * reads whenever it is rendered. Taps inside the top row route to this activity's onClick.
 */
package com.garsabex.decoration.activity.tab1;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.amap.api.location.AMapLocation;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.android.base.views.list.BravivioViewTypeEnum;
import com.bravivio.base.map.listener.OnBravivioLocationListener;
import com.bravivio.base.map.utils.BravivioMapUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.adapter.BrandAdapter;
import com.garsabex.decoration.adapter.ClassifyAdapter;
import com.garsabex.decoration.adapter.MarketAdapter;
import com.garsabex.decoration.entity.AdvertEntity;
import com.garsabex.decoration.entity.BrandEntity;
import com.garsabex.decoration.entity.FurnitureBtnEntity;
import com.garsabex.decoration.entity.FurnitureEnity;
import com.garsabex.decoration.entity.MarketEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.AdvertUtils;
import com.garsabex.decoration.util.AppUserInfo;
import com.garsabex.decoration.util.GridLaoutManagerItemDecoration;
import com.garsabex.decoration.util.HeadUntils;
import com.garsabex.decoration.view.MyAdvertView;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:家居建材
 */
public class FurnitureBuildActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<BrandEntity> {

    /**
     * Image URLs for the banner, rebuilt from advertList on every top-row render so banner
     * positions match advertList indexes.
     */
    private List<String> pathList = new ArrayList<>();
    private BravivioSwipeRefreshRecyclerView<BrandEntity> recyclerView;
    /**
     * One shared decoration for the market and brand grids, giving 10dp spacing both ways.
     */
    private GridLaoutManagerItemDecoration itemDecoration;
    /**
     * Category buttons from the market reply; stays null until a successful reply.
     */
    private List<FurnitureBtnEntity> btnList;
    /**
     * Holds at most four markets, filling one row of the four-column market grid.
     */
    private List<MarketEntity> marketList = new ArrayList<>();
    private List<BrandEntity> recommendedList = new ArrayList<>();
    private List<AdvertEntity> advertList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_furniture_build);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (BravivioSwipeRefreshRecyclerView) getView(R.id.recyclerView);
        // Reserves exactly one fixed top row ahead of the promoted goods.
        recyclerView.setTopFinalCount(1);
        // Auto-loading is off so the first page waits for the location callback in initData.
        recyclerView.setAutoLoad(false);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "家居建材", false);
        itemDecoration = new GridLaoutManagerItemDecoration(DensityUtils.dip2px(10), DensityUtils.dip2px(10));
        BravivioMapUtils.newInstance(context).startLocation(new OnBravivioLocationListener() {
            @Override
            public void onLocation(AMapLocation location) {
                // An error code of 0 marks a successful AMap fix; anything else, or a null
                // location, takes the fallback path.
                if(location !=null && location.getErrorCode() == 0){
                    showContent(location.getLatitude(),location.getLongitude());
                }else{
                    // Without a position the list still loads page 1, but the market, brand and
                    // category rows stay empty.
                    recyclerView.loadData(1);
                    alert("定位失败！,请确认你的位置信息是否打开。");
                }
            }
        });
    }

    private void showContent(double lat, double lng) {
        //家居建材页面内容信息
        RequestServer.showMallMarket(1, lng, lat, new SimpleHttpCallBack<FurnitureEnity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, FurnitureEnity obj) {
                super.onCallBackEntity(success, message, obj);
                if (success && obj != null) {
                    btnList = obj.getBtnList();
                    // Replaced outright by the reply, so the brand grid shows whatever list the
                    // server sent, possibly null.
                    recommendedList = obj.getRecommendedList();
                    List<MarketEntity> list = obj.getMarketList();
                    if (list != null && list.size() > 0) {
                        marketList.clear();
                        for (int i = 0; i < list.size(); i++) {
                            // Stops after index 3, so six markets yield only the first four.
                            if (i > 3) {
                                break;
                            }
                            marketList.add(list.get(i));
                        }
                    }
                }
                // The list loads whatever the answer; a failed request leaves only the market
                // and category rows empty.
                recyclerView.loadData(1);
            }
        });
    }

    private void showAdvert(){
        //广告
        RequestServer.showAdvert(3, new SimpleHttpCallBack<List<AdvertEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<AdvertEntity> obj) {
                super.onCallBackEntity(success, message, obj);
                if(success){
                    advertList=obj;
                }
            }
        });
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //搜索
            case R.id.tv_search:
                //跳转至商品列表页面
                getActivity(CommodityScreenActivity.class).putExtra("title", "商品搜索")
                        .startActivity();
                break;
            case R.id.ll_market_more:

                getActivity(MarketActivity.class)
                        .startActivity();
                break;
            //品牌推荐
            case R.id.ll_brand_more:
                getActivity(BrandActivity.class)
                        .startActivity();
                break;
            //购物车
            case R.id.ll_shopcar:
                getActivity(ShoppingCartActivity.class)
                        .startActivity();
                break;
            //进入拼团活动页面
            case R.id.img_active:
                // The group-buy page needs a signed-in user; when goLogin returns false this
                // returns without opening it.
                if (!AppUserInfo.goLogin(context)) {
                    return;
                }
                getActivity(GroupbuyActivity.class)
                        .startActivity();
                break;
        }
    }

    @Override
    public void getData(int pageIndex, final PageDataCallBack<BrandEntity> callBack) {
        // Every page request, including refreshes and later pages, also re-requests the banner
        // adverts.
        showAdvert();
        //促销商品
        RequestServer.promotionCommodity2(pageIndex, new SimpleHttpCallBack<List<BrandEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<BrandEntity> obj) {
                super.onCallBackEntity(success, message, obj);
                // Passes the server list through unchanged under the requested page index, whether
                // or not the call succeeded.
                callBack.loadData(pageIndex, obj);
            }
        });
    }

    @Override
    public int getItemViewLayout(BrandEntity brandEntity, int position, int conentType) {
        // The top row is chosen by view type rather than position, so it works with the one fixed
        // row set in initView.
        if (conentType == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            return R.layout.item_furniture_top_view;
        } else {
            return R.layout.item_furniture_content_view;
        }
    }

    @Override
    public void onRenderView(final BrandEntity obj, int position, int conentType, BravivioViewHolder itemHolder) {
        if (conentType == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            //广告
            LinearLayout ll_advert = (LinearLayout) itemHolder.getView(R.id.ll_advert);
            // The banner is rebuilt only when adverts exist; with none, ll_advert keeps whatever
            // it already shows.
            if(advertList!=null&&advertList.size()>0){
                pathList.clear();
                for(AdvertEntity advertEntity :advertList){
                    pathList.add(advertEntity.getAdvertImageUrl());
                }
                final MyAdvertView myAdvertView = new MyAdvertView(context,pathList);
                myAdvertView.getBanner().setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Banner positions index advertList directly because pathList was filled
                        // from it in the same order.
                        AdvertUtils.advertJump(context,advertList.get(position));
                    }
                });
                // Each render of the top row replaces the banner an earlier render added.
                ll_advert.removeAllViews();
                ll_advert.addView(myAdvertView);
            }

            //建材市场
            RecyclerView mRecyclerView = (RecyclerView) itemHolder.getView(R.id.recyclerView_market);
            mRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            // Removing before adding keeps re-renders from stacking the same spacing more than
            // once on one grid.
            mRecyclerView.removeItemDecoration(itemDecoration);
            mRecyclerView.addItemDecoration(itemDecoration);
            mRecyclerView.setAdapter(new MarketAdapter(context, marketList));

            //品牌
            RecyclerView brandRecyclerView = (RecyclerView) itemHolder.getView(R.id.recyclerView_brand);
            brandRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            brandRecyclerView.removeItemDecoration(itemDecoration);
            brandRecyclerView.addItemDecoration(itemDecoration);
            brandRecyclerView.setAdapter(new BrandAdapter(context, recommendedList));

            //分类
            RecyclerView itemRecyclerView = (RecyclerView) itemHolder.getView(R.id.recyclerView_item);
            itemRecyclerView.setLayoutManager(new GridLayoutManager(context, 5));
            // The category grid gets no spacing decoration, unlike the market and brand grids.
            itemRecyclerView.setAdapter(new ClassifyAdapter(context, btnList));

            //点击事件
            itemHolder.onClick(R.id.ll_market_more,this);
            itemHolder.onClick(R.id.ll_shopcar,this);
            itemHolder.onClick(R.id.ll_brand_more,this);
            itemHolder.onClick(R.id.img_active,this);
            itemHolder.onClick(R.id.tv_search,this);
        } else {
            // Falls back to the app logo when the cover image is missing or still loading.
            itemHolder.displayImage(R.id.img_shop, obj.getCommodityCoverUrl(), R.mipmap.logo);
            itemHolder.setTextView(R.id.tv_name, obj.getCommodityTitle());
            itemHolder.setTextView(R.id.tv_price, obj.getSalePrice());
            itemHolder.setTextView(R.id.tv_shop, obj.getShopName());
            itemHolder.onClick(R.id.ll_shop_detail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the goods detail screen keyed by this row's commodity code.
                    getActivity(CommodityDetailActivity.class).putExtra("commodity_code", obj.getCommodityCode())
                            .startActivity();
                }
            });
        }
    }
}
