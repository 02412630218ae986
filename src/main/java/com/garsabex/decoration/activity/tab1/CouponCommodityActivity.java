/*
 * Shows the goods a coupon can be used on as a paged, pull-to-refresh list, filtered by a search
 * keyword, a comprehensive sort value and a price range. The coupon code and remarks come from the
 * launching Intent. The three filter fields live on the activity and are read by getData on every
 * page request. The search box and the events handled in onDefaultEvent each change one filter and
 * then reload from page 1. The header's right button opens the shop of the last rendered row.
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
 * 可用商品
 */

public class CouponCommodityActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<BrandEntity> {

    /**
     * 优惠券编码
     */
    public static final String EXTRA_TICKET_CODE = "ticket_code";

    /**
     * 优惠券说明
     */
    public static final String EXTRA_COUPON_REMARKS = "coupon_remarks";


    private BravivioSwipeRefreshRecyclerView<BrandEntity> recyclerView;
    private TextView tv_coupon_content;
    private EditText et_search;

    /**
     * Search keyword sent with each page request; it stays null until the first search action, so
     * earlier loads go out without a keyword.
     */
    private String searchResult;
    private ImageView img_all;
    private TextView tv_all;
    private TextView tv_price;
    private BravivioPopupMenu comprehensivePopupmenu;
    private BravivioPopupMenu pricePopupmenu;
    /**
     * Sort filter sent with each request; it is -1 until a comprehensiveAction event supplies a
     * value, and it goes back to -1 when that event carries no comprehensive extra.
     */
    private int comprehensive = -1;
    private String priceRange;
    /**
     * Overwritten by onRenderView with each bound row's shop code, so the header button opens the
     * shop of whichever row was rendered last, or passes null before any row is bound.
     */
    private String shopCode;
    private String ticketCode;
    private String remarks;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_commodity);
        ticketCode = getIntent().getStringExtra(EXTRA_TICKET_CODE);
        remarks = getIntent().getStringExtra(EXTRA_COUPON_REMARKS);
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (BravivioSwipeRefreshRecyclerView<BrandEntity>) getView(R.id.recyclerView);
        tv_coupon_content = (TextView) getView(R.id.tv_coupon_content);
        et_search = (EditText) getView(R.id.et_search);
        img_all = (ImageView) getView(R.id.img_all);
        tv_all = (TextView) getView(R.id.tv_all);
        tv_price = (TextView) getView(R.id.tv_price);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "可用商品", false);
        HeadUntils.setTextRight(this,"进店逛逛",false);
        tv_coupon_content.setText("以下商品可使用"+remarks+"的优惠券");
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    private void initListener() {
        // Clicks from the header's right button, the cart, the sort control and the price control
        // all go to onClick below, which tells them apart by view id.
        HeadUntils.ll_right.setOnClickListener(this);
        findViewById(R.id.ll_shopcar).setOnClickListener(this);
        findViewById(R.id.ll_all).setOnClickListener(this);
        findViewById(R.id.tv_price).setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action commits the text; other editor actions leave
                // searchResult and the list untouched.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchResult = v.getText().toString();
                    recyclerView.loadData(1);
                }
                // Returning false leaves the event unconsumed, so the platform still applies its
                // default handling for the action.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_shopcar://购物车
                getActivity(ShoppingCartActivity.class).startActivity();
                break;
            case R.id.ll_all://综合
                changeTextColor(0);
                // A new popup is built on each click. Its ScreenView gets index 0, the same index
                // changeTextColor uses for the sort control, along with the current comprehensive
                // and priceRange values.
                comprehensivePopupmenu = BravivioPopupMenu.newInstance(context);
                comprehensivePopupmenu.addItem(new ScreenView(context, 0,comprehensivePopupmenu,comprehensive,"","",priceRange))
                        .showFromTop(v);
                comprehensivePopupmenu.setOnBravivioMenuShowListener(new OnBravivioMenuListener() {
                    @Override
                    public void onBeforeShow(BravivioPopupMenu popupMenu) {
                    }

                    @Override
                    public void onAfterShow(BravivioPopupMenu popupMenu) {

                    }

                    @Override
                    public void onItemClick(BravivioMenuItem menuItem) {

                    }

                    @Override
                    public void onBeforeClose(BravivioPopupMenu popupMenu) {

                    }

                    @Override
                    public void close(BravivioPopupMenu popupMenu) {
                        // Closing the sort popup turns its arrow back down, but the label colour
                        // set by changeTextColor(0) stays until another control is chosen.
                        img_all.setImageResource(R.mipmap.icon_all_down);
                    }
                });

                break;
            case R.id.tv_price://价格
                changeTextColor(2);
                pricePopupmenu = BravivioPopupMenu.newInstance(context);
                // The price popup registers no close listener, so the price label keeps its
                // highlight after the popup closes.
                pricePopupmenu.addItem(new ScreenView(context, 2,pricePopupmenu,comprehensive,"","",priceRange))
                        .showFromTop(v);
                break;
            case R.id.ll_right://跳转店铺
                getActivity(ShopDetailActivity.class)
                        .putExtra("shop_code",shopCode)
                        .startActivity();
                break;

        }
    }

    /**
     * 改了字的颜色
     */
    private void changeTextColor(int index) {
        // Index 0 highlights the sort label and turns its arrow up, and index 2 highlights the
        // price label. For example, changeTextColor(2) greys the sort label, points its arrow down
        // and turns the price label black.
        tv_all.setTextColor(index == 0 ? getResourceColor(R.color.black) : getResourceColor(R.color.textColor6));
        img_all.setImageResource(index == 0 ? R.mipmap.icon_all_up : R.mipmap.icon_all_down);
        tv_price.setTextColor(index == 2 ? getResourceColor(R.color.black) : getResourceColor(R.color.textColor6));
    }

    @Override
    public void getData(int page, PageDataCallBack<BrandEntity> callBack) {
        // Each page request carries the coupon code plus the current keyword, sort and price
        // filters, so a filter change takes effect only on the next load.
        RequestServer.ticketCommodityList(page, ticketCode, searchResult,comprehensive,priceRange, new SimpleHttpCallBack<List<BrandEntity>>(){
            @Override
            public void onCallBackEntity(boolean success, String msg, List<BrandEntity> result) {
                super.onCallBackEntity(success, msg, result);
                // The result is handed to the list for the requested page number whether or not
                // the call succeeded.
                callBack.loadData(page, result);
            }
        });
    }

    @Override
    public void onRenderView(final BrandEntity obj, int position, int viewType, BravivioViewHolder holder) {
        shopCode = obj.getShopCode();
        holder.displayImage(R.id.img_shop,obj.getCommodityCoverUrl(),R.mipmap.logo);
        holder.setTextView(R.id.tv_name,obj.getCommodityTitle());
        holder.setTextView(R.id.tv_price, NumberUtils.numberFormat(obj.getSalePrice(), "#.##"));
        holder.setTextView(R.id.tv_shop,obj.getShopName());
        holder.onClick(R.id.ll_shop_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(CommodityDetailActivity.class)
                        .putExtra("commodity_code",obj.getCommodityCode())
                        .startActivity();
            }
        });
    }

    @Override
    public void onDefaultEvent(String actionTag, Intent intent) {
        super.onDefaultEvent(actionTag, intent);
        if ("comprehensiveAction".equals(actionTag)){
            // A missing extra falls back to -1. Each branch changes only its own filter, keeps the
            // other one, and reloads from page 1.
            comprehensive = intent.getIntExtra("comprehensive",-1);
            recyclerView.loadData(1);
        }else if ("priceAction".equals(actionTag)){
            priceRange = intent.getStringExtra("price");
            recyclerView.loadData(1);
        }
    }
    @Override
    public int getItemViewLayout(BrandEntity obj, int position, int viewType) {
        return R.layout.item_coupon_commodity_view;
    }
}
