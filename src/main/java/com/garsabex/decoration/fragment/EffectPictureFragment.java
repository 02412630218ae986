/*
 * Shows decoration cases as a two-column staggered grid loaded page by page from the server, with
 * one full-width header row and one full-width footer row around them. The header holds three
 * horizontal chip strips (style, area, price) and nationwide/local toggles. Filter state is kept
 * in fields shared by the strip listeners, onClick, the EventBus search handler and the broadcast
 * handler. Each change reloads page 1, and getData sends the current ids with the request. The
 * type argument decides which strips appear and whether the favorites endpoint or the case
 * endpoint is queried.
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

import com.alibaba.fastjson.JSON;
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
import com.garsabex.decoration.entity.ScreenDataEntity;
import com.garsabex.decoration.entity.ScreenTyepEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.AppUserInfo;
import com.garsabex.decoration.util.GridLaoutManagerItemDecoration;
import com.garsabex.decoration.view.EffectView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * description:效果图fragment
 */
public class EffectPictureFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<DecorationcaseEntity> {
    /**
     * Main list; its single top and bottom final views host the filter header and the footer, and
     * getData feeds its pages.
     */
    private BravivioSwipeRefreshRecyclerView<DecorationcaseEntity> recyclerView;
    /**
     * Argument key read once in onActivityCreated; a missing value means type 0.
     */
    public static final String EXTRA_SHOW_SCRREN_TYPE = "screen_type";
    /**
     * Floating filter bar; the scroll listener hides it while the header row is laid out and shows
     * it otherwise, and tapping it opens the popup filter.
     */
    private LinearLayout ll_screen;
    /**
     * Empty-state view, shown whenever the list's data is empty at render time.
     */
    private LinearLayout ll_noData;
    /**
     * Summary line rebuilt from areaSelect, styleStr, acreageStr and priceStr each time a case
     * item is bound.
     */
    private TextView tv_content;
    private BravivioRecyclerView<ScreenTyepEntity> screen1;//风格
    private BravivioRecyclerView<ScreenDataEntity> screen2;//面积
    private BravivioRecyclerView<ScreenDataEntity> screen3;//价格
    /**
     * These header views, like the three strips, are assigned only when the header row is bound in
     * onRenderView, so they stay null until then.
     */
    private LinearLayout ll_area_select;
    private LinearLayout ll_top;
    private TextView tv_all_city;
    private TextView tv_current_city;
    /**
     * -1 is the "no style" value; the style strip rewrites its first chip to carry -1 so choosing
     * it clears the filter.
     */
    private int styleId = -1;
    /**
     * Area and price ids are strings compared with equals against the JSON entries; "-1" is the
     * initial value sent to the server.
     */
    private String acreageId = "-1";
    private String priceId = "-1";
    /**
     * Prefix of the summary: "筛选", "", or one of the two area labels. Once an area label is set,
     * strip clicks leave it alone; otherwise a specific chip sets it to "" and a "全部" chip sets it
     * back to "筛选".
     */
    private String areaSelect = "筛选";
    /**
     * Each of these three is "" for no filter or the chip name plus "·", e.g. "X·", so the
     * concatenated summary reads like "本地效果图·X·Y·".
     */
    private String styleStr = "";
    private String acreageStr = "";
    private String priceStr = "";
    /**
     * Set only by onEvent and passed straight to showDesignCase; null until a search event
     * arrives.
     */
    private String searchResult;//首页搜索结果
    private int type;//0效果图;1案例;2我的收藏
    /**
     * Mirrors every page loaded so far: cleared when page 1 is requested and appended on each
     * successful response, then handed whole to the detail screen.
     */
    private List<DecorationcaseEntity> detailsList = new ArrayList<>();//案例集合

