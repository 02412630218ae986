/*
 * Shows a paged, pull-to-refresh list of decoration cases under a header of filters, and reloads
 * it from page 1 whenever a filter, the search text or the area choice changes. The filter state
 * lives in fields shared by the main list, two horizontal tag lists (style tags from the server,
 * acreage tags from JSON text) and a popup opened from the floating filter bar. Each change writes
 * those fields and calls recyclerView.loadData(1), and the results come back through getData and
 * onRenderView. Search text arrives as an EventBus string event, and a full filter set arrives as
 * an "actionScreenData" default event. The type argument chooses between the followed-case request
 * (type 2) and the general case search.
 */
package com.garsabex.decoration.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.listener.OnBravivioMenuListener;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.android.base.views.list.BravivioViewTypeEnum;
import com.bravivio.android.base.views.menu.BravivioMenuItem;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab1.EffectDetailActivity;
import com.garsabex.decoration.entity.DecorationcaseEntity;
import com.garsabex.decoration.entity.ScreenDataEntity;
import com.garsabex.decoration.entity.ScreenTyepEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.AppUserInfo;
import com.garsabex.decoration.view.EffectView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own list data source: getData fetches a page, getItemViewLayout picks a layout for
 * the header, footer or case row, and onRenderView binds it.
 */
