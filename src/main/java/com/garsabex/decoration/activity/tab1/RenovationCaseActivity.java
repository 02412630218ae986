/*
 * Shows the renovation case list with an advert banner, a keyword search box, five filter tabs and
 * a switch between nationwide and current city. The activity acts as the list's data listener. The
 * recycler view calls getData for each page, which sends the current search text, filter fields
 * and city flag to the server, then calls getItemViewLayout and onRenderView for each row. Search,
 * filter and city state live in fields, and a search or city change reloads page 1 so that the
 * next getData picks up the new values. The toolbar fades as the app bar collapses.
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

/**
 * 装修案例
 */
public class RenovationCaseActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<DecorationcaseEntity>, AppBarLayout.OnOffsetChangedListener {

    private AppBarLayout appbarLayout;                                              //标题栏
    private Toolbar toolbar;                                                        //头布局
    private LinearLayout ll_advert;                                                 //广告容器
    private BravivioSwipeRefreshRecyclerView<DecorationcaseEntity> recyclerView;      //案例列表

    private EditText et_search;         //搜索输入框
    private TextView tv_all_city;       //全国
    private TextView tv_current_city;   //当前城市

    /**
     * One slider under each of the five filter tabs. changeCheckedIndex shows exactly one of them.
     */
    private View view_index1, view_index2, view_index3, view_index4, view_index5;   //标记 颜色滑块

    /**
     * Banner image URLs, rebuilt in the same order as the advert list on each successful response.
     */
    private List<String> pathList = new ArrayList<>();     //广告链接集合

    /**
     * Filter values passed with every page request in getData, alongside searchResult and
     * firstKey.
     */
    private String decorationStyle;    //风格
    private String decorationFee;        //价格
    private String caseArea;    //面积
    private String caseType;    //类型

    /**
     * Keyword taken from the search box when the IME search action fires. It is null until the
     * first search and is kept across city switches and later pages.
     */
    private String searchResult;
    private String firstKey;

