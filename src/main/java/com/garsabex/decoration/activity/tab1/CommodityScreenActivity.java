/*
 * Shows a paged list of products loaded from the server and lets the user narrow it by keyword,
 * category, sort choice, brand and price. The filter fields (screenTitle, searchResult,
 * comprehensive, brandName, priceRange) are read by getData every time the list loads a page. The
 * search box, the new-intent path and the actions handled in onDefaultEvent each change some of
 * these fields and then reload page 1. The header filters open a popup holding a ScreenView that
 * is given the current filter values. Each row links to its shop or product detail page.
 */
package com.garsabex.decoration.activity.tab1;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioMenuListener;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.android.base.views.menu.BravivioMenuItem;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.BrandEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;
import com.garsabex.decoration.view.ScreenView;

import java.util.List;

/**
 * Acts as the list's data source: the recycler view calls getData for each page, then
 * getItemViewLayout and onRenderView for every row.
 */
public class CommodityScreenActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<BrandEntity> {

    private BravivioSwipeRefreshRecyclerView<BrandEntity> recyclerView;

    private TextView tv_all, tv_brand, tv_price,tv_type;
    private EditText et_search;
    private BravivioPopupMenu brandPopupmenu;
    private BravivioPopupMenu comprehensivePopupmenu;
    private BravivioPopupMenu pricePopupmenu;
    private ImageView img_all;

    private String screenTitle;

    public static final String EXTRA_SCREEN_TITLE = "title";
    /**
     * -1 means no sort choice has been made yet; it is sent to the server and the popups as-is.
     * onDefaultEvent falls back to -1 when the event carries no value.
     */
    private int comprehensive = -1;