public class VRFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<DecorationcaseEntity> {
    public static final String EXTRA_SHOW_SCRREN_TYPE = "screen_type";
    private LinearLayout ll_screen;
    private LinearLayout ll_noData;
    private TextView tv_content;
    private BravivioSwipeRefreshRecyclerView<DecorationcaseEntity> recyclerView;
    private BravivioRecyclerView<ScreenTyepEntity> screen_vr1;
    private BravivioRecyclerView<ScreenDataEntity> screen_vr2;
    private LinearLayout ll_area_select;
    private TextView tv_all_city;
    private TextView tv_current_city;
    private String searchResult;
    /**
     * Cases received since the last page-1 load, in arrival order; the whole list is passed to
     * EffectDetailActivity together with the tapped position.
     */
    private List<DecorationcaseEntity> detailsList = new ArrayList<>();
    /**
     * Selected style id sent with the case request; -1 equals the id of the all tag that the style
     * list puts first, so that tag is highlighted by default.
     */
    private int styleId = -1;
    /**
     * Selected acreage id, held as a string because acreage tags carry string ids and are compared
     * with equals; "-1" is the default sent with the request.
     */
    private String acreageId = "-1";
    private int type;        //2.我关注的
    private boolean localData = false;  //是否只看本地数据
    /**
     * Prefix of the summary in tv_content: the default filter label, one of the two labels set by
     * the area buttons, or an empty string once a tag is chosen while no area label is set.
     */
    private String areaSelect = "筛选";
    /**
     * Name of the chosen style tag followed by "·", or empty when the all tag is chosen;
     * acreageStr follows the same rule for acreage tags.
     */
    private String styleStr = "";
    private String acreageStr = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vr, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so this check stops a second
        // onActivityCreated from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Read before the list loads, because getData and onRenderView both branch on type;
        // getArguments() must not be null here.
        type = getArguments().getInt(EXTRA_SHOW_SCRREN_TYPE, 0);
        initView();
        initData();
        initListener();

    }

    private void initView() {
        ll_screen = getView(R.id.ll_screen);
        ll_noData = getView(R.id.ll_noData);
        tv_content = getView(R.id.tv_content);
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        // One fixed header item, which holds the filter rows, and one fixed footer item wrap the
        // cases; getItemViewLayout and onRenderView tell them apart by view type.
        recyclerView.setTopFinalCount(1);
        recyclerView.setBottomFinalCount(1);
        recyclerView.getSuperRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Position 0 is the header with the inline filters, so the floating bar ll_screen
                // is hidden while the header is laid out and shown again once it scrolls away.
                View view = layoutManager.findViewByPosition(0);
                if (view != null) {
                    ll_screen.setAlpha(0.0f);
                    ll_screen.setVisibility(View.GONE);
                } else {
                    ll_screen.setVisibility(View.VISIBLE);
                    ll_screen.setAlpha(1.0f);
                }
            }
        });
    }


    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
        // tv_all_city and tv_current_city get this same listener later, in onRenderView, because
        // they live in the header item and don't exist yet when this runs.
        ll_screen.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_screen:
                // Hide the floating bar while the popup is open; the close callback brings it
                // back, and the other menu callbacks do nothing.
                ll_screen.setAlpha(0.0f);
                ll_screen.setVisibility(View.GONE);
                BravivioPopupMenu menu = BravivioPopupMenu.newInstance(context);
                // The popup view is built from the current area label, style id and acreage id,
                // with the same 2 that onDefaultEvent requires as effectType.
                menu.addItem(new EffectView(context, menu, 2, type, areaSelect, styleId, -1, acreageId, "-1"))
                        .setOnBravivioMenuShowListener(new OnBravivioMenuListener() {
                            @Override
                            public void close(BravivioPopupMenu menu) {
                                ll_screen.setAlpha(1.0f);
                                ll_screen.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onBeforeShow(BravivioPopupMenu menu) {

                            }

                            @Override
                            public void onAfterShow(BravivioPopupMenu menu) {

                            }

                            @Override
                            public void onBeforeClose(BravivioPopupMenu menu) {

                            }

                            @Override
                            public void onItemClick(BravivioMenuItem item) {

                            }
                        }).showFromTop(findViewById(R.id.view_line));
                break;
            case R.id.tv_all_city:
                // Choose all areas: highlight only this button, use its label as the summary
                // prefix, and reload from page 1 with localData false.
                localData = false;
                areaSelect = "所有效果图(全国)·";
                tv_all_city.setBackground(context.getDrawable(R.drawable.effect_scrren_tag_bg));
                tv_current_city.setBackground(null);
                recyclerView.loadData(1);
                break;
            case R.id.tv_current_city:
                // Choose local data: the mirror of the case above, with localData true and the
                // highlight on tv_current_city.
                localData = true;
                areaSelect = "本地效果图·";
                tv_all_city.setBackground(null);
                tv_current_city.setBackground(context.getDrawable(R.drawable.effect_scrren_tag_bg));
                recyclerView.loadData(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset first so that a header render while it is still 1 runs the tag list setup, then
        // reload page 1 each time the fragment resumes.
        first = 1;
        recyclerView.loadData(1);
    }

    @Override
    public void getData(final int page, final PageDataCallBack<DecorationcaseEntity> callBack) {
        // Page 1 starts a new result set, so cases from earlier filters are dropped before the
        // response adds new ones.
        if (page == 1) {
            detailsList.clear();
        }
        SimpleHttpCallBack httpCallBack = new SimpleHttpCallBack<List<DecorationcaseEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<DecorationcaseEntity> decorationcaseEntities) {
                super.onCallBackEntity(success, message, decorationcaseEntities);
                if (success) {
                    // A failed response adds nothing, but it is still passed to callBack, and
                    // first is incremented either way.
                    detailsList.addAll(decorationcaseEntities);
                }
                first++;
                callBack.loadData(page, decorationcaseEntities);
            }
        };
        // Followed cases (type 2) use showMyFocusOn with fixed arguments and ignore every filter;
        // other types send page, style, acreage, search text and localData to showDesignCase.
        if (type == 2) {
            RequestServer.showMyFocusOn(page, 5, 2, httpCallBack);
        } else {
            RequestServer.showDesignCase(page, 2, "-1", styleId, acreageId, -1, searchResult, localData, httpCallBack);
        }
    }

    @Override
    public int getItemViewLayout(DecorationcaseEntity obj, int position, int viewType) {
        // The header and footer are recognised by the view types of the fixed items set in
        // initData; every other row is a case.
        if (viewType == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            return R.layout.item_effect_vr_top;
        } else if (viewType == BravivioViewTypeEnum.FinalBottomView.ordinal()) {
            return R.layout.item_effect_picture_bottom;
        }
        return R.layout.item_effect_vr;
    }

    /**
     * Counts case responses since the last reset by onResume or a screen-data event; the header
     * sets up its tag lists only while this is still 1.
     */
    private int first = 1;


    @Override
    public void onRenderView(final DecorationcaseEntity obj, final int position, int viewType, BravivioViewHolder holder) {
        // The empty-state view follows the list size and is rechecked on every bound row.
        if (recyclerView.getData().size() > 0) {
            ll_noData.setVisibility(View.GONE);
        } else {
            ll_noData.setVisibility(View.VISIBLE);
        }
        if (viewType == BravivioViewTypeEnum.FinalTopView.ordinal()) {

            // Header views are cached in fields because later code uses them, for example
            // screen_vr1.notifyDataChanged after a style tap and the area button clicks.
            screen_vr1 = holder.getView(R.id.screen_vr1);
            screen_vr2 = holder.getView(R.id.screen_vr2);
            ll_area_select = holder.getView(R.id.ll_area_select);
            tv_all_city = holder.getView(R.id.tv_all_city);
            tv_current_city = holder.getView(R.id.tv_current_city);

            // Any type of 1 or more hides both tag rows; only type 2 also hides the area buttons,
            // so type 1 keeps the area choice without tag filters.
            if (type >= 1) {
                screen_vr1.setVisibility(View.GONE);
                screen_vr2.setVisibility(View.GONE);
            }

            ll_area_select.setVisibility(type == 2 ? View.GONE : View.VISIBLE);

            // Gives each tag row a horizontal layout manager and its data source: style tags from
            // onBravivioRecyclerDataListenerStyle, acreage tags from
            // onBravivioRecyclerDataListenerAcreage.
            if (first == 1) {
                LinearLayoutManager layoutManage1 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                screen_vr1.setNoData("", 0);
                screen_vr1.setLayoutManager(layoutManage1);
                screen_vr1.setOnBravivioRecyclerDataListener(onBravivioRecyclerDataListenerStyle);

                LinearLayoutManager layoutManage2 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                screen_vr2.setLayoutManager(layoutManage2);
                screen_vr2.setNoData("", 0);
                screen_vr2.setOnBravivioRecyclerDataListener(onBravivioRecyclerDataListenerAcreage);


            }

            tv_all_city.setOnClickListener(this);
            tv_current_city.setOnClickListener(this);

        } else if (viewType == BravivioViewTypeEnum.FinalBottomView.ordinal()) {
            LinearLayout ll_bottom = holder.getView(R.id.ll_bottom);
            // The footer shows only when getData() holds more than 3 entries; for example, 3
            // entries hide it and 4 show it.
            if (recyclerView.getData().size() > 3) {
                ll_bottom.setVisibility(View.VISIBLE);
            } else {
                ll_bottom.setVisibility(View.GONE);
            }
        } else {
            // The summary is rebuilt from its three parts; for example, after choosing style "A"
            // and then acreage "B" with no area label, areaSelect is "" and the text is "A·B·".
            tv_content.setText(areaSelect + styleStr + acreageStr);

            holder.setVisibility(R.id.img_cover, View.VISIBLE);
            holder.setVisibility(R.id.img_playing_button, View.VISIBLE);

            holder.displayImage(R.id.img_cover, obj.getCoverImgUrl(), R.mipmap.logo);
            holder.setTextView(R.id.tv_name, obj.getName());
            holder.setTextView(R.id.tv_city, obj.getCaseCity());

            holder.displayImage(R.id.cir_head, obj.getCompanyLogoUrl(), R.mipmap.logo);
            holder.setTextView(R.id.tv_company_name, obj.getCompanyName());
            if (obj.getIsCaseClick() == 0) {
                holder.displayImage(R.id.img_hand_zan, R.mipmap.icon_list_light_zan);
            } else {
                holder.displayImage(R.id.img_hand_zan, R.mipmap.icon_rendering_zan);
            }
            holder.onClick(R.id.ll_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen with the tapped case code, its adapter position and
                    // the whole detailsList; the Serializable cast works because detailsList is an
                    // ArrayList.
                    getActivity(EffectDetailActivity.class).putExtra("case_code", obj.getCaseCode())
                            .putExtra("scroll_index", position)
                            .putExtra("effect_data", (Serializable) detailsList)
                            .startActivity();
                }
            });
        }
    }

    @Subscribe
    public void onEvent(String search) {
        // Only events of the form "action2_<text>" apply. The whole text after the first "_" is
        // the search, which may be empty.
        String[] splitStr = search.split("_", 2);
        if ("action2".equals(splitStr[0])) {
            searchResult = splitStr[1];
            // searchResult stays set until the next such event, so later page loads and filter
            // changes keep the same search.
            recyclerView.loadData(1);
        }
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        if ("actionScreenData".equals(action)) {
            // Only screen data with effectType 2 applies; it replaces the area, style and acreage
            // fields together, resets first and reloads page 1.
            if (intent.getIntExtra("effectType", 0) == 2) {
                localData = intent.getBooleanExtra("areaSelectCity", false);
                areaSelect = intent.getStringExtra("areaSelect");
                styleStr = intent.getStringExtra("styleStr");
                styleId = intent.getIntExtra("styleId", -1);
                acreageStr = intent.getStringExtra("acreageStr");
                acreageId = intent.getStringExtra("acreageId");
                first = 1;
                recyclerView.loadData(1);
            }
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister only when registered, matching the guarded register in onActivityCreated.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    OnBravivioRecyclerDataListener<ScreenTyepEntity> onBravivioRecyclerDataListenerStyle = new OnBravivioRecyclerDataListener<ScreenTyepEntity>() {
        @Override
        public void getData(int page, PageDataCallBack<ScreenTyepEntity> callBack) {
            // Style tags come from showCategory(1, ...) and are delivered as one page.
            RequestServer.showCategory(1, new SimpleHttpCallBack<List<ScreenTyepEntity>>() {
                @Override
                public void onCallBackEntity(boolean success, String message, List<ScreenTyepEntity> screenTyepEntities) {
                    super.onCallBackEntity(success, message, screenTyepEntities);
                    if (success) {
                        // The first server entry is replaced, not shifted, by an all entry with id
                        // -1; for example, [A, B, C] becomes [all, B, C]. A failed response ends
                        // loading with loadDone and no data.
                        if (screenTyepEntities != null && screenTyepEntities.size() > 0) {
                            ScreenTyepEntity entity = new ScreenTyepEntity();
                            entity.setScreenName("全部");
                            entity.setScreenId(-1);
                            screenTyepEntities.set(0, entity);
                        }
                        callBack.loadData(1, screenTyepEntities, true);
                    } else {
                        callBack.loadDone();
                    }
                }
            });
        }

        @Override
        public void onRenderView(final ScreenTyepEntity obj, int position, int viewType, BravivioViewHolder holder) {
            TextView tv_tag = holder.getView(R.id.tv_tag);
            tv_tag.setText(obj.getScreenName());
            // Highlight the tag whose id equals styleId, so a tap followed by notifyDataChanged
            // moves the highlight.
            if (styleId == obj.getScreenId()) {
                tv_tag.setBackground(context.getDrawable(R.drawable.effect_scrren_tag_bg));
            } else {
                tv_tag.setBackground(null);
            }
            holder.onClick(R.id.tv_tag, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping all clears styleStr and keeps the area label only if it is one of
                    // the two area-button labels; otherwise the label returns to the default. Any
                    // other tag blanks a non-area label, so the summary starts with the tag name,
                    // for example "A·".
                    if ("全部".equals(obj.getScreenName())) {
                        styleStr = "";
                        if (!"所有效果图(全国)·".equals(areaSelect) && !"本地效果图·".equals(areaSelect)) {
                            areaSelect = "筛选";
                        }
                    } else {
                        if (!"所有效果图(全国)·".equals(areaSelect) && !"本地效果图·".equals(areaSelect)) {
                            areaSelect = "";
                        }
                        styleStr = obj.getScreenName() + "·";
                    }
                    // Then store the id, redraw the tags for the new highlight and reload the
                    // cases from page 1.
                    styleId = obj.getScreenId();
                    screen_vr1.notifyDataChanged();
                    recyclerView.loadData(1);
                }
            });
        }

        @Override
        public int getItemViewLayout(ScreenTyepEntity obj, int position, int viewType) {
            return R.layout.item_effect_tag;
        }
    };

    OnBravivioRecyclerDataListener<ScreenDataEntity> onBravivioRecyclerDataListenerAcreage = new OnBravivioRecyclerDataListener<ScreenDataEntity>() {
        @Override
        public void getData(int page, PageDataCallBack<ScreenDataEntity> callBack) {
            // Acreage tags are parsed with fastjson from the text that AppUserInfo.getJson
            // returns; if that text is null or empty, callBack is never called and the row gets no
            // data.
            String jsonStr = AppUserInfo.getJson(context, "ScreenAcreage.json");
            if (StringUtils.isNotEmpty(jsonStr)) {
                List<ScreenDataEntity> data = JSON.parseArray(jsonStr.toString(), ScreenDataEntity.class);
                callBack.loadData(1, data, true);
            }
        }

        @Override
        public void onRenderView(final ScreenDataEntity obj, int position, int viewType, BravivioViewHolder holder) {
            TextView tv_tag = holder.getView(R.id.tv_tag);
            tv_tag.setText(obj.getScreenName());
            // Same highlight and tap rules as the style tags, but they write acreageStr and
            // acreageId, and the ids are compared as strings.
            if (acreageId.equals(obj.getScreenId())) {
                tv_tag.setBackground(context.getDrawable(R.drawable.effect_scrren_tag_bg));
            } else {
                tv_tag.setBackground(null);
            }
            holder.onClick(R.id.tv_tag, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("全部".equals(obj.getScreenName())) {
                        acreageStr = "";
                        if (!"所有效果图(全国)·".equals(areaSelect) && !"本地效果图·".equals(areaSelect)) {
                            areaSelect = "筛选";
                        }
                    } else {
                        if (!"所有效果图(全国)·".equals(areaSelect) && !"本地效果图·".equals(areaSelect)) {
                            areaSelect = "";
                        }
                        acreageStr = obj.getScreenName() + "·";
                    }
                    acreageId = obj.getScreenId();
                    screen_vr2.notifyDataChanged();
                    recyclerView.loadData(1);
                }
            });
        }

        @Override
        public int getItemViewLayout(ScreenDataEntity obj, int position, int viewType) {
            return R.layout.item_effect_tag;
        }
    };
}