    /**
     * Passed as the city argument to showDecorateCase. It is true after the current-city label is
     * tapped and false, the default, after the nationwide label is tapped.
     */
    private boolean localData = false;      //是否本市切换标志

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renovation_case);
        isEvent = true;

        initView();
        initData();
        initListener();
    }

    private void initView() {
        appbarLayout = getView(R.id.appbarLayout);
        toolbar = getView(R.id.toolbar);
        ll_advert = getView(R.id.ll_advert);
        recyclerView = getView(R.id.recyclerView);

        et_search = getView(R.id.et_search);
        tv_all_city = getView(R.id.tv_all_city);
        tv_current_city = getView(R.id.tv_current_city);

        view_index1 = getView(R.id.view_index1);
        view_index2 = getView(R.id.view_index2);
        view_index3 = getView(R.id.view_index3);
        view_index4 = getView(R.id.view_index4);
        view_index5 = getView(R.id.view_index5);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "装修案例", false);
        showAdvert();
    }

    /**
     * 轮播图
     */
    private void showAdvert() {
        // A successful response first clears the old URLs and the old banner, so repeated loads do
        // not stack banners. A successful empty response leaves the container empty. A failed
        // request leaves the current banner in place.
        RequestServer.showAdvert(2, new SimpleHttpCallBack<List<AdvertEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<AdvertEntity> data) {
                super.onCallBackEntity(isSuccess, message, data);
                if (isSuccess) {
                    pathList.clear();
                    ll_advert.removeAllViews();
                    if (data != null && data.size() > 0) {
                        for (AdvertEntity advertEntity : data) {
                            pathList.add(advertEntity.getAdvertImageUrl());
                        }
                        final MyAdvertView advertView = new MyAdvertView(context, pathList);
                        advertView.getBanner().setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // pathList was filled from data in order, so banner position n
                                // opens advert n of this response.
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
        // Registering this activity makes the recycler view pull pages through getData and draw
        // rows through getItemViewLayout and onRenderView below.
        recyclerView.setOnBravivioRecyclerDataListener(this);
        findViewById(R.id.rl_query_synthetical).setOnClickListener(this);
        findViewById(R.id.rl_query_area).setOnClickListener(this);
        findViewById(R.id.rl_query_price).setOnClickListener(this);
        findViewById(R.id.rl_query_style).setOnClickListener(this);
        findViewById(R.id.rl_query_type).setOnClickListener(this);

        tv_all_city.setOnClickListener(this);
        tv_current_city.setOnClickListener(this);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action stores the typed keyword and reloads from page 1.
                // Returning false still lets the editor do its default handling of the action.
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
                // Highlights the first tab's slider and opens the query view as a popup from the
                // top. The other four tabs only move the highlight.
                changeCheckedIndex(0);
                BravivioPopupMenu.newInstance(context).addItem(new QureyView(context)).showFromTopMask();
                break;
            case R.id.rl_query_area:            //面积
                changeCheckedIndex(1);
                break;
            case R.id.rl_query_price:           //装修费用
                changeCheckedIndex(2);
                break;
            case R.id.rl_query_style:           //装修风格
                changeCheckedIndex(3);
                break;
            case R.id.rl_query_type:            //装修类型
                changeCheckedIndex(4);
                break;
            case R.id.tv_all_city:              //全国
                // Both city labels set the flag, move the highlighted background to the tapped
                // label and reload page 1, so the list restarts under the new scope while keeping
                // the search keyword.
                localData = false;
                tv_all_city.setBackground(context.getDrawable(R.drawable.effect_scrren_tag_bg));
                tv_current_city.setBackground(null);
                recyclerView.loadData(1);
                break;
            case R.id.tv_current_city:          //当前城市
                localData = true;
                tv_all_city.setBackground(null);
                tv_current_city.setBackground(context.getDrawable(R.drawable.effect_scrren_tag_bg));
                recyclerView.loadData(1);
                break;
        }
    }

    /**
     * 切换选中标记
     *
     * @param index 选中的筛选项序号
     */
    private void changeCheckedIndex(int index) {
        // For index 0 to 4 exactly one slider is visible. For example, index 2 shows view_index3
        // and hides the rest. Any other index hides all five.
        view_index1.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        view_index2.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        view_index3.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
        view_index4.setVisibility(index == 3 ? View.VISIBLE : View.GONE);
        view_index5.setVisibility(index == 4 ? View.VISIBLE : View.GONE);
    }


    @Override
    public void getData(int page, final PageDataCallBack<DecorationcaseEntity> callBack) {
        // Each request carries the current search, filter and city state, so changing a field and
        // calling loadData(1) is how the list is refreshed. The reply's list is handed back for
        // the requested page whether or not isSuccess is true.
        RequestServer.showDecorateCase(page, searchResult, firstKey, caseArea, decorationFee, decorationStyle, caseType, localData, new SimpleHttpCallBack<List<DecorationcaseEntity>>() {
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
        // item_decoration_case is also used by the design list. This list makes the company logo
        // visible, while the design list makes the designer name visible instead. R.mipmap.logo is
        // passed as the default image for both pictures.
        holder.displayImage(R.id.img_decorationcase, obj.getCoverImgUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_decorationcase_name, obj.getName());
        holder.setTextView(R.id.tv_decotioncase_acreage, obj.getDecorationRemark());
        holder.setTextView(R.id.tv_decorationcase_style, "装修风格：" + obj.getScreenName());
        holder.setTextView(R.id.tv_decorationcase_design_time, "完成时间：" + obj.getCreateTime());
        holder.setTextView(R.id.tv_decorationcase_company, obj.getCompanyName());
        holder.setVisibility(R.id.img_company_logo, View.VISIBLE);
        holder.displayImage(R.id.img_company_logo, obj.getCompanyLogoUrl(), R.mipmap.logo);

        holder.onClick(R.id.ll_decorationcase, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a row opens CaseDetailActivity with the row's case code under the
                // case_code extra key.
                getActivity(CaseDetailActivity.class).putExtra("case_code", obj.getCaseCode()).startActivity();
            }
        });
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Same collapse fraction as the header fade elsewhere. For example, an offset of -60 over
        // a range of 240 gives alpha 0.25.
        float scale = Math.abs(verticalOffset * 1.0f / appBarLayout.getTotalScrollRange());
        toolbar.setAlpha(scale);
    }


}
