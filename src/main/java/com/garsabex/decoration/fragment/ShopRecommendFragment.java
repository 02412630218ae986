/*
 * Lists promoted shops in a two-column grid for one market code, optionally narrowed by a keyword
 * that arrives as an EventBus string. onActivityCreated registers on the default bus, reads the
 * market code from the arguments, sets up the grid and makes the fragment the list's data
 * listener. getData sends the market code and the current keyword to RequestServer.promotionShop,
 * and onRenderView binds each shop card. onEvent stores a new keyword and reloads from page 1, so
 * every later page uses that keyword until another search event arrives.
 */
package com.garsabex.decoration.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab1.ShopDetailActivity;
import com.garsabex.decoration.entity.ShopEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.GridLaoutManagerItemDecoration;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShopRecommendFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<ShopEntity> {
    /**
     * Callers put the market code in the fragment arguments under this key.
     */
    public static final String EXTRA_MARKET_CODE = "mark_code";
    private BravivioSwipeRefreshRecyclerView<ShopEntity> recyclerView;

    private String marketCode;
    /**
     * This stays null until the first search event. After that it holds the last keyword, which is
     * sent with every page request.
     */
    private String searchResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_recommend, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // With no arguments, marketCode stays null and is sent to the request as null.
        if (getArguments() != null) {
            marketCode = getArguments().getString(EXTRA_MARKET_CODE);
        }
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        // The grid has two columns per row. The decoration receives 5 dp and 8 dp, each converted
        // to pixels for the current screen.
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridLaoutManagerItemDecoration(DensityUtils.dip2px(5), DensityUtils.dip2px(8)));
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public int getItemViewLayout(ShopEntity entity, int position, int viewType) {
        return R.layout.item_into_market_view;
    }

    @Override
    public void getData(final int page, final PageDataCallBack<ShopEntity> callBack) {
        RequestServer.promotionShop(page, marketCode, searchResult, new SimpleHttpCallBack<List<ShopEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<ShopEntity> entity) {
                super.onCallBackEntity(success, message, entity);
                callBack.loadData(page, entity);
            }
        });
    }

    @Override
    public void onRenderView(final ShopEntity obj, int position, int viewType, BravivioViewHolder holder) {
        holder.displayImage(R.id.img_path, obj.getShopLogoUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_name, obj.getShopName());
        holder.setTextView(R.id.tv_major, obj.getMajorBusiness());
        holder.setTextView(R.id.tv_follow, obj.getViewNum() + "次");
        // The recommend badge shows only when the shop has a promotion id. Setting visibility on
        // every render keeps a recycled card from showing a stale badge.
        holder.setVisibility(R.id.img_recommend, obj.getPromotionId() != null ? View.VISIBLE : View.GONE);

        holder.onClick(R.id.tv_into, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(ShopDetailActivity.class)
                        .putExtra("shop_code", obj.getShopCode())
                        .startActivity();
            }
        });
    }

    @Subscribe
    public void onEvent(String string) {
        if (StringUtils.isNotEmpty(string)) {
            // The limit of 3 keeps everything after the second underscore in one piece. "action_0"
            // splits into two parts, so the action type is "action_0" and the keyword becomes "".
            // A string with no underscore, such as "refresh", becomes its own action type, which
            // never equals "action_0".
            String[] split = string.split("_", 3);
            String actionType = split.length > 1 ? split[0] + "_" + split[1] : string;
            if ("action_0".equals(actionType)) {//搜索
                // The keyword is the whole rest, so "action_0_a_b" searches for "a_b".
                searchResult = split.length > 2 ? split[2] : "";
                recyclerView.loadData(1);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
