/*
 * Lists promoted commodities for one market in a paged list, filtered by five values kept in
 * fields: search text, classification title, comprehensive option, brand name and price range.
 * Changes to these filters arrive from outside the list. Top-bar taps open ScreenView pop-ups or
 * the classify screen, whose choices return as default events, and search text arrives as an
 * EventBus string. Each change stores its value and reloads page 1, and getData sends all the
 * current values with every page request. changeTextColor highlights the filter tab that was
 * tapped.
 */
package com.garsabex.decoration.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.listener.OnBravivioMenuListener;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.android.base.views.menu.BravivioMenuItem;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab1.ClassifyActivity;
import com.garsabex.decoration.activity.tab1.CommodityDetailActivity;
import com.garsabex.decoration.entity.BrandEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.view.ScreenView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 推荐品牌
 */
public class RecommendBrandFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<BrandEntity> {
    /**
     * Argument key for the market code. The arguments are optional here, so marketCode can stay
     * null.
     */
    public static final String EXTRA_MARKET_CODE = "mark_code";
    private String marketCode;//市场编号

    private BravivioSwipeRefreshRecyclerView<BrandEntity> recyclerView;
    private TextView tv_brand,tv_price, tv_all,tv_type;
    private ImageView img_all;
    private BravivioPopupMenu comprehensivePopupmenu;
    private BravivioPopupMenu brandPopupmenu; // 筛选品牌
    private BravivioPopupMenu pricePopupmenu; // 筛选价格
    /**
     * -1 means no comprehensive option is chosen. It is also the value used when a
     * comprehensiveAction event lacks the extra.
     */
    private int comprehensive = -1; //综合
    private String screenTitle; // 商品分类
    private String brandName;
    private String searchResult;
    private String priceRange;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recommend_brand, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            marketCode = getArguments().getString(EXTRA_MARKET_CODE);
        }
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_brand = (TextView) getView(R.id.tv_brand);
        tv_price = (TextView)getView(R.id.tv_price);
        tv_all = (TextView) getView(R.id.tv_all);
        tv_type = (TextView)getView(R.id.tv_type);
        img_all = (ImageView) getView(R.id.img_all);
        recyclerView = (BravivioSwipeRefreshRecyclerView) getView(R.id.recyclerView);
    }

    private void initData() {

    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
        // The fragment itself is the click listener, and onClick dispatches on the view id.
        findViewById(R.id.ll_all).setOnClickListener(this);
        findViewById(R.id.ll_classify).setOnClickListener(this);
        tv_brand.setOnClickListener(this);
        tv_price.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_all:  //综合
                changeTextColor(0);
                // A new pop-up is built on each tap and seeded with the current selections, so
                // ScreenView can show them. Its second argument picks the mode: 0 comprehensive, 1
                // brand, 2 price.
                comprehensivePopupmenu = BravivioPopupMenu.newInstance(context);
                comprehensivePopupmenu.addItem(new ScreenView(context,0,comprehensivePopupmenu,
                        comprehensive,screenTitle,brandName,priceRange)).showFromTop(v);
                // Only close() does anything: it turns the arrow back down, undoing the up arrow
                // that changeTextColor(0) set.
                comprehensivePopupmenu.setOnBravivioMenuShowListener(new OnBravivioMenuListener() {
                    @Override
                    public void onItemClick(BravivioMenuItem menuItem) {

                    }

                    @Override
                    public void onBeforeShow(BravivioPopupMenu popupMenu) {

                    }

                    @Override
                    public void onAfterShow(BravivioPopupMenu popupMenu) {

                    }

                    @Override
                    public void onBeforeClose(BravivioPopupMenu popupMenu) {

                    }

                    @Override
                    public void close(BravivioPopupMenu popupMenu) {
                        img_all.setImageResource(R.mipmap.icon_all_down);
                    }
                });
                break;
            case R.id.tv_brand: //品牌
                changeTextColor(1);
                brandPopupmenu = BravivioPopupMenu.newInstance(context);
                brandPopupmenu.addItem(new ScreenView(context,1,brandPopupmenu,comprehensive,
                        screenTitle,brandName,priceRange)).showFromTop(v);
                break;
            case R.id.tv_price: //价格
                changeTextColor(2);
                pricePopupmenu = BravivioPopupMenu.newInstance(context);
                pricePopupmenu.addItem(new ScreenView(context,2,pricePopupmenu,comprehensive,
                        screenTitle,brandName,priceRange)).showFromTop(v);
                break;
            case R.id.ll_classify: //分类
                // Index 3 matches none of the tabs in changeTextColor, so all three texts turn
                // grey and the arrow points down.
                changeTextColor(3);
                getActivity(ClassifyActivity.class)
                        .putExtra("return_type", 1)
                        .startActivity();
                break;
        }
    }

    /**
     * Values 0 to 2 turn one tab black and the others textColor6. Any other value turns all of
     * them grey. tv_type is not recolored.
     */
    private void changeTextColor(int i){
        tv_all.setTextColor(i == 0? getContext().getResources().getColor(R.color.black):
                getContext().getResources().getColor(R.color.textColor6));
        img_all.setImageResource(i == 0? R.mipmap.icon_all_up:R.mipmap.icon_all_down);
        tv_brand.setTextColor(i == 1? getContext().getResources().getColor(R.color.black): getContext().getResources().getColor(R.color.textColor6));
        tv_price.setTextColor(i == 2? getContext().getResources().getColor(R.color.black): getContext().getResources().getColor(R.color.textColor6));
    }

    @Override
    public void getData(final int page, final PageDataCallBack<BrandEntity> callBack) {
        // All current filters go with every page, so a filter change followed by loadData(1)
        // starts the list over with the new values.
        RequestServer.promotionCommodity(page,marketCode,searchResult,screenTitle,comprehensive,brandName,
                priceRange,new SimpleHttpCallBack<List<BrandEntity>>() {
                    @Override
                    public void onCallBackEntity(boolean status, String statusMsg, List<BrandEntity> brandEntities) {
                        super.onCallBackEntity(status, statusMsg, brandEntities);
                        // Called whatever the status is, so the list always receives an answer for
                        // the requested page.
                        callBack.loadData(page, brandEntities);
                    }
                });
    }

    @Override
    public void onRenderView(final BrandEntity brand, int position, int itemViewType, BravivioViewHolder holder) {
        // The 4dp corner radius is converted to pixels for the current screen density.
        holder.displayCornerImgage(R.id.img_cover, brand.getCommodityCoverUrl(), DensityUtils.dip2px(4),R.mipmap.logo);
        holder.setTextView(R.id.tv_brand_name, brand.getCommodityTitle());
        holder.setTextView(R.id.tv_price, NumberUtils.numberFormat(brand.getSalePrice(), "#.##"));
        holder.setTextView(R.id.tv_look_count, "浏览："+brand.getViewNum()+"次");
        holder.setTextView(R.id.tv_shop_name,brand.getShopName());
        // The hot icon shows only when the promotion id is not null. It is set both ways because
        // rows are recycled.
        holder.setVisibility(R.id.img_hot,(brand.getPromotionId()!= null)? View.VISIBLE:View.GONE); //活动
        holder.onClick(R.id.ll_details, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(CommodityDetailActivity.class).putExtra("commodity_code", brand.getCommodityCode()).startActivity();

            }
        });
    }

    @Subscribe
    public void onEvent(String title) {
        if (StringUtils.isNotEmpty(title)){
            // The limit of 3 keeps underscores inside the search text. For example,
            // "action_1_red_tile" gives the search text "red_tile", "action_1" gives an empty
            // search, and "action_2_x" is ignored.
            String[] event = title.split("_", 3);
            if (event.length > 1 && "action_1".equals(event[0]+"_"+event[1])){ //搜索
                searchResult = (event.length > 2)? event[2]: "";
                recyclerView.loadData(1);
            }
        }
    }

    @Override
    public void onDefaultEvent(String action, Intent data) {
        super.onDefaultEvent(action, data);
        if ("commodityClassifyAction".equals(action)) { //分类
            // The same title is shown in tv_type and sent as the classification filter. It is null
            // if the extra is missing.
            screenTitle = data.getStringExtra("commodityClassifyNanme");
            tv_type.setText(screenTitle);
            recyclerView.loadData(1);
        } else if("comprehensiveAction".equals(action)){ //综合
            // A missing extra resets the option to -1, which clears it.
            comprehensive = data.getIntExtra("comprehensive",-1);
            recyclerView.loadData(1);
        }else if ("brandAction".equals(action)){ //品牌
            // A missing extra sets the brand filter to null.
            brandName = data.getStringExtra("brandName");
            recyclerView.loadData(1);
        }else if ("priceAction".equals(action)){ // 价格
            priceRange = data.getStringExtra("price");
            recyclerView.loadData(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public int getItemViewLayout(BrandEntity entity, int position, int viewType) {
        return R.layout.item_recommend_brand_view;
    }
}
