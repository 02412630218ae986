/*
 * Shows decoration cases in a two-column staggered grid. A full-width header row holds two
 * horizontal tag lists, for style and house type, plus a pair of area buttons, and a full-width
 * footer closes the grid. The filter state is styleId, houseTypeId, localData and searchResult,
 * with the label strings areaSelect, styleStr and houseStr that build the summary line. That state
 * can change from header tags, area buttons, a floating filter bar that opens a popup, a
 * "actionScreenData" default event, or an "action1_" EventBus search, and each path reloads page
 * 1. The type argument picks the request and hides parts of the header. detailsList collects every
 * loaded case so the detail screen can page through them.
 */
package com.garsabex.decoration.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.extend.glide.GlideApp;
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
import com.garsabex.decoration.entity.ScreenTyepEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.GridLaoutManagerItemDecoration;
import com.garsabex.decoration.view.EffectView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EffectVideoFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<DecorationcaseEntity> {

    /**
     * Width in pixels of one grid cover image, set once in initData.
     */
    private int imgWidth;

    private BravivioSwipeRefreshRecyclerView<DecorationcaseEntity> recyclerView;
    /**
     * The two header tag lists are only assigned when the header row is rendered, so they stay
     * null until then.
     */
    private BravivioRecyclerView<ScreenTyepEntity> screen_video1;
    private BravivioRecyclerView<ScreenTyepEntity> screen_video2;
    private LinearLayout ll_screen;
    private LinearLayout ll_noData;
    private LinearLayout ll_top;
    private LinearLayout ll_area_select;
    private TextView tv_content;
    /**
     * The area buttons are also taken from the header row on each header render.
     */
    private TextView tv_all_city;
    private TextView tv_current_city;

    public static final String EXTRA_SHOW_SCRREN_TYPE = "screen_type";

    /**
     * Read from the arguments. A value of 2 switches the request to showMyFocusOn and hides the
     * tag lists and area row, and 1 hides only the tag lists.
     */
    private int type;

    /**
     * A value of -1 means no filter. The synthetic "全部" tag also has id -1, so that tag shows as
     * selected at first.
     */
    private int styleId = -1;
    private int houseTypeId = -1;

    private String searchResult;
    /**
     * Every case loaded since the last page-1 request, in load order; it is handed to the detail
     * screen as a whole.
     */
    private List<DecorationcaseEntity> detailsList = new ArrayList<>();

    /**
     * Sent to showDesignCase; set by the area buttons and by the screen-data event.
     */
    private boolean localData = false;

    /**
     * First part of the summary text in tv_content, followed by styleStr and houseStr.
     */
    private String areaSelect = "筛选";

    /**
     * Each label is either empty or a tag name followed by "·".
     */
    private String styleStr = "";
    private String houseStr = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_effect_video, null);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The fragment needs an arguments bundle, because a missing bundle makes this call throw a
        // NullPointerException; a missing key gives type 0.
        this.type = getArguments().getInt(EXTRA_SHOW_SCRREN_TYPE, 0);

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
        // Two columns, with 30 px taken from the screen width first: a 1080 px wide screen gives
        // (1080 - 30) / 2 = 525.
        imgWidth = (context.getResources().getDisplayMetrics().widthPixels - 30) / 2;
        Log.e("TAG", "控件宽度: " + imgWidth);
        // One fixed view on top and one on the bottom; getItemViewLayout and onRenderView tell
        // them apart by view type.
        recyclerView.setTopFinalCount(1);
        recyclerView.setBottomFinalCount(1);
        recyclerView.getSuperRecyclerView().setHasFixedSize(true);
        recyclerView.getSuperRecyclerView().setItemAnimator(null);
        recyclerView.addItemDecoration(new GridLaoutManagerItemDecoration(10, 10));

        // Two vertical columns; the header and footer are made full-span in onRenderView.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // With GAP_HANDLING_NONE the manager does not move items to close column gaps by itself,
        // so the listener below asks it to recompute spans.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.getSuperRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //停止滚动且第一行完全可见时重新分配各列
                super.onScrollStateChanged(recyclerView, newState);
                // The array has one slot per span, matching the two columns.
                int[] firstVisibleItemPositions = new int[2];
                staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(firstVisibleItemPositions);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Position 0 is the header, so position 1 is the first case. When scrolling
                    // stops with it fully visible in either column, spans are recomputed so the
                    // grid lines up again at the top.
                    if (firstVisibleItemPositions[0] == 1 || firstVisibleItemPositions[1] == 1) {
                        staggeredGridLayoutManager.invalidateSpanAssignments();
                    }
                }
            }
        });

        recyclerView.getSuperRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // While the header (position 0) is laid out, its own controls are visible and the
                // floating filter bar is hidden. Once the header scrolls away, the bar is shown,
                // with alpha and visibility always changed together.
                if (recyclerView.getLayoutManager().findViewByPosition(0) != null) {
                    ll_screen.setAlpha(0);
                    ll_screen.setVisibility(View.GONE);
                } else {
                    ll_screen.setVisibility(View.VISIBLE);
                    ll_screen.setAlpha(1);
                }
            }
        });
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
        // The area buttons get the same listener later, when the header is rendered.
        ll_screen.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_screen:
                // The bar stays hidden while the popup is open and comes back in the close
                // callback.
                ll_screen.setAlpha(0);
                ll_screen.setVisibility(View.GONE);
                BravivioPopupMenu menu = BravivioPopupMenu.newInstance(context);
                // The popup view receives the current type, area label, style id and house-type
                // id.
                menu.addItem(new EffectView(context, menu, 1, type, areaSelect, styleId, houseTypeId, "-1", "-1"))
                        .setOnBravivioMenuShowListener(new OnBravivioMenuListener() {
                            @Override
                            public void onBeforeShow(BravivioPopupMenu bravivioPopupMenu) {

                            }

                            @Override
                            public void onAfterShow(BravivioPopupMenu bravivioPopupMenu) {

                            }

                            @Override
                            public void onBeforeClose(BravivioPopupMenu bravivioPopupMenu) {

                            }

                            @Override
                            public void close(BravivioPopupMenu bravivioPopupMenu) {
                                ll_screen.setAlpha(1);
                                ll_screen.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onItemClick(BravivioMenuItem bravivioMenuItem) {

                            }
                        })
                        .showFromTop(findViewById(R.id.view_line));
                break;
            case R.id.tv_current_city:
                // Choosing an area swaps the highlight between the two buttons, sets localData for
                // the next request and restarts paging.
                areaSelect = "本地效果图·";
                localData = true;
                tv_all_city.setBackground(null);
                tv_current_city.setBackground(context.getDrawable(R.drawable.effect_scrren_tag_bg));
                recyclerView.loadData(1);
                break;
            case R.id.tv_all_city:
                areaSelect = "全国效果图(所有)·";
                localData = false;
                tv_all_city.setBackground(context.getDrawable(R.drawable.effect_scrren_tag_bg));
                tv_current_city.setBackground(null);
                recyclerView.loadData(1);
                break;

        }
    }

    @Override
    public void getData(int page, final PageDataCallBack<DecorationcaseEntity> callBack) {

        // A first-page request starts a new result, so the collected cases are dropped before the
        // response arrives.
        if (page == 1) {
            detailsList.clear();
        }
        SimpleHttpCallBack<List<DecorationcaseEntity>> httpCallBack = new SimpleHttpCallBack<List<DecorationcaseEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<DecorationcaseEntity> list) {
                super.onCallBackEntity(isSuccess, message, list);
                // Only successful responses are added to detailsList, but the list callback gets
                // the response either way.
                if (isSuccess) {
                    detailsList.addAll(list);
                }
                // Counts responses since the last reset; the header tag lists are set up only
                // while this is 1.
                first++;
                callBack.loadData(page, list);

            }
        };

        // Type 2 ignores every filter and uses the fixed arguments 5 and 1. Any other type sends
        // the style, house type, search text and area flag.
        if (type == 2) {
            RequestServer.showMyFocusOn(page, 5, 1, httpCallBack);
        } else {
            RequestServer.showDesignCase(page, 1, "-1", styleId, "-1", houseTypeId, searchResult, localData, httpCallBack);
        }


    }


    @Override
    public int getItemViewLayout(DecorationcaseEntity item, int position, int viewType) {
        // The list reports view types as ordinals of BravivioViewTypeEnum, so the fixed top and
        // bottom views are matched that way.
        if (viewType == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            return R.layout.item_effect_video_top;
        } else if (viewType == BravivioViewTypeEnum.FinalBottomView.ordinal()) {
            return R.layout.item_effect_picture_bottom;
        } else {
            return R.layout.item_tab1_rendering;
        }
    }

    @Override
    public void onRenderView(final DecorationcaseEntity obj, final int position, final int viewType, BravivioViewHolder holder) {

        // The no-data layout is toggled on every row render from the size of the list's data.
        if (recyclerView.getData().size() > 0) {
            ll_noData.setVisibility(View.GONE);
        } else {
            ll_noData.setVisibility(View.VISIBLE);
        }

        if (viewType == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            // Header views are kept in fields so the click handlers and tag listeners can reach
            // them later.
            screen_video1 = holder.getView(R.id.screen_video1);
            screen_video2 = holder.getView(R.id.screen_video2);
            ll_area_select = holder.getView(R.id.ll_area_select);
            ll_top = holder.getView(R.id.ll_top);
            tv_all_city = holder.getView(R.id.tv_all_city);
            tv_current_city = holder.getView(R.id.tv_current_city);

            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) ll_top.getLayoutParams();

            // Full span stretches the header across both columns of the staggered grid.
            params.setFullSpan(true);

            if (type == 1 || type == 2) {
                screen_video1.setVisibility(View.GONE);
                screen_video2.setVisibility(View.GONE);
            }
            ll_area_select.setVisibility(type == 2 ? View.GONE : View.VISIBLE);
            // The tag lists get horizontal layout managers and their data listeners only while
            // first is 1, which is its value before the first response and again after a
            // screen-data event.
            if (first == 1) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                screen_video1.setNoData("", 0);
                screen_video1.setLayoutManager(linearLayoutManager);
                screen_video1.setOnBravivioRecyclerDataListener(onBravivioRecyclerDataListenerStyle);

                LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                screen_video2.setNoData("", 0);
                screen_video2.setLayoutManager(linearLayoutManager1);
                screen_video2.setOnBravivioRecyclerDataListener(onBravivioRecyclerDataListenerHouseType);

            }
            // The area buttons route to this fragment's onClick.
            tv_all_city.setOnClickListener(this);
            tv_current_city.setOnClickListener(this);
        } else if (viewType == BravivioViewTypeEnum.FinalBottomView.ordinal()) {

            LinearLayout ll_bottom = holder.getView(R.id.ll_bottom);


            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) ll_bottom.getLayoutParams();
            // The footer is also full-span, and it is shown only when the list holds more than 4
            // items.
            params.setFullSpan(true);
            if (recyclerView.getData().size() > 4) {
                ll_bottom.setVisibility(View.VISIBLE);
            } else {
                ll_bottom.setVisibility(View.GONE);
            }
        } else {
            // The summary is rebuilt on every case render: an areaSelect of "", a styleStr of "X·"
            // and an empty houseStr give "X·".
            tv_content.setText(areaSelect + styleStr + houseStr);
            holder.setTextView(R.id.tv_name, obj.getName());//名称
            holder.setTextView(R.id.tv_company_name, obj.getCompanyName());//公司名称
            holder.setTextView(R.id.tv_zan_count, obj.getTotalCaseClick());
            holder.displayImage(R.id.cir_head, obj.getCompanyLogoUrl(), R.mipmap.icon_headdefault_me);
            holder.setVisibility(R.id.img_playing_button, View.VISIBLE);
            // An isCaseClick of 0 picks the light like icon, and any other value picks the other
            // one.
            if (obj.getIsCaseClick() == 0) {
                holder.displayImage(R.id.img_hand_zan, R.mipmap.icon_list_light_zan);
            } else {
                holder.displayImage(R.id.img_hand_zan, R.mipmap.icon_rendering_zan);
            }
            ImageView imageView = (ImageView) holder.getView(R.id.img_cover);

            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Positions 0, 4, 8 and so on get square covers, and the rest are 1.3 times as tall:
            // with imgWidth 525 the height is (int) (525 + 157.5) = 682.
            if (position % 4 == 0) {
                layoutParams.width = imgWidth;
                layoutParams.height = imgWidth;
            } else {
                layoutParams.width = imgWidth;
                layoutParams.height = (int) (imgWidth + imgWidth * 0.3);
            }
            imageView.setLayoutParams(layoutParams);

            // Falls back to the app logo when the cover fails to load.
            GlideApp.with(context).load(obj.getCoverImgUrl()).error(R.mipmap.logo).into(imageView);
            holder.onClick(R.id.ll_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the tapped position and the whole collected list so the detail screen
                    // can start at this case.
                    getActivity(EffectDetailActivity.class).putExtra("case_code", obj.getCaseCode()).putExtra("scroll_index", position).putExtra("effect_data", (Serializable) detailsList).startActivity();
                }
            });
        }
    }


    /**
     * Feeds and renders the style tag list (category 1) and applies a picked style to the grid.
     */
    OnBravivioRecyclerDataListener<ScreenTyepEntity> onBravivioRecyclerDataListenerStyle = new OnBravivioRecyclerDataListener<ScreenTyepEntity>() {

        @Override
        public int getItemViewLayout(ScreenTyepEntity item, int position, int viewType) {
            return R.layout.item_effect_tag;
        }

        @Override
        public void onRenderView(final ScreenTyepEntity obj, int position, int viewType, BravivioViewHolder holder) {
            TextView tv_tag_name = holder.getView(R.id.tv_tag);
            tv_tag_name.setText(obj.getScreenName());
            // The tag whose id equals styleId is highlighted; because "全部" has id -1, it is
            // highlighted when no style is chosen.
            if (styleId == obj.getScreenId()) {
                tv_tag_name.setBackground(context.getDrawable(R.drawable.effect_scrren_tag_bg));
            } else {
                tv_tag_name.setBackground(null);
            }
            holder.onClick(R.id.tv_tag, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "全部" clears the style label, and any other tag sets it to the tag name plus
                    // "·".
                    if ("全部".equals(obj.getScreenName())) {
                        styleStr = "";
                        if (!"所有效果图(全国)·".equals(areaSelect) || !"本地效果图·".equals(areaSelect)) {
                            areaSelect = "筛选";
                        }
                    } else {
                        if (!"所有效果图(全国)·".equals(areaSelect) || !"本地效果图·".equals(areaSelect)) {
                            areaSelect = "";
                        }
                        styleStr = obj.getScreenName() + "·";
                    }
                    styleId = obj.getScreenId();
                    // Redraws the tags to move the highlight, then reloads the grid from page 1
                    // with the new styleId.
                    screen_video1.notifyDataChanged();
                    recyclerView.loadData(1);
                }
            });
        }

        @Override
        public void getData(int page, PageDataCallBack<ScreenTyepEntity> callBack) {
            SimpleHttpCallBack<List<ScreenTyepEntity>> simpleHttpCallBack = new SimpleHttpCallBack<List<ScreenTyepEntity>>() {
                @Override
                public void onCallBackEntity(boolean isSuccess, String message, List<ScreenTyepEntity> list) {
                    super.onCallBackEntity(isSuccess, message, list);
                    if (isSuccess) {
                        // On success the first entry is replaced, not shifted, by a synthetic "全部"
                        // tag with id -1. A null or empty list is passed on unchanged.
                        if (list != null && list.size() > 0) {
                            ScreenTyepEntity screenTyepEntity = new ScreenTyepEntity();
                            screenTyepEntity.setScreenName("全部");
                            screenTyepEntity.setScreenId(-1);
                            list.set(0, screenTyepEntity);
                        }
                        callBack.loadData(1, list, true);
                    } else {
                        // A failed request only ends the loading state.
                        callBack.loadDone();
                    }
                }
            };
            RequestServer.showCategory(1, simpleHttpCallBack);
        }
    };

    /**
     * Same as the style listener, but for house types: category 3, with houseTypeId, houseStr and
     * screen_video2.
     */
    OnBravivioRecyclerDataListener<ScreenTyepEntity> onBravivioRecyclerDataListenerHouseType = new OnBravivioRecyclerDataListener<ScreenTyepEntity>() {

        @Override
        public int getItemViewLayout(ScreenTyepEntity item, int position, int viewType) {
            return R.layout.item_effect_tag;
        }

        @Override
        public void onRenderView(final ScreenTyepEntity obj, int position, int viewType, BravivioViewHolder holder) {
            TextView tv_tag_name = holder.getView(R.id.tv_tag);
            tv_tag_name.setText(obj.getScreenName());
            if (houseTypeId == obj.getScreenId()) {
                tv_tag_name.setBackground(context.getDrawable(R.drawable.effect_scrren_tag_bg));
            } else {
                tv_tag_name.setBackground(null);
            }
            holder.onClick(R.id.tv_tag, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("全部".equals(obj.getScreenName())) {
                        houseStr = "";
                        if (!"所有效果图(全国)·".equals(areaSelect) || !"本地效果图·".equals(areaSelect)) {
                            areaSelect = "筛选";
                        }
                    } else {
                        if (!"所有效果图(全国)·".equals(areaSelect) || !"本地效果图·".equals(areaSelect)) {
                            areaSelect = "";
                        }
                        houseStr = obj.getScreenName() + "·";
                    }
                    houseTypeId = obj.getScreenId();
                    screen_video2.notifyDataChanged();
                    recyclerView.loadData(1);
                }
            });
        }

        @Override
        public void getData(int page, PageDataCallBack<ScreenTyepEntity> callBack) {
            SimpleHttpCallBack<List<ScreenTyepEntity>> simpleHttpCallBack = new SimpleHttpCallBack<List<ScreenTyepEntity>>() {
                @Override
                public void onCallBackEntity(boolean isSuccess, String message, List<ScreenTyepEntity> list) {
                    super.onCallBackEntity(isSuccess, message, list);
                    if (isSuccess) {
                        if (list != null && list.size() > 0) {
                            ScreenTyepEntity screenTyepEntity = new ScreenTyepEntity();
                            screenTyepEntity.setScreenName("全部");
                            screenTyepEntity.setScreenId(-1);
                            list.set(0, screenTyepEntity);
                        }
                        callBack.loadData(1, list, true);
                    } else {
                        callBack.loadDone();
                    }
                }
            };
            RequestServer.showCategory(3, simpleHttpCallBack);
        }
    };

    /**
     * Reset to 1 by the screen-data event and raised by every case response.
     */
    private int first = 1;

    @Subscribe
    public void onEvent(String s) {
        // The limit of 2 keeps underscores in the search text: "action1_a_b" splits into "action1"
        // and "a_b".
        String[] data = s.split("_", 2);
        if ("action1".equals(data[0])) {
            searchResult = data[1];
            recyclerView.loadData(1);
        }
    }


    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        // Only screen-data events with effectType 1 apply. They replace every filter and label at
        // once, with missing ids falling back to -1, then set the header up again and reload page
        // 1.
        if ("actionScreenData".equals(action) && intent.getIntExtra("effectType", 0) == 1) {
            localData = intent.getBooleanExtra("areaSelectCity", false);
            areaSelect = intent.getStringExtra("areaSelect");
            styleStr = intent.getStringExtra("styleStr");
            styleId = intent.getIntExtra("styleId", -1);
            houseStr = intent.getStringExtra("houseStr");
            houseTypeId = intent.getIntExtra("houseId", -1);
            first = 1;
            recyclerView.loadData(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onActivityCreated so the fragment stops receiving events
        // after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