    /**
     * Both stay null until a "brandAction" or "priceAction" event sets them, and are then sent
     * with every page request.
     */
    private String brandName, priceRange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_screen);
        screenTitle = getIntent().getStringExtra(EXTRA_SCREEN_TITLE);
        isEvent = true;
        // initView must run first, because initData writes into et_search and initListener
        // attaches handlers to the views it finds.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        this.recyclerView = (BravivioSwipeRefreshRecyclerView<BrandEntity>) getView(R.id.recyclerView);
        tv_all = (TextView) getView(R.id.tv_all);
        tv_brand = (TextView) getView(R.id.tv_brand);
        tv_price = (TextView) getView(R.id.tv_price);
        tv_type=(TextView) getView(R.id.tv_type);
        et_search = (EditText) getView(R.id.et_search);
        img_all = (ImageView) getView(R.id.img_all);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, screenTitle, false);
        // The search box starts out holding the incoming title. When that title is the generic
        // search-page title it is cleared, so getData and the popups do not receive it as a
        // category.
        et_search.setText(screenTitle);
        if (screenTitle.equals("商品搜索"))
            screenTitle = "";
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
        findViewById(R.id.ll_all).setOnClickListener(this);
        findViewById(R.id.ll_classify).setOnClickListener(this);
        findViewById(R.id.ll_shopcar).setOnClickListener(this);
        tv_brand.setOnClickListener(this);
        tv_price.setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
                // Only the keyboard's search key triggers a search: the box text becomes the
                // keyword and the list restarts at page 1. Returning false leaves the editor's
                // default handling of the action in place.
                if (action == EditorInfo.IME_ACTION_SEARCH) {
                    searchResult = et_search.getText().toString();
                    recyclerView.loadData(1);
                }
                return false;
            }
        });
    }

    /**
     * Stays null until the first search, so the opening request carries no keyword.
     */
    private String searchResult;


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls return it. The keyword is reset and
        // the views are re-initialised, and the list is reloaded by hand because onCreate does not
        // run again. comprehensive, brandName and priceRange keep their earlier values.
        setIntent(intent);
        screenTitle = intent.getStringExtra(EXTRA_SCREEN_TITLE);
        searchResult = null;
        initView();
        initData();
        initListener();
        recyclerView.loadData(1);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_brand:
                // The index passed to changeTextColor matches the ScreenView mode on the next line
                // (1 brand, 2 price, 0 all). A new popup is built on every tap, so it always
                // receives the current filter values.
                changeTextColor(1);
                brandPopupmenu = BravivioPopupMenu.newInstance(context);
                brandPopupmenu.addItem(new ScreenView(context, 1, brandPopupmenu, comprehensive, screenTitle, brandName, priceRange)).showFromTop(v);
                break;
            case R.id.tv_price:
                changeTextColor(2);
                pricePopupmenu = BravivioPopupMenu.newInstance(context);
                pricePopupmenu.addItem(new ScreenView(context, 2, pricePopupmenu, comprehensive, screenTitle, brandName, priceRange)).showFromTop(v);
                break;
            case R.id.ll_all:
                changeTextColor(0);
                comprehensivePopupmenu = BravivioPopupMenu.newInstance(context);
                comprehensivePopupmenu.addItem(new ScreenView(context, 0, comprehensivePopupmenu, comprehensive, screenTitle, brandName, priceRange)).showFromTop(v);
                // Only close does any work here. It turns the arrow back down, because
                // changeTextColor(0) turned it up when the popup opened.
                comprehensivePopupmenu.setOnBravivioMenuShowListener(new OnBravivioMenuListener() {
                    @Override
                    public void onItemClick(BravivioMenuItem bravivioMenuItem) {
                    }

                    @Override
                    public void onBeforeShow(BravivioPopupMenu bravivioPopupMenu) {

                    }

                    @Override
                    public void onAfterShow(BravivioPopupMenu bravivioPopupMenu) {

                    }

                    @Override
                    public void onBeforeClose(BravivioPopupMenu bravivioPopupMenu) {

                    }

                    @Override
                    public void close(BravivioPopupMenu bravivioPopupMenu) {
                        img_all.setImageResource(R.mipmap.icon_all_down);
                    }
                });
                break;
            case R.id.ll_classify:
                // 3 matches none of the three labels, so all of them go grey and the arrow points
                // down before the category page opens.
                changeTextColor(3);
                getActivity(ClassifyActivity.class).startActivity();
                break;
            case R.id.ll_shopcar:
                getActivity(ShoppingCartActivity.class).startActivity();
                break;
            default:
                break;
        }
    }

    /**
     * type picks the highlighted label: 0 "all", 1 brand, 2 price. Any other value greys all
     * three. tv_type is never recoloured here.
     */
    private void changeTextColor(int type) {
        tv_all.setTextColor(type == 0 ? getResourceColor(R.color.black) : getResourceColor(R.color.textColor6));
        img_all.setImageResource(type == 0 ? R.mipmap.icon_all_up : R.mipmap.icon_all_down);
        tv_brand.setTextColor(type == 1 ? getResourceColor(R.color.black) : getResourceColor(R.color.textColor6));
        tv_price.setTextColor(type == 2 ? getResourceColor(R.color.black) : getResourceColor(R.color.textColor6));
    }

    @Override
    public void getData(final int page, final PageDataCallBack<BrandEntity> callBack) {
        // Every page request carries all the current filters, so a reload after any change keeps
        // the other filters applied.
        RequestServer.showCommodityList(page, searchResult, screenTitle, comprehensive, brandName, priceRange, new SimpleHttpCallBack<List<BrandEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<BrandEntity> entity) {
                super.onCallBackEntity(isSuccess, message, entity);
                // The result goes to the list whether or not the request succeeded, so the list
                // receives whatever entity the callback was given.
                callBack.loadData(page, entity);
            }
        });
    }

    @Override
    public int getItemViewLayout(BrandEntity obj, int position, int viewType) {
        // Every row uses the same layout, whatever its view type.
        return R.layout.screen_view;
    }

    @Override
    public void onRenderView(final BrandEntity obj, int position, int viewType, BravivioViewHolder holder) {
        holder.displayImage(R.id.img_shop,obj.getCommodityCoverUrl(),R.mipmap.logo);
        holder.setTextView(R.id.tv_name, obj.getCommodityTitle());
        holder.setTextView(R.id.tv_price, NumberUtils.numberFormat(obj.getSalePrice(), "#.##"));
        holder.setTextView(R.id.tv_shop, obj.getShopName());
        // obj is final and captured per row, so each row's click opens the shop or product that
        // belongs to that row.
        holder.onClick(R.id.ll_into_shop, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(ShopDetailActivity.class).putExtra("shop_code", obj.getShopCode()).startActivity();
            }
        });
        holder.onClick(R.id.ll_shop_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(CommodityDetailActivity.class).putExtra("commodity_code", obj.getCommodityCode()).startActivity();
            }
        });
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        // A category event replaces screenTitle and updates both the header and the type label.
        // The keyword and the other filters are kept, and the list reloads from page 1.
        if ("commodityClassifyAction".equals(action)) {
            screenTitle = intent.getStringExtra("commodityClassifyNanme");
            HeadUntils.setHeadAndBack(this, screenTitle, false);
            tv_type.setText(screenTitle);
            recyclerView.loadData(1);

        } else if ("comprehensiveAction".equals(action)) {

            comprehensive = intent.getIntExtra("comprehensive", -1);
            recyclerView.loadData(1);

        } else if ("brandAction".equals(action)) {

            // Each filter event changes only its own field and leaves the rest as they were before
            // reloading.
            brandName = intent.getStringExtra("brandName");
            recyclerView.loadData(1);

        } else if ("priceAction".equals(action)) {

            priceRange = intent.getStringExtra("price");
            recyclerView.loadData(1);

        }
    }
}
