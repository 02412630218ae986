/*
 * Shows the design case list: an advert banner, a keyword search box, five filter tabs and a paged
 * list of cases with their designers. The activity is the list's data listener, so the recycler
 * view calls getData for each page, which passes the search keyword and filter fields to the
 * server. Each row is then drawn with the shared case item layout. A keyboard search stores the
 * keyword and reloads from page 1. The toolbar's opacity follows the app bar collapse.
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

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.AdvertEntity;
import com.garsabex.decoration.entity.DecorationcaseEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.AdvertUtils;
import com.garsabex.decoration.util.HeadUntils;
import com.garsabex.decoration.view.MyAdvertView;
import com.garsabex.decoration.view.QureyView;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 设计案例
 */
public class RenovationDesignActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<DecorationcaseEntity>, AppBarLayout.OnOffsetChangedListener {

    private AppBarLayout appbarLayout;                                              //标题栏
    private Toolbar toolbar;                                                        //头布局
    private LinearLayout ll_advert;                                                 //广告容器
    private BravivioSwipeRefreshRecyclerView<DecorationcaseEntity> recyclerView;      //案例列表
    private EditText et_search;                                                     //搜索

    /**
     * Banner image URLs, kept in the same order as the advert list so banner positions index both.
     */
    private List<String> pathList = new ArrayList<>();     //广告链接集合


    /**
     * Filter values sent with every page request in getData, together with searchResult and
     * firstKey.
     */
    private String decorationStyle;    //风格
    private String decorationFee;        //价格
    private String caseArea;    //面积
    private String caseType;    //类型

    /**
     * Keyword from the search box, set only when the IME search action fires. It stays null until
     * then.
     */
    private String searchResult;
    private String firstKey;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renovation_design);

        initView();
        initData();
        initListener();

    }

    private void initView() {
        appbarLayout = getView(R.id.appbarLayout);
        toolbar = getView(R.id.toolbar);
        ll_advert = getView(R.id.ll_advert);
        et_search = getView(R.id.et_search);
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "设计案例", false);
        showAdvert();
    }

    /**
     * 轮播图
     */
    private void showAdvert() {
        // A successful response removes the old banner and URLs before rebuilding, so reloads
        // never stack banners. A failure leaves whatever banner is already shown.
        RequestServer.showAdvert(1, new SimpleHttpCallBack<List<AdvertEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<AdvertEntity> data) {
                super.onCallBackEntity(isSuccess, message, data);
                if (isSuccess) {
                    ll_advert.removeAllViews();
                    pathList.clear();
                    if (data != null && data.size() > 0) {
                        for (AdvertEntity advertEntity : data) {
                            pathList.add(advertEntity.getAdvertImageUrl());
                        }
                        final MyAdvertView advertView = new MyAdvertView(context, pathList);
                        advertView.getBanner().setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // Position n is image n of pathList, which came from advert n of
                                // this same response.
                                AdvertUtils.advertJump(context, data.get(position));
                            }
                        });
                        ll_advert.addView(advertView);
                    }
                }
            }
        });
    }

    private void initListener() {
        // Makes the recycler view pull pages and rows from getData, getItemViewLayout and
        // onRenderView in this activity.
        recyclerView.setOnBravivioRecyclerDataListener(this);
        findViewById(R.id.rl_query_synthetical).setOnClickListener(this);
        findViewById(R.id.rl_query_area).setOnClickListener(this);
        findViewById(R.id.rl_query_price).setOnClickListener(this);
        findViewById(R.id.rl_query_style).setOnClickListener(this);
        findViewById(R.id.rl_query_type).setOnClickListener(this);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Stores the typed keyword and restarts the list at page 1. Returning false lets
                // the editor also run its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchResult = et_search.getText().toString();
                    recyclerView.loadData(1);
                }
                return false;
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_query_synthetical:     //综合排序

                // The comprehensive-sort tab opens the query view as a popup sliding from the top.
                BravivioPopupMenu.newInstance(context).addItem(new QureyView(context)).showFromTopMask();

                break;
            case R.id.rl_query_area:            //面积

                break;
            case R.id.rl_query_price:           //装修费用

                break;
            case R.id.rl_query_style:           //装修风格

                break;
            case R.id.rl_query_type:            //装修类型

                break;
        }

    }


    @Override
    public void getData(int page, final PageDataCallBack<DecorationcaseEntity> callBack) {
        // Same paging contract as the renovation case list, but through showDesignCase and with no
        // city flag. Each reply's list goes to the callback for the requested page regardless of
        // isSuccess.
        RequestServer.showDesignCase(page, searchResult, firstKey, caseArea, decorationFee, decorationStyle, caseType, new SimpleHttpCallBack<List<DecorationcaseEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<DecorationcaseEntity> data) {
                super.onCallBackEntity(isSuccess, message, data);
                callBack.loadData(page, data);
            }
        });
    }

    @Override
    public int getItemViewLayout(DecorationcaseEntity obj, int position, int type) {
        return R.layout.item_decoration_case;
    }

    @Override
    public void onRenderView(final DecorationcaseEntity obj, int position, int type, BravivioViewHolder holder) {
        holder.displayImage(R.id.img_decorationcase, obj.getCoverImgUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_decorationcase_name, obj.getName());
        holder.setTextView(R.id.tv_decotioncase_acreage, obj.getDecorationRemark());
        holder.setTextView(R.id.tv_decorationcase_style, "装修风格：" + obj.getScreenName());
        // The isNotEmpty check skips null or empty times, and in that case no time text is set for
        // the row. Otherwise only the first ten characters of the time are shown.
        if (StringUtils.isNotEmpty(obj.getCreateTime())) {
            holder.setTextView(R.id.tv_decorationcase_design_time, "设计时间：" + obj.getCreateTime().substring(0, 10));
        }
        holder.setTextView(R.id.tv_decorationcase_company, obj.getCompanyName());
        // The designer name view is turned on here because item_decoration_case is shared with the
        // renovation case list, which shows a company logo instead.
        holder.setVisibility(R.id.tv_deisgn_name, View.VISIBLE);
        holder.setTextView(R.id.tv_deisgn_name, "设计师：" + obj.getWorkName());

        holder.onClick(R.id.ll_decorationcase, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens DesignerCaseDetailActivity with the row's case code under the case_code
                // extra key.
                getActivity(DesignerCaseDetailActivity.class).putExtra("case_code", obj.getCaseCode()).startActivity();
            }
        });
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Toolbar alpha equals the collapsed fraction of the app bar. For example, an offset of
        // -90 with a scroll range of 180 gives 0.5, and full collapse gives 1.
        float scale = Math.abs(verticalOffset * 1.0f / appBarLayout.getTotalScrollRange());
        toolbar.setAlpha(scale);
    }
}
