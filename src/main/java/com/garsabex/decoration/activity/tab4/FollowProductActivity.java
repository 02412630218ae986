/*
 * Shows a paged, pull-to-refresh list of the products the user follows. The activity serves as the
 * recycler view's data listener. getData requests each page through RequestServer.showMyFocusOn
 * with the fixed argument 16 and returns the parsed BrandEntity list through the PageDataCallBack.
 * onRenderView binds cover image, title, price and shop name, and tapping the row opens the
 * commodity detail screen.
 */
package com.garsabex.decoration.activity.tab4;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab1.CommodityDetailActivity;
import com.garsabex.decoration.entity.BrandEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import java.util.List;

/**
 * 关注的产品
 */
public class FollowProductActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<BrandEntity> {
    /**
     * Found in initView and used by initListener, so it stays null until onCreate has run
     * initView.
     */
    private BravivioSwipeRefreshRecyclerView<BrandEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initView so that getView can find the recycler view in
        // this layout.
        setContentView(R.layout.activity_follow_product);
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        recyclerView= getView(R.id.recyclerView);
    }

    /**
     * 初始化资源
     */
    private void initData() {
        HeadUntils.setHeadAndBack(this,"关注的产品",false);
    }

    /**
     * 初始化事件
     */
    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(final int page, final PageDataCallBack<BrandEntity> callBack) {
        RequestServer.showMyFocusOn(page, 16, -1, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String strMsg, Object data) {
                super.onCallBack(isSuccess, strMsg, data);
                if (isSuccess){
                    // On success the string form of data is parsed as a JSON array of BrandEntity.
                    // On failure loadDone is called and no list is passed.
                    List<BrandEntity> list = JSON.parseArray(data.toString(), BrandEntity.class);
                    callBack.loadData(page, list);
                } else {
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(BrandEntity entity, int position, int viewType) {
        return R.layout.item_furniture_content_view;
    }

    @Override
    public void onRenderView(final BrandEntity entity, int position, int viewType, BravivioViewHolder holder) {
        holder.displayImage(R.id.img_shop, entity.getCommodityCoverUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_name, entity.getCommodityTitle());
        // The price text is the entity's getSalePrice value as is, with no formatting applied
        // here.
        holder.setTextView(R.id.tv_price, entity.getSalePrice());
        holder.setTextView(R.id.tv_shop, entity.getShopName());
        // Only the ll_shop_detail area responds to taps, and it passes the product's code to
        // CommodityDetailActivity under commodity_code.
        holder.onClick(R.id.ll_shop_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(CommodityDetailActivity.class)
                        .putExtra("commodity_code",entity.getCommodityCode())
                        .startActivity();
            }
        });
    }
}
