/*
 * Drives the home decoration tab: a two-column staggered list of design cases, topped by two
 * full-width header rows, plus a city selector that slides out from the side. The list view calls
 * getData for each page; getData reloads recommended masters, clears the shared case list on page
 * 1, appends each successful page and hands the rows back. getItemViewLayout and onRenderView then
 * choose and fill the menu header, the master/rendering header or a case card, and header clicks
 * go to onClick. The chosen city is kept as a global request parameter, and changing it through a
 * location result or onDefaultEvent reloads from page 1. A handler collapses the expanded city
 * button four seconds after it opens.
 */
package com.garsabex.decoration.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.extend.glide.GlideApp;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.android.base.views.list.BravivioViewTypeEnum;
import com.bravivio.base.map.listener.OnBravivioLocationListener;
import com.bravivio.base.map.utils.BravivioMapUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab1.DecorationCompanyActivity;
import com.garsabex.decoration.activity.tab1.DesignOfferActivity;
import com.garsabex.decoration.activity.tab1.DesignerActivity;
import com.garsabex.decoration.activity.tab1.EffectDetailActivity;
import com.garsabex.decoration.activity.tab1.EffectPictureActivity;
import com.garsabex.decoration.activity.tab1.FurnitureBuildActivity;
import com.garsabex.decoration.activity.tab1.LoadDcxjActivity;
import com.garsabex.decoration.activity.tab1.MoreArticleActivity;
import com.garsabex.decoration.activity.tab1.ProvinceActivity;
import com.garsabex.decoration.activity.tab1.RenovationCaseActivity;
import com.garsabex.decoration.activity.tab1.SelfHelpDecorationActivity;
import com.garsabex.decoration.activity.tab1.SoftwearCollocationActivity;
import com.garsabex.decoration.activity.tab1.SupervisorActivity;
import com.garsabex.decoration.adapter.MasterAdapter;
import com.garsabex.decoration.adapter.WelcomePagerAdapter;
import com.garsabex.decoration.entity.AdvertEntity;
import com.garsabex.decoration.entity.DecorationcaseEntity;
import com.garsabex.decoration.entity.HomePageEntity;
import com.garsabex.decoration.entity.MasterworkEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.AdvertUtils;
import com.garsabex.decoration.util.AppUserInfo;
import com.garsabex.decoration.util.GridLaoutManagerItemDecoration;
import com.garsabex.decoration.view.MyAdvertView;
import com.youth.banner.listener.OnBannerListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @ClassName:Tab1Fragment
 * @Description:装修
 */
public class Tab1Fragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<DecorationcaseEntity> {

    /**
     * The paged list gets its data from this fragment through getData, getItemViewLayout and
     * onRenderView; initListener sets this fragment as its listener.
     */
    private BravivioSwipeRefreshRecyclerView<DecorationcaseEntity> recyclerView;
    /**
     * One 10dp spacing decoration is built in initData and reused each time the recommended-master
     * grid is bound.
     */
    private GridLaoutManagerItemDecoration gridLaoutManagerItemDecoration;

