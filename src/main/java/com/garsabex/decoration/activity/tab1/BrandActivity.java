/*
 * Lists recommended brand items in a swipe-refresh paged list that can be filtered by text from
 * the search box. getData requests each page with the current searchResult. onRenderView fills
 * each row with cover, title, formatted price, view count and shop, and a tap opens that
 * commodity's detail page. The keyboard search action stores the typed text and reloads from page
 * 1. Tapping the class selector only turns its arrow icon.
 */
package com.garsabex.decoration.activity.tab1;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.BrandEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import java.util.List;

/**
 * Desc: 推荐品牌
 */

public class BrandActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<BrandEntity> {

    private EditText et_search;
    private ImageView img_class;
    /**
     * Paged list whose pages come from getData once initListener registers this activity as its
     * data listener.
     */
    private BravivioSwipeRefreshRecyclerView<BrandEntity> recyclerView;
    /**
     * Search text from the IME search action; getData sends it with every page.
     */
    private String searchResult;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        img_class = (ImageView) getView(R.id.img_class);
        et_search = (EditText) getView(R.id.et_search);
        // The cast assumes the view with id recyclerView is a BravivioSwipeRefreshRecyclerView.
        recyclerView = (BravivioSwipeRefreshRecyclerView<BrandEntity>) getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "推荐品牌", false);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action stores the text and reloads; other editor actions are
                // ignored. Returning false leaves the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchResult = v.getText().toString();
                    // Reloading from page 1 makes earlier pages requested without the new search
                    // text get replaced.
                    recyclerView.loadData(1);
                }
                return false;
            }
        });
    }
    private void initListener() {
        // Registering the data listener hands paging to getData and onRenderView.
        recyclerView.setOnBravivioRecyclerDataListener(this);
        findViewById(R.id.ll_select_class).setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_select_class:
                // The rotation is absolute, so a later tap leaves the icon at 180 degrees, and no
                // list reload follows.
                img_class.setRotation(180);
                break;
            default:
                break;
        }
    }

    @Override
    public void getData(final int page, final PageDataCallBack<BrandEntity> pageDataCallBack) {
        // searchResult is null until the first search action and is sent as is; an empty search
        // box sends an empty string.
        RequestServer.showBrandElect(page, searchResult, new SimpleHttpCallBack<List<BrandEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, List<BrandEntity> brandEntities) {
                super.onCallBackEntity(isSuccess, msg, brandEntities);
                // The page is passed to the list whatever isSuccess is.
                pageDataCallBack.loadData(page, brandEntities);
            }
        });
    }

    @Override
    public int getItemViewLayout(BrandEntity brandEntity, int index, int itemViewType) {
        return R.layout.item_recommend_brand_view;
    }

    @Override
    public void onRenderView(final BrandEntity brandEntity, int index, int itemViewType, BravivioViewHolder bravivioViewHolder) {
        // The 3 dp corner radius is converted to pixels for the device, with the app logo as
        // placeholder.
        bravivioViewHolder.displayCornerImgage(R.id.img_cover, brandEntity.getCommodityCoverUrl(), DensityUtils.dip2px(3), R.mipmap.logo);
        bravivioViewHolder.setTextView(R.id.tv_brand_name, brandEntity.getCommodityTitle());
        // salePrice must be text that Double.valueOf can parse, or it throws
        // NumberFormatException; the number is then formatted with the pattern "#.##".
        bravivioViewHolder.setTextView(R.id.tv_price, NumberUtils.numberFormat(Double.valueOf(brandEntity.getSalePrice()), "#.##"));
        bravivioViewHolder.setTextView(R.id.tv_look_count, "浏览：" + brandEntity.getViewNum() + "次");
        bravivioViewHolder.setTextView(R.id.tv_shop_name, brandEntity.getShopName());
        bravivioViewHolder.onClick(R.id.ll_details, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this row's commodity code as "commodity_code" to the detail screen.
                getActivity(CommodityDetailActivity.class)
                        .putExtra("commodity_code", brandEntity.getCommodityCode())
                        .startActivity();
            }
        });
    }
}
