/*
 * Shows one shop, identified by the shop code in the intent: its header (logo, name, view count,
 * follower count, follow state, image banner) and a paged list of its goods. Both come from the
 * same request. showData is the only loader. initData asks for page 1, the scroll listener asks
 * for the next page when the last row is visible at rest, and the sort tabs reload page 1 with a
 * new screenType. The fields page, loading and screenType tie these paths together. Each response
 * refreshes the header and appends goods, or replaces them on page 1.
 */
package com.garsabex.decoration.activity.tab1;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.ImageUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.adapter.ShopDetailAdapter;
import com.garsabex.decoration.entity.ShopDetailEntity;
import com.garsabex.decoration.entity.ShopEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.server.ServerUrl;
import com.garsabex.decoration.util.AppUserInfo;
import com.garsabex.decoration.util.HeadUntils;
import com.garsabex.decoration.view.MyAdvertView;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ShopDetailActivity extends BravivioBaseSlidingActivity {
    private ImageView img_shop_logo;
    private TextView tv_shop_name;
    private ImageView img_screen_price;
    private TextView tv_see_count;
    private TextView tv_shop_follow;
    private RecyclerView recyclerView;
    private LinearLayout ll_advert;
    /**
     * Key for the shop code extra. It is also used to pass the code on to GroupbuyActivity.
     */
    public static final String EXTRA_SHOP_CODE = "shop_code";
    private String shopCode;

    /**
     * Number of the last page requested. It starts at 0, so the first showData(page + 1) asks for
     * page 1.
     */
    private int page;
    /**
     * True while a page request has not yet had its response.
     */
    private boolean loading;
    private int screenType;//0综合排序 1销量排序 2、3价格排序
    /**
     * Set from the server in showShopDetails and flipped locally after a successful follow call.
     */
    private int follow;//是否关注 1：已关注 0：未关注
    private TextView tv_follow, tv_recommend, tv_salesVolume;
    private View view_tag1, view_tag2, view_tag3;
    private ShopDetailAdapter adapter;
    /**
     * Image or VR link taken from the shop details. It is null until the first response arrives.
     */
    private String shopVr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        // Read before initData, because the first request needs the shop code.
        shopCode = getIntent().getStringExtra(EXTRA_SHOP_CODE);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (RecyclerView) getView(R.id.id_stickynavlayout_recyclerview);
        img_shop_logo = (ImageView) getView(R.id.img_shop_logo);
        img_screen_price = (ImageView) getView(R.id.img_screen_price);
        tv_shop_name = (TextView) getView(R.id.tv_shop_name);
        tv_see_count = (TextView) getView(R.id.tv_see_count);
        tv_shop_follow = (TextView) getView(R.id.tv_shop_follow);
        tv_follow = (TextView) getView(R.id.tv_follow);
        tv_recommend = (TextView) getView(R.id.tv_recommend);
        tv_salesVolume = (TextView) getView(R.id.tv_salesVolume);
        view_tag1 = (View) getView(R.id.view_tag1);
        view_tag2 = (View) getView(R.id.view_tag2);
        view_tag3 = (View) getView(R.id.view_tag3);
        ll_advert = (LinearLayout) getView(R.id.ll_advert);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "店铺详情", false);
        adapter = new ShopDetailAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        showData(page + 1);
    }

    private void initListener() {
        findViewById(R.id.ll_price).setOnClickListener(this);
        findViewById(R.id.tv_vr).setOnClickListener(this);
        findViewById(R.id.tv_shop_activity).setOnClickListener(this);
        findViewById(R.id.fab_shop_car).setOnClickListener(this);
        findViewById(R.id.ll_tag1).setOnClickListener(this);
        findViewById(R.id.ll_tag2).setOnClickListener(this);
        tv_follow.setOnClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The bottom is checked only once scrolling stops, so a fling leads to at most one
                // check.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Stays -1 if the layout manager is none of the three types. An empty list
                    // also passes the bottom test, since 0 - 1 is -1.
                    int lastVisibleItemPosition = -1;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // GridLayoutManager extends LinearLayoutManager, so this branch and the next
                    // one call the same method.
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager stagguLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        // A staggered grid reports one last position per span, and the largest of
                        // them is the last visible row.
                        int[] lastPositions = new int[stagguLayoutManager.getSpanCount()];
                        stagguLayoutManager.findLastVisibleItemPositions(lastPositions);
                        lastVisibleItemPosition = findMax(lastPositions);
                    }
                    // For example, with 20 rows and row 19 visible, the next page is requested.
                    // showData drops the call if a request is still running.
                    if (lastVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        showData(page + 1);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Returns the largest entry. The array must have at least one element, because the first
     * element seeds the maximum.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int i : lastPositions) {
            if (i > max) {
                max = i;
            }
        }
        return max;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_tag1:
                screenType = 0;
                tv_recommend.setTextColor(getResourceColor(R.color.black));
                tv_salesVolume.setTextColor(getResourceColor(R.color.textColor9));
                img_screen_price.setImageResource(R.mipmap.icon_default_price);
                view_tag1.setVisibility(View.VISIBLE);
                view_tag2.setVisibility(View.INVISIBLE);
                view_tag3.setVisibility(View.INVISIBLE);
                // Page 1 bypasses the guard in showData, and its response clears the list, so the
                // goods are reloaded in the new order.
                showData(1);
                break;
            case R.id.ll_tag2:
                screenType = 1;
                tv_recommend.setTextColor(getResourceColor(R.color.textColor9));
                tv_salesVolume.setTextColor(getResourceColor(R.color.black));
                img_screen_price.setImageResource(R.mipmap.icon_default_price);
                view_tag1.setVisibility(View.INVISIBLE);
                view_tag2.setVisibility(View.VISIBLE);
                view_tag3.setVisibility(View.INVISIBLE);
                showData(1);
                break;
            case R.id.tv_vr:
                AIntent.startBrowser(context, shopVr);
                break;
            case R.id.tv_shop_activity:
                // The shop code is passed on under the same key this activity reads.
                getActivity(GroupbuyActivity.class).putExtra(EXTRA_SHOP_CODE, shopCode).startActivity();
                break;
            case R.id.ll_price:
                tv_recommend.setTextColor(getResourceColor(R.color.textColor9));
                tv_salesVolume.setTextColor(getResourceColor(R.color.textColor9));
                // The price tab flips between 3 and 2. The first tap, coming from 0 or 1, gives 3
                // with the up icon. The next tap gives 2 with the down icon, and the one after
                // that gives 3 again.
                if (screenType == 3) {
                    screenType = 2;
                    img_screen_price.setImageResource(R.mipmap.icon_price_down);
                } else {
                    screenType = 3;
                    img_screen_price.setImageResource(R.mipmap.icon_price_up);
                }
                view_tag1.setVisibility(View.INVISIBLE);
                view_tag2.setVisibility(View.INVISIBLE);
                view_tag3.setVisibility(View.VISIBLE);
                showData(1);
                break;
            case R.id.tv_follow:
                // When AppUserInfo.goLogin returns false, the follow request is not sent.
                if (!AppUserInfo.goLogin(context)) {
                    return;
                }
                follow();
                break;
            case R.id.fab_shop_car:
                getActivity(ShoppingCartActivity.class).startActivity();
                break;
        }

    }

    private void follow() {
        // The server message is shown whatever the outcome. The follow state flips locally only on
        // success and is not read back from the server.
        RequestServer.addRelation(shopCode, 17, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object datas) {
                super.onCallBack(isSuccess, msg, datas);
                toast(msg);
                if (isSuccess) {
                    // Only the button text changes here. The follower count stays as the last
                    // response showed it until the next page arrives.
                    if (follow == 0) {
                        follow = 1;
                        tv_follow.setText("已关注");
                    } else {
                        follow = 0;
                        tv_follow.setText("关注");
                    }

                }
            }
        });
    }

    /**
     * Sets loading and page before sending the request. The callback uses the final pager, not the
     * field, to decide whether to clear the list.
     */
    private void showData(final int pager) {
        // Drops a repeat request for the page already loaded or while a request is in flight, so
        // several idle scroll events at the bottom do not fetch ahead; page 1 is always allowed so a
        // sort change reloads.
        if (pager != 1 && (loading || page == pager)) {
            return;
        }
        loading = true;
        page = pager;
        RequestServer.showShopDetails(page, shopCode, screenType, new SimpleHttpCallBack<ShopDetailEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, ShopDetailEntity data) {
                super.onCallBackEntity(success, msg, data);
                // Cleared on every response, including failures, so a later scroll can request
                // again.
                loading = false;
                if (success) {
                    // A page 1 response replaces the list. This covers the first load and every
                    // sort change.
                    if (pager == 1) {
                        adapter.getList().clear();
                    }
                    // The header is refreshed from every page's response, which also resets the
                    // follow state from the server.
                    ShopEntity shopDetail = data.getShopDetails();
                    showShopDetails(shopDetail);
                    List<ShopEntity> commodityList = data.getShopCommodity();
                    adapter.getList().addAll(commodityList);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * A response without shop details leaves the header, follow state and banner as they were.
     */
    private void showShopDetails(ShopEntity shopDetail) {
        if (shopDetail != null) {
            ImageUtils.displayImage(img_shop_logo, shopDetail.getShopLogoUrl(), R.mipmap.logo);
            tv_shop_name.setText(shopDetail.getShopName());
            tv_see_count.setText("浏览" + shopDetail.getViewNum() + "次");
            tv_shop_follow.setText("关注人数：" + shopDetail.getTotalFocusOn() + "人");
            // The server's value replaces any local toggle made by follow().
            follow = shopDetail.getIsFocusOn();
            if (follow == 0) {
                tv_follow.setText("关注");
            } else {
                tv_follow.setText("已关注");
            }
            shopVr = shopDetail.getShopVr();
            showAdvert(shopDetail);
        }
    }

    /**
     * 显示轮播
     */
    private void showAdvert(ShopEntity entity) {
        // Declared final so that the banner click listener can read the same list.
        final List<String> advertList = new ArrayList<>();
        String advert = entity.getShopImg();
        if (StringUtils.isNotEmpty(advert)) {
            // The field holds comma-separated paths, and each one gets MAIN_URL prefixed. For
            // example, "a.jpg,b.jpg" yields MAIN_URL + "a.jpg" and MAIN_URL + "b.jpg".
            String[] advertS = advert.split(",");
            if (advertS != null && advertS.length > 0) {
                for (String url : advertS) {
                    advertList.add(ServerUrl.MAIN_URL + url);
                }
            }
            MyAdvertView advertView = new MyAdvertView(context, advertList);
            // This runs on every page response, so the old banner is removed first to keep banners
            // from stacking.
            ll_advert.removeAllViews();
            ll_advert.addView(advertView);
            advertView.getBanner().setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Opens the image viewer at the tapped image, with the whole list available
                    // for paging.
                    String[] data = advertList.toArray(new String[advertList.size()]);
                    AIntent.startShowImage(context, advertList.get(position), data);
                }
            });
        } else {
            ll_advert.setBackgroundResource(R.mipmap.logo);
        }
    }
}