    private LinearLayout ll_city,ll_city_btn;
    private ImageView img_location_in, img_location_out;
    private TextView tv_city;
    /**
     * True while the city button is collapsed. A tap on ll_city passes it to showLocationIcon,
     * which flips it, so taps alternate between expand and collapse.
     */
    private boolean showLocation = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab1, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so this check skips registration
        // when it has already happened.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Views must be bound before initData configures the list and before initListener attaches
        // click handlers to them.
        initView();
        initData();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
        img_location_in = getView(R.id.img_location_in);
        img_location_out = getView(R.id.img_location_out);
        tv_city = getView(R.id.tv_city);
        ll_city = getView(R.id.ll_city);
        ll_city_btn = getView(R.id.ll_city_btn);
        // Shows the city stored as a global request parameter if one has been set; otherwise it
        // falls back to a fixed default city name.
        if(OKHttpUtils.getFinalParams("city")!=null){
            tv_city.setText(OKHttpUtils.getFinalParams("city").toString());
        }else {
            tv_city.setText("合肥市");
        }
    }

    /**
     * Card width in pixels for each column, computed once in initData. For example, a 1080px-wide
     * screen gives (1080 - 30) / 2 = 525.
     */
    private int imgWidth ;
    private void initData() {
        int witdh =  context.getResources().getDisplayMetrics().widthPixels;
        imgWidth = (witdh-30)/2;
        Log.e("TAG", "控件宽度: "+imgWidth);
        gridLaoutManagerItemDecoration = new GridLaoutManagerItemDecoration(DensityUtils.dip2px(10), DensityUtils.dip2px(10));
        // The first two adapter positions are fixed top views; getItemViewLayout and onRenderView
        // treat index 0 and index 1 as the two headers.
        recyclerView.setTopFinalCount(2);
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // With automatic gap handling off, gaps in the staggered columns are only dealt with by
        // the scroll listener below.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.getSuperRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int[] firstVisibleItems = new int[2];
                firstVisibleItems = layoutManager.findFirstCompletelyVisibleItemPositions(firstVisibleItems);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When scrolling stops with position 1 (the second header) fully visible at
                    // the top of either span, span assignments are dropped. The next layout then
                    // recomputes them, which closes gaps near the top.
                    if (firstVisibleItems[0] == 1 || firstVisibleItems[1] == 1) {
                        layoutManager.invalidateSpanAssignments();
                    }
                }
            }
        });
        // Loads the first page; in getData, page 1 also clears the accumulated case list.
        recyclerView.loadData(1);
        setStatusBar();
        // The city button starts expanded, and the handler collapses it after four seconds.
        showLocationIcon(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 1 starts a new location fix.
        if(requestCode==1){
            BravivioMapUtils.getInstance(context).startLocation(new OnBravivioLocationListener() {
                @Override
                public void onLocation(AMapLocation aMapLocation) {
                    // Error code 0 means the fix succeeded. On a null location or any other code,
                    // the city and the list are left unchanged.
                    if(aMapLocation!=null&&aMapLocation.getErrorCode()==0){
                        // The city is stored as a global request parameter so later requests carry
                        // it; the list then restarts at page 1.
                        OKHttpUtils.addFinalParams("city",aMapLocation.getCity());
                        tv_city.setText(aMapLocation.getCity());
                        recyclerView.loadData(1);
                    }
                }
            });
        }
    }

    private void initListener() {
        // Makes this fragment the data and rendering source before page 1 is requested.
        recyclerView.setOnBravivioRecyclerDataListener(this);
        recyclerView.loadData(1);
        ll_city.setOnClickListener(this);
        // ll_citys is only visible while the city button is expanded (see showLocationIcon).
        findViewById(R.id.ll_citys).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_city:
                // Passing the current flag toggles the button: true expands it, false collapses
                // it.
                showLocationIcon(showLocation);
                break;
            case R.id.ll_citys:
                getActivity(ProvinceActivity.class).startActivity();
                break;
            case R.id.ll_tab1_effect:
                getActivity(EffectPictureActivity.class).startActivity();
                break;
            case R.id.ll_tab1_case:
                getActivity(RenovationCaseActivity.class).startActivity();
                break;
            case R.id.ll_tab1_company:
                getActivity(DecorationCompanyActivity.class).startActivity();
                break;
            case R.id.ll_tab1_designer:
                getActivity(DesignerActivity.class).startActivity();
                break;
            case R.id.ll_tab1_home:
                getActivity(FurnitureBuildActivity.class).startActivity();
                break;
            case R.id.ll_tab1_offer:
                // When goLogin returns false, the quote page is not opened.
                if (!AppUserInfo.goLogin(context))
                    return;
                getActivity(DesignOfferActivity.class).startActivity();
                break;
            case R.id.ll_tab1_repair:
                getActivity(MoreArticleActivity.class).startActivity();
                break;
            case R.id.ll_tab1_selfhelp:
                getActivity(SelfHelpDecorationActivity.class).startActivity();
                break;
            case R.id.ll_tab1_softload:
                getActivity(SoftwearCollocationActivity.class).startActivity();
                break;
            case R.id.ll_tab1_supervisor:
                getActivity(SupervisorActivity.class).startActivity();
                break;
            case R.id.ll_tab1_dcxj:
                // If the package is installed, its launch intent is started in a new task, and a
                // null launch intent does nothing. If it is not installed, an in-app page opens
                // instead.
                if(AppUserInfo.checkPackInfo(context, "com.bravivio.dcxj.xszs")){
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.bravivio.dcxj.xszs");
                    if (intent != null) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }else {
                    getActivity(LoadDcxjActivity.class).startActivity();
                }
                break;
        }
    }


    /**
     * Expanding slides ll_city_btn in from 154dp to its left over 300 ms, swaps the icons, shows
     * ll_citys and queues the collapse message. Collapsing runs a zero-distance translation with
     * fill-after; this replaces the earlier animation, so the button stays at its layout position.
     * It then swaps the icons back and hides ll_citys. Each branch sets showLocation to the
     * opposite of show.
     */
    private void showLocationIcon(boolean show) {
        if (show) {
            showLocation = false;
            TranslateAnimation animation = new TranslateAnimation(-DensityUtils.dip2px(154), 0, 0, 0);
            animation.setDuration(300);
            AnimationSet set = new AnimationSet(true);
            set.setFillAfter(true);
            set.addAnimation(animation);
            img_location_in.setVisibility(View.GONE);
            img_location_out.setVisibility(View.VISIBLE);
            ll_city_btn.startAnimation(set);
            findViewById(R.id.ll_citys).setVisibility(View.VISIBLE);
            // Queues a message with what = 1; handleMessage collapses the button 4000 ms later.
            handler.sendEmptyMessageDelayed(1,4000);
        } else {
            showLocation = true;
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 0);
            animation.setDuration(300);
            AnimationSet set = new AnimationSet(true);
            set.setFillAfter(true);
            set.addAnimation(animation);
            img_location_in.setVisibility(View.VISIBLE);
            img_location_out.setVisibility(View.GONE);
            ll_city_btn.startAnimation(set);
            findViewById(R.id.ll_citys).setVisibility(View.GONE);
        }
    }

    /**
     * Handles only message code 1, which collapses the city button.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1)
                showLocationIcon(false);
        }
    };

    /**
     * Requests adverts with argument 0. On success it rebuilds the banner inside the given
     * container; on failure the container is left as it was.
     */
    private void initAdvert(LinearLayout ll_advert) {
        //获取广告数据
        RequestServer.showAdvert(0, new SimpleHttpCallBack<List<AdvertEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String error, List<AdvertEntity> data) {
                super.onCallBackEntity(isSuccess, error, data);
                if (isSuccess) {
                    // The container is cleared on each successful response, so rebinding the
                    // header does not stack banners.
                    ll_advert.removeAllViews();
                    List<String> advertList = new ArrayList<>();
                    if (data != null && data.size() > 0) {
                        for (AdvertEntity advertEntity : data) advertList.add(advertEntity.getAdvertImageUrl());

                    }
                    // Banner positions match indices in data because one URL is added per entity,
                    // in order. When there are no adverts, the logo is set as the background
                    // instead.
                    if (advertList.size() > 0) {
                        MyAdvertView advertView = new MyAdvertView(context, advertList);
                        advertView.getBanner().setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                AdvertUtils.advertJump(context, data.get(position));
                            }
                        });
                        ll_advert.addView(advertView);
                    } else {
                        ll_advert.setBackgroundResource(R.mipmap.logo);
                    }
                }
            }
        });
    }
    /**
     * Cases loaded so far across all pages. It is cleared on page 1 and grows with each successful
     * page. The second header reads it to hide the rendering section when it is empty, and the
     * whole list is passed to the detail page.
     */
    private List<DecorationcaseEntity> list =  new ArrayList<>();

    @Override
    public void getData(final int page, final PageDataCallBack<DecorationcaseEntity> callBack) {
        // Recommended masters are reloaded on every page request, not only page 1, and arrive
        // independently of the case rows.
        getRecommendMaster();
        if (page==1)
        list.clear();
        RequestServer.showDesignCase(page, -1, new SimpleHttpCallBack<List<DecorationcaseEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<DecorationcaseEntity> rows) {
                super.onCallBackEntity(isSuccess, message, rows);
                if(isSuccess)
                list.addAll(rows);
                // Rows are passed back even when the request failed, leaving the list view to
                // handle that outcome; the local list only grows on success.
                callBack.loadData(page, rows);
            }
        });
    }

    private void getRecommendMaster() {
        // Replaces recommendedInfo only on success with non-null data; a failure keeps the
        // previous value.
        RequestServer.homePageInfo(new SimpleHttpCallBack<HomePageEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String error, HomePageEntity data) {
                super.onCallBackEntity(isSuccess, error, data);
                if (isSuccess) {
                    if (data != null)
                        recommendedInfo = data.getRecommendedInfo();
                }
            }
        });
    }

    /**
     * Read when header position 1 is bound. If the request has not returned by then, the master
     * section stays hidden until that header is bound again.
     */
    private List<MasterworkEntity> recommendedInfo;

    @Override
    public int getItemViewLayout(DecorationcaseEntity obj, int index, int viewType) {
        // Fixed top view 0 uses the menu layout and fixed top view 1 the second header layout;
        // every other item is a case card.
        if (viewType == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            if (index == 0)
                return R.layout.item_tab1_menu;
            else
                return R.layout.item_tab1_menu1;
        }
        return R.layout.item_tab1_rendering;
    }

    @Override
    public void onRenderView(final DecorationcaseEntity obj, final int position, int viewType, BravivioViewHolder viewHolder) {
        if (viewType == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            if (position == 0) {
                ((StaggeredGridLayoutManager.LayoutParams) viewHolder.getItemView().getLayoutParams()).setFullSpan(true);
                LinearLayout ll_advert = (LinearLayout) viewHolder.getView(R.id.ll_advert);
                initAdvert(ll_advert);
                ViewPager view_pager = (ViewPager) viewHolder.getView(R.id.view_pager);
                final LinearLayout ll_indicator = (LinearLayout) viewHolder.getView(R.id.ll_indicator);
                // Pages and indicator dots are rebuilt on every bind, so the old dots are removed
                // first.
                ll_indicator.removeAllViews();
                List<View> viewList = new ArrayList<>();
                // Two pages are built from the same layout. Page 0 shows the ten service entries
                // and hides ll_tab1_dcxj. Page 1 shows only ll_tab1_dcxj, with ll_tab1_effect GONE
                // and the rest INVISIBLE so they still occupy their slots.
                for (int i = 0; i < 2; i++) {
                    View viewRoot = LayoutInflater.from(context).inflate(R.layout.fragment_function_tab1, null);
                    LinearLayout ll_tab1_effect = (LinearLayout) viewRoot.findViewById(R.id.ll_tab1_effect);
                    // 装修案例
                    LinearLayout ll_tab1_case = (LinearLayout) viewRoot.findViewById(R.id.ll_tab1_case);
                    // 自助装修
                    LinearLayout ll_tab1_selfhelp = (LinearLayout) viewRoot.findViewById(R.id.ll_tab1_selfhelp);
                    // 家具定制
                    LinearLayout ll_tab1_home = (LinearLayout) viewRoot.findViewById(R.id.ll_tab1_home);
                    LinearLayout ll_tab1_designer = (LinearLayout) viewRoot.findViewById(R.id.ll_tab1_designer);
                    // 装修监理
                    LinearLayout ll_tab1_supervisor = (LinearLayout) viewRoot.findViewById(R.id.ll_tab1_supervisor);
                    // 软装搭配
                    LinearLayout ll_tab1_softload = (LinearLayout) viewRoot.findViewById(R.id.ll_tab1_softload);
                    // 装修公司
                    LinearLayout ll_tab1_company = (LinearLayout) viewRoot.findViewById(R.id.ll_tab1_company);
                    // 装修报价
                    LinearLayout ll_tab1_offer = (LinearLayout) viewRoot.findViewById(R.id.ll_tab1_offer);
                    // 装修维修
                    LinearLayout ll_tab1_repair = (LinearLayout) viewRoot.findViewById(R.id.ll_tab1_repair);
                    LinearLayout ll_tab1_dcxj = (LinearLayout) viewRoot.findViewById(R.id.ll_tab1_dcxj);
                    ll_tab1_effect.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
                    ll_tab1_case.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
                    ll_tab1_selfhelp.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
                    ll_tab1_home.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
                    ll_tab1_designer.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
                    ll_tab1_supervisor.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
                    ll_tab1_softload.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
                    ll_tab1_company.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
                    ll_tab1_offer.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
                    ll_tab1_repair.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
                    ll_tab1_dcxj.setVisibility(i == 1 ? View.VISIBLE : View.GONE);
                    // Every entry routes to this fragment's onClick, which switches on the view
                    // id.
                    ll_tab1_effect.setOnClickListener(this);
                    ll_tab1_case.setOnClickListener(this);
                    ll_tab1_selfhelp.setOnClickListener(this);
                    ll_tab1_home.setOnClickListener(this);
                    ll_tab1_designer.setOnClickListener(this);
                    ll_tab1_supervisor.setOnClickListener(this);
                    ll_tab1_softload.setOnClickListener(this);
                    ll_tab1_company.setOnClickListener(this);
                    ll_tab1_offer.setOnClickListener(this);
                    ll_tab1_repair.setOnClickListener(this);
                    ll_tab1_dcxj.setOnClickListener(this);
                    viewList.add(viewRoot);
                    ImageView imgIndicator = new ImageView(context);
                    // Dots are sized and spaced in raw pixels (20 by 20, with a 20 left margin),
                    // not in dp.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
                    layoutParams.setMargins(20, 0, 0, 0);
                    imgIndicator.setLayoutParams(layoutParams);
                    imgIndicator.setImageResource(i == 0 ? R.mipmap.icon_indicator : R.mipmap.icon_customer_state_unto);
                    ll_indicator.addView(imgIndicator);
                }
                view_pager.setAdapter(new WelcomePagerAdapter(viewList));
                view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }
                    @Override
                    public void onPageSelected(int i) {
                        // The loop bound must match the two pages added above; the selected page's
                        // dot gets the active icon and the other gets the inactive one.
                        for (int j = 0; j < 2; j++) {
                            ImageView imageView = (ImageView) ll_indicator.getChildAt(j);
                            imageView.setImageResource(j == i ? R.mipmap.icon_indicator : R.mipmap.icon_customer_state_unto);
                        }

                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
            } else if (position == 1) {
                // The rendering section is hidden while no cases have loaded.
                viewHolder.setVisibility(R.id.ll_rendering,list.size()==0?View.GONE:View.VISIBLE);
                ((StaggeredGridLayoutManager.LayoutParams) viewHolder.getItemView().getLayoutParams()).setFullSpan(true);
                if (recommendedInfo == null || recommendedInfo.size() == 0)
                    viewHolder.setVisibility(R.id.ll_master, View.GONE);
                else {
                    viewHolder.setVisibility(R.id.ll_master, View.VISIBLE);
                    viewHolder.onClick(R.id.ll_more_master, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getActivity(SelfHelpDecorationActivity.class).startActivity();
                        }
                    });
                    RecyclerView recyclerView = (RecyclerView) viewHolder.getView(R.id.recyclerView);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
                    gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    // Removing the shared decoration first stops it from being added again on each
                    // rebind, which would stack the spacing.
                    recyclerView.removeItemDecoration(gridLaoutManagerItemDecoration);
                    recyclerView.addItemDecoration(gridLaoutManagerItemDecoration);
                    recyclerView.setAdapter(new MasterAdapter(context, recommendedInfo));
                }
            }
        } else {
            // Span index 0 is the left column and 1 is the right column.
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) ((LinearLayout) viewHolder.getView(R.id.ll_item)).getLayoutParams();
            int index = params.getSpanIndex();
            // This is 10dp in pixels; at density 3 it is 30. The left card gets margins 30, 0, 15,
            // 30 and the right card 15, 0, 30, 30, so the 15 + 15 gap between columns matches the
            // outer edges.
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
            if (index % 2 == 0) {
                //左边Item,右间距意思下就可以了
                params.setMargins(px, 0, px / 2, px);
            } else {
                //右边Item，左间距一半
                params.setMargins(px / 2, 0, px, px);
            }
            // Cover type 0 shows no badge, 1 shows the play icon, and any other positive value
            // shows the VR icon.
            viewHolder.setVisibility(R.id.img_playing_button, obj.getCoverType() > 0 ? View.VISIBLE : View.GONE);
            viewHolder.displayImage(R.id.img_playing_button, obj.getCoverType() == 1 ? R.mipmap.icon_effect_play_button : R.mipmap.icon_vr_playing);
            viewHolder.setTextView(R.id.tv_name, obj.getName());
            viewHolder.setTextView(R.id.tv_company_name, obj.getCompanyName());
            viewHolder.setTextView(R.id.tv_zan_count, obj.getTotalCaseClick());
            viewHolder.displayImage(R.id.cir_head, obj.getCompanyLogoUrl(), R.mipmap.icon_headdefault_me);
            ImageView imageView = (ImageView) viewHolder.getView(R.id.img_cover);
            ViewGroup.LayoutParams layoutParams  = imageView.getLayoutParams();
            // Alternating heights give the staggered look. With imgWidth 525, even positions are
            // 525 tall and odd ones 525 + 157.5 = 682.5, cast to 682.
            if (position % 2 == 0){
                layoutParams.width = imgWidth;
                layoutParams.height = (int) (imgWidth);
            }else{
                layoutParams.width = imgWidth;
                layoutParams.height = (int) (imgWidth+imgWidth*0.3);
            }
            imageView.setLayoutParams(layoutParams);
            GlideApp.with(context).load(obj.getCoverImgUrl()).error(R.mipmap.logo).into(imageView);
            viewHolder.onClick(R.id.ll_item, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the detail page with the case code, this adapter position and the
                    // whole loaded list. The cast to Serializable holds because the list is an
                    // ArrayList.
                    getActivity(EffectDetailActivity.class).putExtra("case_code", obj.getCaseCode()).putExtra("scroll_index", position).putExtra("effect_data", (Serializable) list).startActivity();
                }
            });
        }
    }
    @Override
    public void onDefaultEvent(String tag, Intent data) {
        super.onDefaultEvent(tag, data);
        // Only the "tab1_data_action" tag is handled. It carries the chosen city in the
        // location_city extra, collapses the city button, stores the city for later requests and
        // reloads from page 1.
        if ("tab1_data_action".equals(tag)) {
            String location_city = data.getStringExtra("location_city");
            tv_city.setText(location_city);
            showLocationIcon(false);
            OKHttpUtils.addFinalParams("city",location_city);
            recyclerView.loadData(1);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus and drops any queued collapse message, so the handler does not
        // touch views after the fragment is destroyed.
        EventBus.getDefault().unregister(this);
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }
}
