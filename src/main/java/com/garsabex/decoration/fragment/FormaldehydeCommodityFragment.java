/*
 * Lists products page by page in a pull-to-refresh recycler, filtered by a keyword submitted from
 * the search box. The recycler calls getData per page, which queries showSoftOutfit with the
 * current keyword, and onRenderView per row; tapping a row opens the product detail screen with
 * its commodity code. A search action stores the text and reloads from page 1, so later pages keep
 * the same keyword until the next search. The fragment also registers itself with the default
 * EventBus when its activity is created.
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

import org.greenrobot.eventbus.EventBus;

public class FormaldehydeCommodityFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<BrandEntity> {
    private BravivioSwipeRefreshRecyclerView<BrandEntity> recyclerView;
    private EditText et_search;
    /**
     * Null until the first search, so the initial load sends a null keyword; afterwards it holds
     * the last submitted text, which may be empty.
     */
    private String searchResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_formaldehyde_commodity, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_search = (EditText) getView(R.id.et_search);
        recyclerView = (BravivioSwipeRefreshRecyclerView) getView(R.id.recyclerView);
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is stored before loadData(1) because getData reads this field, not
                    // the view, for every page request, including pages loaded later by scrolling.
                    searchResult = v.getText().toString();
                    recyclerView.loadData(1);
                    // The keyboard is closed after the reload starts; other editor actions such as
                    // Done skip all three steps.
                    ViewUtils.closeKeyboard(et_search);
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the search.
                return false;
            }
        });
    }

    private void initData() {
    }

    @Override
    public void getData(int page, PageDataCallBack<BrandEntity> callBack) {
        RequestServer.showSoftOutfit(page, 1, searchResult, new SimpleHttpCallBack<List<BrandEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<BrandEntity> entity) {
                // The result is forwarded to the page callback whatever the success flag is, so on
                // failure the list receives whatever entity the callback was given.
                super.onCallBackEntity(success, msg, entity);
                callBack.loadData(page, entity);
            }
        });
    }

    @Override
    public void onRenderView(BrandEntity obj, int position, int viewType, BravivioViewHolder holder) {
        holder.displayImage(R.id.img_shop, obj.getCommodityCoverUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_name, obj.getCommodityTitle());
        holder.setTextView(R.id.tv_price,obj.getSalePrice());
        holder.setTextView(R.id.tv_shop,obj.getShopName());
        // The listener captures this row's item, so a tap opens the product shown at bind time.
        holder.onClick(R.id.ll_shop_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the commodity code travels to the detail screen.
                getActivity(CommodityDetailActivity.class)
                        .putExtra("commodity_code", obj.getCommodityCode())
                        .startActivity();
            }
        });
    }

    //重写多布局方法
    @Override
    public int getItemViewLayout(BrandEntity brandEntity, int parentPosition, int type) {
        // One layout for every row.
        return R.layout.item_furniture_content_view;
    }


}