    /**
     * True after the local toggle or a broadcast selecting local; sent as the last filter argument
     * of showDesignCase.
     */
    private boolean localData = false;
    /**
     * Cover width for one column: half the screen width after taking 30 pixels off for spacing.
     */
    private int imgWidth;
    /**
     * The strips get their listeners only while a header bind sees this equal to 1. onResume and
     * the broadcast reset it to 1, and every page response increments it before the data is handed
     * on.
     */
    private int first = 1;
    /**
     * 加载数据
     */
    OnBravivioRecyclerDataListener<ScreenTyepEntity> onBravivioRecyclerDataListenerStyle = new OnBravivioRecyclerDataListener<ScreenTyepEntity>() {
        @Override
        public void getData(int currentPage, final PageDataCallBack<ScreenTyepEntity> callBack) {
            RequestServer.showCategory(1, new SimpleHttpCallBack<List<ScreenTyepEntity>>() {

                @Override
                public void onCallBackEntity(boolean isSuccess, String message, List<ScreenTyepEntity> entity) {
                    super.onCallBackEntity(isSuccess, message, entity);
                    if (isSuccess) {
                        if (entity != null && entity.size() > 0) {//第一项替换为默认选择全部
                            // The server's first entry is overwritten, not shifted: [A, B, C]
                            // becomes [全部, B, C], with "全部" carrying id -1.
                            ScreenTyepEntity temp = new ScreenTyepEntity();
                            temp.setScreenName("全部");
                            temp.setScreenId(-1);
                            entity.set(0, temp);
                        }
                        callBack.loadData(1, entity, true);
                    } else {
                        callBack.loadDone();
                    }

                }
            });

        }

        @Override
        public void onRenderView(final ScreenTyepEntity obj, int index, int viewType, BravivioViewHolder holder) {
            final TextView tv = holder.getView(R.id.tv_tag);
            tv.setText(obj.getScreenName());
            // Both branches are needed because bound views are reused, so a chip that was
            // highlighted must have its background cleared.
            if (styleId == obj.getScreenId()) {//指定颜色
                tv.setBackground(context.getDrawable(R.drawable.effect_scrren_tag_bg));
            } else {
                tv.setBackground(null);
            }
            // A chip click updates the summary text piece, stores the id, redraws the strip so the
            // highlight moves, then reloads the main list from page 1.
            holder.onClick(R.id.tv_tag, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("全部".equals(obj.getScreenName())) {//选择全部
                        styleStr = "";
                        // The two area labels are checked by exact text, trailing "·" included, so
                        // an area choice survives style, area and price changes.
                        if (!"所有效果图(全国)·".equals(areaSelect) && !"本地效果图·".equals(areaSelect)) {
                            areaSelect = "筛选";
                        }
                    } else {
                        if (!"所有效果图(全国)·".equals(areaSelect) && !"本地效果图·".equals(areaSelect)) {
                            areaSelect = "";
                        }
                        styleStr = obj.getScreenName() + "·";
                    }
                    styleId = obj.getScreenId();
                    screen1.notifyDataChanged();
                    recyclerView.loadData(1);
                }
            });
        }

        @Override
        public int getItemViewLayout(ScreenTyepEntity itemData, int index, int viewType) {
            return R.layout.item_effect_tag;
        }
    };
    /**
     * 加载数据
     */
    OnBravivioRecyclerDataListener<ScreenDataEntity> onBravivioRecyclerDataListenerAcreage = new OnBravivioRecyclerDataListener<ScreenDataEntity>() {
        @Override
        public void getData(int currentPage, final PageDataCallBack<ScreenDataEntity> callBack) {
            String jsonString = AppUserInfo.getJson(context, "ScreenAcreage.json");
            if (StringUtils.isNotEmpty(jsonString)) {
                final List<ScreenDataEntity> list = JSON.parseArray(jsonString.toString(), ScreenDataEntity.class);
                callBack.loadData(1, list, true);
            }

        }

        @Override
        public void onRenderView(final ScreenDataEntity obj, int index, int viewType, BravivioViewHolder holder) {
            final TextView tv = holder.getView(R.id.tv_tag);
            tv.setText(obj.getScreenName());
            if (acreageId.equals(obj.getScreenId())) {//指定颜色
                tv.setBackground(context.getDrawable(R.drawable.effect_scrren_tag_bg));
            } else {
                tv.setBackground(null);
            }
            holder.onClick(R.id.tv_tag, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same rules as the style strip, applied to acreageStr and the string
                    // acreageId.
                    if ("全部".equals(obj.getScreenName())) {//选择全部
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
                    screen2.notifyDataChanged();
                    recyclerView.loadData(1);
                }
            });
        }

        @Override
        public int getItemViewLayout(ScreenDataEntity itemData, int index, int viewType) {
            return R.layout.item_effect_tag;
        }
    };

    /**
     * 加载数据
     */
    OnBravivioRecyclerDataListener<ScreenDataEntity> onBravivioRecyclerDataListenerPrice = new OnBravivioRecyclerDataListener<ScreenDataEntity>() {
        @Override
        public void getData(int currentPage, final PageDataCallBack<ScreenDataEntity> callBack) {
            String jsonString = AppUserInfo.getJson(context, "ScreenPrice.json");
            if (StringUtils.isNotEmpty(jsonString)) {
                final List<ScreenDataEntity> list = JSON.parseArray(jsonString.toString(), ScreenDataEntity.class);
                callBack.loadData(1, list, true);
            }
        }

        @Override
        public void onRenderView(final ScreenDataEntity obj, int index, int viewType, BravivioViewHolder holder) {
            final TextView tv = holder.getView(R.id.tv_tag);
            tv.setText(obj.getScreenName());
            if (priceId.equals(obj.getScreenId())) {//指定颜色
                tv.setBackground(context.getDrawable(R.drawable.effect_scrren_tag_bg));
            } else {
                tv.setBackground(null);
            }
            holder.onClick(R.id.tv_tag, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("全部".equals(obj.getScreenName())) {
                        priceStr = "";
                        if (!"所有效果图(全国)·".equals(areaSelect) && !"本地效果图·".equals(areaSelect)) {
                            areaSelect = "筛选";
                        }
                    } else {
                        if (!"所有效果图(全国)·".equals(areaSelect) && !"本地效果图·".equals(areaSelect)) {
                            areaSelect = "";
                        }
                        priceStr = obj.getScreenName() + "·";
                    }
                    priceId = obj.getScreenId();
                    screen3.notifyDataChanged();
                    recyclerView.loadData(1);
                }
            });
        }

        @Override
        public int getItemViewLayout(ScreenDataEntity itemData, int index, int viewType) {
            return R.layout.item_effect_tag;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; views are looked up later, in initView.
        return inflater.inflate(R.layout.fragment_effect_picture, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if a subscriber registers twice, so the check keeps a second
        // onActivityCreated call on the same instance from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // getArguments() must be non-null here; type must be known before initData, because its
        // scroll listener reads type.
        type = getArguments().getInt(EXTRA_SHOW_SCRREN_TYPE, 0);
        // Order matters: views are found first, initData then configures recyclerView, and
        // initListener attaches the data source that triggers loading.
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
        // On a 1080-pixel-wide screen this gives (1080 - 30) / 2 = 525.
        imgWidth = (context.getResources().getDisplayMetrics().widthPixels - 30) / 2;
        Log.e("TAG", "控件宽度: " + imgWidth);
        // One top and one bottom slot are reserved; getItemViewLayout and onRenderView recognise
        // them by the FinalTopView and FinalBottomView view types.
        recyclerView.setTopFinalCount(1);
        recyclerView.setBottomFinalCount(1);
        recyclerView.getSuperRecyclerView().setHasFixedSize(true);
        recyclerView.getSuperRecyclerView().setItemAnimator(null);
        recyclerView.addItemDecoration(new GridLaoutManagerItemDecoration(10, 10));
        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        //防止数据跳动
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.getSuperRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //获取每列第一个完全显示的ItemPosition
                int[] lastVisibleItem = new int[2];
                staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(lastVisibleItem);
                // Position 0 is the header, so a column starting at 1 means the list is back at
                // its first cases; span reassignment runs only once scrolling has stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem[0] == 1 || lastVisibleItem[1] == 1)) {
                    //回到顶部时重新分配列，防止布局错乱
                    staggeredGridLayoutManager.invalidateSpanAssignments();
                }
            }
        });
        //滑动隐藏控件
        recyclerView.getSuperRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // On the favorites page the floating bar is never toggled here.
                if (type != 2) {//不是收藏页面
                    // A non-null view for position 0 means the header with its own filters is laid
                    // out, so the floating bar is hidden until the header scrolls away.
                    if (recyclerView.getLayoutManager().findViewByPosition(0) != null) {
                        ll_screen.setAlpha(0);
                        ll_screen.setVisibility(View.GONE);
                    } else {
                        ll_screen.setVisibility(View.VISIBLE);
                        ll_screen.setAlpha(1);
                    }
                }
            }
        });
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
        // Only the floating bar is wired here; the two area toggles are wired each time the header
        // row is bound.
        ll_screen.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_all_city://全国
                // Choosing nationwide clears localData, sets the area label, moves the highlight
                // to the nationwide toggle and reloads page 1.
                localData = false;
                areaSelect = "所有效果图(全国)·";
                tv_all_city.setBackground(context.getDrawable(R.drawable.effect_scrren_tag_bg));
                tv_current_city.setBackground(null);
                recyclerView.loadData(1);
                break;
            case R.id.tv_current_city://本地
                // Mirror of the nationwide case with localData true and the local label.
                localData = true;
                areaSelect = "本地效果图·";
                tv_all_city.setBackground(null);
                tv_current_city.setBackground(context.getDrawable(R.drawable.effect_scrren_tag_bg));
                recyclerView.loadData(1);
                break;
            case R.id.ll_screen://筛选
                // The bar is hidden while the popup is open; the popup's close callback makes it
                // visible again.
                ll_screen.setAlpha(0);
                ll_screen.setVisibility(View.GONE);
                final BravivioPopupMenu bravivioPopupMenu = BravivioPopupMenu.newInstance(context);
                // The popup view is seeded with the current type, area label and style, area and
                // price ids, so it opens on the active filters.
                EffectView view = new EffectView(context, bravivioPopupMenu, 0, type, areaSelect, styleId, -1, acreageId, priceId);
                bravivioPopupMenu.addItem(view).setOnBravivioMenuShowListener(new OnBravivioMenuListener() {
                    @Override
                    public void onBeforeShow(BravivioPopupMenu popupMenu) {

                    }

                    @Override
                    public void onAfterShow(BravivioPopupMenu popupMenu) {

                    }

                    @Override
                    public void onBeforeClose(BravivioPopupMenu popupMenu) {

                    }

                    @Override
                    public void close(BravivioPopupMenu popupMenu) {
                        ll_screen.setAlpha(1);
                        ll_screen.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onItemClick(BravivioMenuItem item) {
                    }
                }).showFromTop(findViewById(R.id.view_line));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume, including the first, resets the strip set-up counter and reloads from page
        // 1.
        first = 1;
        recyclerView.loadData(1);
    }

    @Override
    public void getData(final int page, final PageDataCallBack<DecorationcaseEntity> callBack) {
        if (page == 1) {
            detailsList.clear();
        }
        SimpleHttpCallBack simpleHttpCallBack = new SimpleHttpCallBack<List<DecorationcaseEntity>>() {

            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<DecorationcaseEntity> entity) {
                super.onCallBackEntity(isSuccess, message, entity);
                if (isSuccess) {
                    // Only successful pages are added to the details copy, but first is
                    // incremented and the result is forwarded on success and failure alike.
                    detailsList.addAll(entity);
                }
                first++;
                callBack.loadData(page, entity);
            }
        };
        // Favorites use showMyFocusOn(page, 5, 0, ...); every other type queries showDesignCase
        // with the price, style and area ids, search term and local flag.
        if (type == 2) {//我的收藏
            RequestServer.showMyFocusOn(page, 5, 0, simpleHttpCallBack);
        } else {//全部
            RequestServer.showDesignCase(page, 0, priceId, styleId, acreageId, -1, searchResult, localData, simpleHttpCallBack);
        }

    }

    @Override
    public int getItemViewLayout(DecorationcaseEntity itemData, int index, int viewType) {
        // The header and footer slots get their own layouts; every other row is a case card.
        if (viewType == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            return R.layout.item_effect_picture_top;
        } else if (viewType == BravivioViewTypeEnum.FinalBottomView.ordinal()) {
            return R.layout.item_effect_picture_bottom;
        } else {
            return R.layout.item_tab1_rendering;
        }
    }

    @Override
    public void onRenderView(final DecorationcaseEntity obj, final int position, int viewType, BravivioViewHolder holder) {
        // Checked on every bind of any row, so the empty view follows the data as pages load or
        // reset.
        if (recyclerView.getData().size() > 0) {
            ll_noData.setVisibility(View.GONE);
        } else {
            ll_noData.setVisibility(View.VISIBLE);
        }
        if (viewType == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            // Header views are kept in fields so the strip listeners and onClick can reach them
            // after binding.
            screen1 = (BravivioRecyclerView<ScreenTyepEntity>) holder.getView(R.id.screen1);
            screen2 = (BravivioRecyclerView<ScreenDataEntity>) holder.getView(R.id.screen2);
            screen3 = (BravivioRecyclerView<ScreenDataEntity>) holder.getView(R.id.screen3);
            ll_area_select = (LinearLayout) holder.getView(R.id.ll_area_select);
            ll_top = (LinearLayout) holder.getView(R.id.ll_top);
            tv_all_city = holder.getView(R.id.tv_all_city);
            tv_current_city = holder.getView(R.id.tv_current_city);
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) ll_top.getLayoutParams();
            layoutParams.setFullSpan(true);//占用全部span
            // Type 1 shows only the style strip, type 2 hides all strips and the area toggles, and
            // any other type shows everything.
            if (type == 1) {//案例
                screen2.setVisibility(View.GONE);
                screen3.setVisibility(View.GONE);
            } else if (type == 2) {//我的收藏
                screen1.setVisibility(View.GONE);
                screen2.setVisibility(View.GONE);
                screen3.setVisibility(View.GONE);
                ll_area_select.setVisibility(View.GONE);
            }
            // Strip set-up runs only when first is 1, so later header binds keep the existing
            // listeners.
            if (first == 1) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                screen1.setLayoutManager(layoutManager);
                screen1.setNoData("", 0);
                screen1.setOnBravivioRecyclerDataListener(onBravivioRecyclerDataListenerStyle);

                LinearLayoutManager layoutManager2 = new LinearLayoutManager(context);
                layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                screen2.setLayoutManager(layoutManager2);
                screen2.setNoData("", 0);
                screen2.setOnBravivioRecyclerDataListener(onBravivioRecyclerDataListenerAcreage);

                LinearLayoutManager layoutManager3 = new LinearLayoutManager(context);
                layoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
                screen3.setLayoutManager(layoutManager3);
                screen3.setNoData("", 0);
                screen3.setOnBravivioRecyclerDataListener(onBravivioRecyclerDataListenerPrice);
            }
            // Re-attached on each header bind because the toggle views are re-read from the holder
            // here.
            tv_all_city.setOnClickListener(this);
            tv_current_city.setOnClickListener(this);
        } else if (viewType == BravivioViewTypeEnum.FinalBottomView.ordinal()) {
            LinearLayout ll_bottom = (LinearLayout) holder.getView(R.id.ll_bottom);
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) ll_bottom.getLayoutParams();
            layoutParams.setFullSpan(true);//占用全部span
            // The footer appears only past 4 loaded items: 4 items hide it, 5 show it.
            if (recyclerView.getData().size() > 4) {
                ll_bottom.setVisibility(View.VISIBLE);
            } else {
                ll_bottom.setVisibility(View.GONE);
            }
        } else {
            // Rebuilt on every card bind, so the summary reflects the latest filter fields after a
            // reload.
            tv_content.setText(areaSelect + styleStr + acreageStr + priceStr);
            holder.setTextView(R.id.tv_name, obj.getName());
            holder.setTextView(R.id.tv_zan_count, obj.getTotalCaseClick());
            holder.setTextView(R.id.tv_company_name, obj.getCompanyName());
            holder.displayImage(R.id.cir_head, obj.getCompanyLogoUrl(), R.mipmap.icon_headdefault_me);
            // An isCaseClick of 0 shows the light like icon; any other value shows the other icon.
            holder.displayImage(R.id.img_hand_zan, obj.getIsCaseClick() == 0 ? R.mipmap.icon_list_light_zan : R.mipmap.icon_rendering_zan);
            ImageView img_cover = (ImageView) holder.getView(R.id.img_cover);
            ViewGroup.LayoutParams layoutParams = img_cover.getLayoutParams();
            // Positions divisible by 4 get a square cover; the rest are 1.3 times taller. With
            // imgWidth 525 that is 525 × 525 or 525 × 682.
            if (position % 4 == 0) {
                layoutParams.width = imgWidth;
                layoutParams.height = imgWidth;
            } else {
                layoutParams.width = imgWidth;
                layoutParams.height = (int) (imgWidth + imgWidth * 0.3);
            }
            img_cover.setLayoutParams(layoutParams);
            GlideApp.with(context).load(obj.getCoverImgUrl()).error(R.mipmap.logo).into(img_cover);
            holder.onClick(R.id.ll_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen receives the case code, this row's position and the whole
                    // accumulated details list; the cast works because the list is an ArrayList.
                    getActivity(EffectDetailActivity.class)
                            .putExtra("case_code", obj.getCaseCode())
                            .putExtra("scroll_index", position)
                            .putExtra("effect_data", (Serializable) detailsList)
                            .startActivity();
                }
            });

        }
    }
    /**
     * Registered in onActivityCreated; with EventBus's default thread mode this runs on the thread
     * that posted the event.
     */
    @Subscribe
    public void onEvent(String event) {//接收效果图界面数据
        // Events look like "action0_<text>"; only action0 is handled, and the whole text after the
        // first underscore, which may be empty, becomes the search term.
        String[] parm = event.split("_", 2);
        // Only "action0" events set the search term used by showDesignCase and reload page 1;
        // other prefixes are ignored.
        if ("action0".equals(parm[0])) {//首页,顶部木有筛选
            searchResult = parm[1];
            recyclerView.loadData(1);
        }
    }

    /**
     * 接收到广播会调用
     */
    @Override
    public void onDefaultEvent(String event, Intent intent) {
        // Only "actionScreenData" broadcasts whose effectType is 0 (also 0 when absent) apply
        // here.
        super.onDefaultEvent(event, intent);
        if ("actionScreenData".equals(event) && intent.getIntExtra("effectType", 0) == 0) {
            // Every filter field is replaced from the extras at once, so extras missing from the
            // intent overwrite the current values with the getter defaults.
            localData = intent.getBooleanExtra("areaSelectCity", false);
            areaSelect = intent.getStringExtra("areaSelect");
            styleStr = intent.getStringExtra("styleStr");
            styleId = intent.getIntExtra("styleId", -1);
            acreageStr = intent.getStringExtra("acreageStr");
            acreageId = intent.getStringExtra("acreageId");
            priceStr = intent.getStringExtra("priceStr");
            priceId = intent.getStringExtra("priceId");
            // Resetting first lets the next header bind set up the strips again before page 1 is
            // reloaded.
            first = 1;
            recyclerView.loadData(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the guarded register in onActivityCreated, so onEvent stops firing once the
        // fragment is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().unregister(this);

        }
    }
}
