/*
 * Lists local markets for the device's position. initView turns auto load off, and initData starts
 * one location request whose callback stores the coordinates, turns auto load back on and loads
 * page 1. getData then sends every page request with the stored longitude and latitude. Each row
 * shows the market's logo, name, distance and address, plus a button that opens IntoMarketActivity
 * and up to three preview images laid out by showImg.
 */
package com.garsabex.decoration.activity.tab1;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.api.location.AMapLocation;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.base.map.listener.OnBravivioLocationListener;
import com.bravivio.base.map.utils.BravivioMapUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.FileEntity;
import com.garsabex.decoration.entity.MarketEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import java.util.List;

/**
 * 本地市场
 */
public class MarketActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<MarketEntity> {

    private BravivioSwipeRefreshRecyclerView<MarketEntity> recyclerView;
    /**
     * Both stay 0.0 until a fix with error code 0 arrives; getData passes longitude before
     * latitude, matching the argument order of showMarketList.
     */
    private double latitude; // 纬度
    private double longitude;  //经度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market);
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        recyclerView = (BravivioSwipeRefreshRecyclerView<MarketEntity>) getView(R.id.recyclerView);
        // Auto load stays off until the location answers. Otherwise the first page would be
        // requested with latitude and longitude still 0.0 before a fix arrives.
        recyclerView.setAutoLoad(false);
        // The decoration adds a 10dp gap below every market card.
        recyclerView.addItemDecoration(new MarketItemDecoration());

    }

    /**
     * 初始化数据
     */
    private void initData() {
        HeadUntils.setHeadAndBack(this,"本地市场推荐",false);
        BravivioMapUtils.getInstance(context).startLocation(new OnBravivioLocationListener() {
            @Override
            public void onLocation(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // Error code 0 means the fix succeeded. On any failure the list loads with
                    // latitude and longitude still 0.
                    if (aMapLocation.getErrorCode() == 0) {
                        latitude = aMapLocation.getLatitude();
                        longitude = aMapLocation.getLongitude();
                    }
                }
                // Runs after any answer, including a null location or a failed fix, so the list is
                // always loaded once the location request returns.
                recyclerView.setAutoLoad(true);
                recyclerView.loadData(1);
            }
        });
    }

    /**
     * 初始化事件
     */
    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, PageDataCallBack<MarketEntity> callBack) {
        RequestServer.showMarketList(page, longitude, latitude, new SimpleHttpCallBack<java.util.List<MarketEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String errorMsg, List<MarketEntity> marketEntityList) {
                super.onCallBackEntity(success, errorMsg, marketEntityList);
                // The reply is forwarded on success and failure alike, so each page request the
                // list makes gets completed.
                callBack.loadData(page, marketEntityList);
            }
        });
    }

    @Override
    public int getItemViewLayout(MarketEntity obj, int viewType, int position) {
        return R.layout.item_market_view;
    }

    @Override
    public void onRenderView(MarketEntity obj, int viewType, int position, BravivioViewHolder holder) {
        holder.displayImage(R.id.cir_market,obj.getMarketLogoUrl(),R.mipmap.logo);
        holder.setTextView(R.id.tv_market_name,obj.getMarketName());
        holder.setTextView(R.id.tv_distance,obj.getDistanceStr());
        holder.setTextView(R.id.tv_address,obj.getAddress());
        // The listener captures this row's obj, so a recycled row opens the market it currently
        // shows; IntoMarketActivity receives the name under "title" and the code under "code".
        holder.onClick(R.id.tv_into, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(IntoMarketActivity.class)
                        .putExtra("title",obj.getMarketName())
                        .putExtra("code",obj.getMarketCode())
                        .startActivity();
            }
        });
        LinearLayout ll_imgContainer = (LinearLayout) holder.getView(R.id.ll_imgContainer);
        // Rows are recycled, so the container is rebuilt on each bind; otherwise it would still
        // hold the previous market's images.
        showImg(obj.getMarketImgList(),ll_imgContainer);
    }

    /**
     * 市场商品图片
     * @param commodityImgsList
     */
    private void showImg(List<FileEntity> commodityImgsList,LinearLayout ll_imgContainer) {
        // Clearing first means a market with a null or empty image list shows an empty container
        // rather than stale images.
        ll_imgContainer.removeAllViews();
        if (commodityImgsList !=null && commodityImgsList.size() > 0){
            for(int i=0;i < commodityImgsList.size();i++){
                // Index 3 and beyond end the method, so at most three images are added; for
                // example, five images show only the first three.
                if (i > 2){
                    return;
                }
                FileEntity fileEntity = commodityImgsList.get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.item_market_img_view, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.img_market);
                ImageUtils.displayImage(imageView,fileEntity.getFilePathUrl(),R.mipmap.logo);
                // With one or two images, each gets a fixed 105×110dp box; with three or more, the
                // three shown share the row equally through zero width and weight 1. Every image
                // after the first is pushed 10dp right by its left margin.
                if(commodityImgsList.size() < 3) {
                    LinearLayout.LayoutParams basicParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(105), DensityUtils.dip2px(110));
                    basicParams.setMargins(i == 0 ? 0 : DensityUtils.dip2px(10), 0, 0 ,0);
                    view.setLayoutParams(basicParams);
                }else{
                    LinearLayout.LayoutParams basicParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                    basicParams.setMargins(i == 0 ? 0 : DensityUtils.dip2px(10), 0, 0, 0);
                    view.setLayoutParams(basicParams);
                }
                ll_imgContainer.addView(view);
            }
        }
    }


    public class MarketItemDecoration extends RecyclerView.ItemDecoration{
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Converted from dp on each call, so the gap scales with screen density.
            outRect.bottom = DensityUtils.dip2px(10);
        }
    }
}
