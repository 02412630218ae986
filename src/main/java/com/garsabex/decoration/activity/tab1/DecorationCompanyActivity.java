/*
 * Shows a searchable, paged list of decoration companies below an advert banner. On creation it
 * binds the views, requests adverts and a location fix, and registers itself as the list's data
 * source. The first page is requested only after the location callback answers. Each page request
 * reads the shared latitude, longitude and searchResult fields, so a later search reloads page 1
 * with whatever coordinates and text are stored at that moment. Each row shows a logo, name,
 * description, distance and up to three images, and a tap opens a detail screen with the company
 * code.
 */
package com.garsabex.decoration.activity.tab1;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.base.map.listener.OnBravivioLocationListener;
import com.bravivio.base.map.utils.BravivioMapUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.AdvertEntity;
import com.garsabex.decoration.entity.DecorationCompanyEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.AdvertUtils;
import com.garsabex.decoration.util.HeadUntils;
import com.garsabex.decoration.view.MyAdvertView;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

//装修公司
public class DecorationCompanyActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<DecorationCompanyEntity>, AppBarLayout.OnOffsetChangedListener {
    private LinearLayout ll_advert;
    private Toolbar toolbar;
    private BravivioSwipeRefreshRecyclerView<DecorationCompanyEntity> recyclerView;
    private AppBarLayout appbarLayout;
    private EditText et_search;
    /**
     * These stay 0.0 until a successful fix arrives, and getData sends them unchanged, so any
     * request made without a fix uses 0,0.
     */
    private double latitude, longitude;//经纬度
    /**
     * This is null until the first search action. After that it keeps the last submitted text for
     * every page request, including later pages.
     */
    private String searchResult;//搜索内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decoration_company);
        // initView has to run first because initData, initListener and the callbacks they start
        // all use the fields it fills.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        ll_advert = getView(R.id.ll_advert);
        appbarLayout = getView(R.id.appbarLayout);
        toolbar = getView(R.id.toolbar);
        et_search = (EditText) getView(R.id.et_search);
        recyclerView = getView(R.id.recyclerView);
        //通过该控件去关闭上拉加载
        recyclerView.setAutoLoad(false);
    }

    private void initData() {
        //显示广告栏
        showAdvert();
        //获取经纬度
        BravivioMapUtils.getInstance(context).startLocation(new OnBravivioLocationListener() {
            @Override
            public void onLocation(AMapLocation location) {
                // A null location or a non-zero error code leaves the coordinates as they were.
                if (location != null && location.getErrorCode() == 0) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                }
                // The list is first loaded once the location answers, with the fix's coordinates
                // or, when it fails, with both still 0.
                recyclerView.loadData(1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //设置头部和返回
        HeadUntils.setHeadAndBack(this, "装修公司", false);
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
        //搜索按钮
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key triggers a reload; other editor actions are ignored.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //添加查询操作
                    searchResult = v.getText().toString();
                    // This requests the first page again, now carrying the new search text.
                    recyclerView.loadData(1);
                }
                // Returning false lets the editor's default action handling still run.
                return false;
            }
        });
    }

    /**
     * 显示广告栏
     */
    private void showAdvert() {
        RequestServer.showAdvert(7, new SimpleHttpCallBack<List<AdvertEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, final List<AdvertEntity> data) {
                super.onCallBackEntity(isSuccess, message, data);
                // The container is cleared before success is checked. A failed or empty response
                // therefore leaves no banner, and repeated calls do not stack banners.
                ll_advert.removeAllViews();
                if (isSuccess) {
                    List<String> imageUrls = new ArrayList<>();
                    if (data != null && data.size() > 0) {
                        for (AdvertEntity entity : data) {
                            // One URL is added per entity in list order, so a banner position
                            // indexes the same entry in data when clicked.
                            imageUrls.add(entity.getAdvertImageUrl());
                        }
                        MyAdvertView myAdvertView = new MyAdvertView(context, imageUrls);
                        myAdvertView.getBanner().setOnBannerListener(new OnBannerListener() {//广告点击事件
                            @Override
                            public void OnBannerClick(int position) {
                                AdvertUtils.advertJump(context, data.get(position));
                            }
                        });
                        ll_advert.addView(myAdvertView);
                    }
                }
            }
        });
    }

    @Override
    public void getData(final int page, final PageDataCallBack<DecorationCompanyEntity> callBack) {
        // Longitude is passed before latitude. The coordinates and search text are read when the
        // request is built, not when it returns.
        RequestServer.showCompanyList(page, longitude, latitude, searchResult, new SimpleHttpCallBack<List<DecorationCompanyEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<DecorationCompanyEntity> data) {
                super.onCallBackEntity(isSuccess, message, data);
                // The result is forwarded whether or not the request succeeded, so on failure the
                // list receives whatever data the callback got, possibly null.
                callBack.loadData(page, data);
            }
        });
    }

    @Override
    public void onRenderView(final DecorationCompanyEntity entity, final int position, int type, BravivioViewHolder holder) {
        holder.displayImage(R.id.cir_head, entity.getCompanyLogoUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_company_name, entity.getCompanyName());
        holder.setTextView(R.id.tv_company_describe, entity.getCompanyDescribe());
        holder.setTextView(R.id.tv_distance, entity.getDistanceStr());
        showImages(holder, entity.getCompanyImgsList());
        // The whole row is the click target. Because entity is final, the listener opens the
        // company that was bound at render time.
        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(DecorationCompanyDetailActivity.class)
                        .putExtra("company_code", entity.getCompanyCode())
                        .startActivity();
            }
        });
    }

    //显示图片
    private void showImages(BravivioViewHolder holder, List<String> urls) {
        // Rows are reused, so each branch sets the visibility of all three image slots. For
        // example, a row that showed 3 images and is rebound with 1 hides slots 2 and 3. URLs
        // beyond three are not shown: 5 URLs display only the first three.
        if (urls != null && urls.size() > 0) {
            holder.setVisibility(R.id.gl_img, View.VISIBLE);
            if (urls.size() >= 3) {
                // The corner radius is 3dp converted to pixels, and the logo serves as the
                // placeholder.
                holder.displayCornerImgage(R.id.img_path1, urls.get(0), DensityUtils.dip2px(3), R.mipmap.logo);
                holder.displayCornerImgage(R.id.img_path2, urls.get(1), DensityUtils.dip2px(3), R.mipmap.logo);
                holder.displayCornerImgage(R.id.img_path3, urls.get(2), DensityUtils.dip2px(3), R.mipmap.logo);
                holder.setVisibility(R.id.img_path1, View.VISIBLE);
                holder.setVisibility(R.id.img_path2, View.VISIBLE);
                holder.setVisibility(R.id.img_path3, View.VISIBLE);
            } else if (urls.size() == 2) {
                holder.displayCornerImgage(R.id.img_path1, urls.get(0), DensityUtils.dip2px(3), R.mipmap.logo);
                holder.displayCornerImgage(R.id.img_path2, urls.get(1), DensityUtils.dip2px(3), R.mipmap.logo);
                holder.setVisibility(R.id.img_path1, View.VISIBLE);
                holder.setVisibility(R.id.img_path2, View.VISIBLE);
                holder.setVisibility(R.id.img_path3, View.GONE);
            } else if (urls.size() == 1) {
                holder.displayCornerImgage(R.id.img_path1, urls.get(0), DensityUtils.dip2px(3), R.mipmap.logo);
                holder.setVisibility(R.id.img_path1, View.VISIBLE);
                holder.setVisibility(R.id.img_path2, View.GONE);
                holder.setVisibility(R.id.img_path3, View.GONE);
            }
        } else {
            // Only the grid is hidden here. The slot visibilities stay as they were and are reset
            // on the next non-empty bind.
            holder.setVisibility(R.id.gl_img, View.GONE);
        }
    }

    //根据折叠偏移量设置标题栏透明度
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The offset runs from 0 when fully expanded to minus the total scroll range when
        // collapsed, so alpha goes from 0 to 1. For example, a range of 300 and an offset of -150
        // gives 0.5.
        float alpha = Math.abs(i * 1.0f / appBarLayout.getTotalScrollRange());
        toolbar.setAlpha(alpha);
    }

    @Override
    public int getItemViewLayout(DecorationCompanyEntity item, int position, int type) {
        // Every item uses the same layout, whatever its type or position.
        return R.layout.item_decoration_company;
    }
}
