/*
 * Lists the shops the user follows, loading them page by page from showMyFocusOn and parsing the
 * body with fastjson into ShopEntity. Each row shows the shop's logo, picture, name and follower
 * count. Tapping the picture opens an image viewer, and the enter button opens ShopDetailActivity
 * with the shop code. The list reloads from page 1 on every resume, and a decoration puts a gap
 * under each row.
 */
package com.garsabex.decoration.activity.tab4;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab1.ShopDetailActivity;
import com.garsabex.decoration.entity.ShopEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import java.util.List;

public class ShopListActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<ShopEntity> {

    private BravivioSwipeRefreshRecyclerView<ShopEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_list);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
        // Adds the 10 dp bottom gap defined in MarketItemDecoration below each item.
        recyclerView.addItemDecoration(new MarketItemDecoration());
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "关注店铺", false);
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, final PageDataCallBack<ShopEntity> callBack) {
        // The requested page goes both to the server and back to loadData, so the list appends at
        // the page it asked for. The values 17 and -1 are passed as they stand.
        RequestServer.showMyFocusOn(page, 17, -1, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean result, String message, Object object) {
                super.onCallBack(result, message, object);
                if (result) {
                    // object is dereferenced without a check, so a success with a null body would
                    // throw. On failure the list is only told loading is done.
                    List<ShopEntity> shopList = JSON.parseArray(object.toString(), ShopEntity.class);
                    callBack.loadData(page, shopList);
                } else {
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public void onRenderView(final ShopEntity obj, int position, int viewType, BravivioViewHolder holder) {
        holder.displayImage(R.id.img_logo, obj.getShopLogoUrl(), R.mipmap.logo);
        holder.displayImage(R.id.img_path, obj.getShopSingleImgUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_name, obj.getShopName());
        holder.setTextView(R.id.tv_follow, obj.getTotalFocusOn()+"人关注");
        holder.onClick(R.id.img_path, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AIntent.startShowImage(context, obj.getShopSingleImgUrl());
            }
        });
        holder.onClick(R.id.tv_into, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ShopDetailActivity receives the shop under the "shop_code" extra.
                getActivity(ShopDetailActivity.class).putExtra("shop_code", obj.getShopCode()).startActivity();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this call is the first load as well.
        // Returning from a shop's detail screen reloads the list from page 1.
        recyclerView.loadData(1);
    }

    @Override
    public int getItemViewLayout(ShopEntity obj, int viewType, int position) {
        return R.layout.item_follow_shop_view;
    }

    public class MarketItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Converts 10 dp to pixels for the current screen. The offset applies to every item,
            // the last one included.
            outRect.bottom = DensityUtils.dip2px(10);
        }
    }
}
