/*
 * Shows a paged list of commodities that the user can search, where tapping a row opens that
 * commodity's detail screen. onActivityCreated finds the search box and the list and makes the
 * fragment the list's data listener. Pressing the keyboard's search action stores the text and
 * reloads from page 1. getData sends the page, a fixed 0 and the stored keyword to
 * RequestServer.showSoftOutfit, and onRenderView binds cover, title, price and shop name.
 */
package com.garsabex.decoration.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.ViewUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab1.CommodityDetailActivity;
import com.garsabex.decoration.entity.BrandEntity;
import com.garsabex.decoration.server.RequestServer;

import java.util.List;

public class SoftwearMallFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<BrandEntity> {

    private BravivioSwipeRefreshRecyclerView<BrandEntity> recyclerView;

    private EditText et_search;

    /**
     * This is null until the first search and is sent as-is with every page request. After a
     * search it holds the text as typed, which may be empty.
     */
    private String searchResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_softwear_mall, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_search = getView(R.id.et_search);
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action triggers a reload, and other editor actions pass through
                // untouched. Returning false leaves the action unconsumed, so the default handling
                // for the editor action still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchResult = v.getText().toString();
                    recyclerView.loadData(1);
                    ViewUtils.closeKeyboard(et_search);
                }
                return false;
            }
        });
    }

    @Override
    public int getItemViewLayout(BrandEntity entity, int position, int viewType) {
        return R.layout.item_furniture_content_view;
    }

    @Override
    public void getData(final int page, final PageDataCallBack<BrandEntity> callBack) {
        // The second argument is always 0 here. The fields captured at call time are page and
        // searchResult, so a search made while a request is in flight affects only later requests.
        RequestServer.showSoftOutfit(page, 0, searchResult, new SimpleHttpCallBack<List<BrandEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<BrandEntity> entity) {
                super.onCallBackEntity(success, message, entity);
                callBack.loadData(page, entity);
            }
        });
    }

    @Override
    public void onRenderView(final BrandEntity obj, int position, int viewType, BravivioViewHolder holder) {
        holder.displayImage(R.id.img_shop, obj.getCommodityCoverUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_name, obj.getCommodityTitle());
        // The sale price is shown exactly as the entity returns it, with no currency sign or
        // number formatting.
        holder.setTextView(R.id.tv_price, obj.getSalePrice());
        holder.setTextView(R.id.tv_shop, obj.getShopName());

        holder.onClick(R.id.ll_shop_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(CommodityDetailActivity.class)
                        .putExtra("commodity_code", obj.getCommodityCode())
                        .startActivity();
            }
        });
    }
}
