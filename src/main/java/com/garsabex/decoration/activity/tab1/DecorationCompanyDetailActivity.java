/*
 * Shows the detail page of one decoration company, identified by the code passed in the launch
 * intent under EXTRA_COMPANY_CODE. onCreate binds the views, sets up the header and starts one
 * RequestServer.showCompanyDetails request. The response is kept in fields and handed to section
 * renderers that fill the banner, basic info, honor ticker, activities, designers, case tabs,
 * crafts, sites and construction team, hiding sections that have no data. onClick reads those same
 * fields (phone, customer service id, location, case code, share data, entity lists) to open other
 * screens or popups, or to toggle following.
 */
package com.garsabex.decoration.activity.tab1;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab3.ChatActivity;
import com.garsabex.decoration.adapter.ActivityAdapter;
import com.garsabex.decoration.adapter.CraftAdapter;
import com.garsabex.decoration.adapter.SiteAdapter;
import com.garsabex.decoration.adapter.TeamAdapter;
import com.garsabex.decoration.entity.AdvertEntity;
import com.garsabex.decoration.entity.CasebaseEntity;
import com.garsabex.decoration.entity.CompanyCaseEntity;
import com.garsabex.decoration.entity.CompanyHonorEntity;
import com.garsabex.decoration.entity.CompanySignupEntity;
import com.garsabex.decoration.entity.ConstructionTeamEntity;
import com.garsabex.decoration.entity.CraftEntity;
import com.garsabex.decoration.entity.DecorationCompanyEntity;
import com.garsabex.decoration.entity.SupervisorEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.AppUserInfo;
import com.garsabex.decoration.util.HeadUntils;
import com.garsabex.decoration.util.PhoneUtils;
import com.garsabex.decoration.view.LookAdvertView;
import com.garsabex.decoration.view.MyAdvertView;
import com.garsabex.decoration.view.ShareView;
import com.paradoxie.autoscrolltextview.VerticalTextview;
import com.youth.banner.listener.OnBannerListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DecorationCompanyDetailActivity extends BravivioBaseSlidingActivity {
    private TabLayout tab_case;
    private ImageView img_case,img_follow;
    private LinearLayout ll_see_advert,ll_advert,ll_company_case;
    private VerticalTextview vertical_title;
    private TextView tv_case_describe,tv_company_address,tv_company_name,tv_company_phone,tv_designteam_count,tv_build_count;
    private ImageView img_company_logo;
    private RecyclerView recyclerView_design_team,recyclerView_craftshow,recyclerView_build_team,recyclerView_zxgd,recyclerView_activity;
    /**
     * Honor titles for the vertical ticker; initValue appends to it, and onResume/onPause use its
     * size to decide whether the ticker was started.
     */
    private ArrayList<String> listStr=new ArrayList<>();
    private String companyCode,companyPhone,companyProvince,companyCity,companyArea;
    private String advertContent,caseCode,customerService,shareTitle,shareContent,shareImg,shareId;
    /**
     * follow uses 1 for followed and 0 for not followed; gainScore and companyId are only filled
     * when the response includes a company advert.
     */
    private int follow,gainScore,companyId;//收藏状态，悬赏积分，企业id
    /**
     * Whole response entity; it stays null until showCompanyDetails succeeds, so click handlers
     * check it before reading lists from it.
     */
    private DecorationCompanyEntity companyEntity;
    /**
     * Intent extra key under which callers pass the company code that every request on this page
     * uses.
     */
    public static final String EXTRA_COMPANY_CODE="company_code";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decoration_company_detail);
        // Must be read before initData, because showCompanyDetails sends this code in its request.
        companyCode=getIntent().getStringExtra(EXTRA_COMPANY_CODE);
        initView();
        // initData runs before initListener so the header is already configured through HeadUntils
        // when its ll_right view gets its click listener.
        initData();
        initListener();
    }

    private void initView() {
        ll_advert=(LinearLayout)getView(R.id.ll_advert);
        ll_see_advert=(LinearLayout)getView(R.id.ll_see_advert);
        ll_company_case=(LinearLayout)getView(R.id.ll_company_case);
        img_follow=(ImageView)getView(R.id.img_follow);
        img_company_logo=(ImageView) getView(R.id.img_company_logo);
        img_case=(ImageView)getView(R.id.img_case);
        vertical_title= (VerticalTextview) getView(R.id.vertical_title);
        tv_company_name= (TextView) getView(R.id.tv_company_name);
        tv_company_address= (TextView) getView(R.id.tv_company_address);
        tv_company_phone= (TextView) getView(R.id.tv_company_phone);
        tv_designteam_count=(TextView) getView(R.id.tv_designteam_count);
        tv_case_describe=(TextView) getView(R.id.tv_case_describe);
        tv_build_count=(TextView) getView(R.id.tv_build_count);
        recyclerView_design_team=(RecyclerView) getView(R.id.recyclerView_design_team);
        recyclerView_craftshow=(RecyclerView) getView(R.id.recyclerView_craftshow);
        recyclerView_build_team=(RecyclerView) getView(R.id.recyclerView_build_team);
        recyclerView_zxgd=(RecyclerView) getView(R.id.recyclerView_zxgd);
        recyclerView_activity=(RecyclerView) getView(R.id.recyclerView_activity);
        tab_case=(TabLayout) getView(R.id.tab_case);
    }

    /**
     * Sets the header title and share icon, then starts loading the company data.
     */
    private void initData() {
        HeadUntils.setHeadAndBack(this,"装修公司详情",false);
        HeadUntils.setImgRight(this,R.mipmap.icon_share);

        showCompanyDetails();
    }

    /**
     * This activity itself is the listener for every view registered here; onClick dispatches on
     * the view id.
     */
    private void initListener() {
        findViewById(R.id.ll_follow).setOnClickListener(this);
        findViewById(R.id.ll_online).setOnClickListener(this);
        findViewById(R.id.ll_phone).setOnClickListener(this);
        findViewById(R.id.tv_measure_exper).setOnClickListener(this);
        findViewById(R.id.tv_customer_exper).setOnClickListener(this);
        findViewById(R.id.ll_click_advert).setOnClickListener(this);
        findViewById(R.id.tv_craft_more).setOnClickListener(this);
        findViewById(R.id.tv_zxgd_more).setOnClickListener(this);
        findViewById(R.id.tv_case_more).setOnClickListener(this);
        findViewById(R.id.ll_case_base).setOnClickListener(this);
        tv_designteam_count.setOnClickListener(this);
        tv_build_count.setOnClickListener(this);
        HeadUntils.ll_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_follow://点击收藏
                // The action goes ahead only when AppUserInfo.goLogin returns true; otherwise the
                // click is dropped.
                if(!AppUserInfo.goLogin(context))return;
                showFollow();
                break;
            case R.id.ll_online://点击在线
                if(!AppUserInfo.goLogin(context))return;;
                // Registers the company's customer service account first, and the chat screen
                // opens only after the server reports success, using that same id as userId.
                RequestServer.addCustomerService(customerService, companyCode, new SimpleHttpCallBack(){
                    @Override
                    public void onCallBack(boolean success, String showMsg, Object data) {
                        super.onCallBack(success, showMsg, data);
                        if(success){
                            getActivity(ChatActivity.class).putExtra("userId",customerService).startActivity();
                        }else{
                            toast(showMsg);
                        }
                    }
                });
                break;
            case R.id.ll_phone://点击打电话
                if(!AppUserInfo.goLogin(context))return;
                PhoneUtils.callPhone(context,companyPhone);
                break;
            // The two experience entries open the same CompanyServiceActivity and differ only in
            // target_type (0 for measuring, 1 for customer service); the location extras come from
            // initValue.
            case R.id.tv_measure_exper://点击量房体验
                getActivity(CompanyServiceActivity.class).putExtra("target_type",0).putExtra("company_code",companyCode)
                        .putExtra("company_province",companyProvince).putExtra("company_city",companyCity)
                        .putExtra("company_area",companyArea).startActivity();
                break;
            case R.id.tv_customer_exper://点击客服体验
                getActivity(CompanyServiceActivity.class).putExtra("target_type",1).putExtra("company_code",companyCode)
                        .putExtra("company_province",companyProvince).putExtra("company_city",companyCity)
                        .putExtra("company_area",companyArea).startActivity();
                break;
            case R.id.ll_click_advert://点击可获取积分
                BravivioPopupMenu advertMenu = BravivioPopupMenu.newInstance(context);
                // The popup is 80% of the screen width, e.g. 1080 px gives 864 px. It gets the
                // advert text, score and company id stored by initValue, which keep their defaults
                // when the response had no advert.
                advertMenu.addItem(new LookAdvertView(context,advertMenu,gainScore,advertContent,companyId), new LinearLayout.LayoutParams((int) (DensityUtils.getWidthInPx() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT)).showFromCenterMask();
                break;
            case R.id.tv_craft_more://点击工艺展示更多
                getActivity(CraftListActivity.class).putExtra("company_code",companyCode).startActivity();
                break;
            case R.id.tv_zxgd_more://点击在建工地更多
                // Before the details have loaded, an empty list is passed so the next screen still
                // receives a Serializable extra.
                getActivity(SiteLitActivity.class).putExtra("data",companyEntity!=null?(Serializable)companyEntity.getCaseUnfinished():new ArrayList()).startActivity();
                break;
            case R.id.tv_case_more://点击查看更多案例
                getActivity(CaseMoreListActivity.class).putExtra("data",companyEntity!=null?(Serializable)companyEntity.getCompanyCase():new ArrayList()).startActivity();
                break;
            case R.id.ll_case_base://点击案例库
                // caseCode is whichever case the tab row last showed, starting with the first case
                // from showCasebase.
                getActivity(CaseDetailActivity.class).putExtra("case_code",caseCode).startActivity();
                break;
            case R.id.ll_right://点击分享
                BravivioPopupMenu shareMenu = BravivioPopupMenu.newInstance(context);
                // Share title, image and id are set in initValue; until the response arrives they
                // are still null.
                shareMenu.addItem(new ShareView(context,shareMenu,shareTitle,shareImg,shareContent,shareId)).showFromBottomMask();
                break;
            case R.id.tv_designteam_count:
                getActivity(DecompanyMoreDesignerActivity.class).putExtra("data",companyEntity!=null?(Serializable)companyEntity.getDesignTeam():new ArrayList()).startActivity();
                break;
            case R.id.tv_build_count:
                // Unlike the other list screens, this passes null rather than an empty list when
                // the details are not loaded yet.
                getActivity(DecompanyMoreConsActivity.class).putExtra("data",companyEntity!=null?companyEntity.getConstructionTeam():null).startActivity();
                break;
        }
    }
    //点击收藏
    private  void showFollow(){
        // Sends the follow request for this company; 2 is the relation type argument passed to
        // addRelation.
        RequestServer.addRelation(companyCode, 2, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String showMsg, Object data) {
                super.onCallBack(success, showMsg, data);
                // The server message is shown on both success and failure.
                toast(showMsg);
                if(success){
                    // The local state and icon flip only on success, so a failed request leaves
                    // the displayed state as it was.
                    if(follow==0){
                        follow=1;
                        img_follow.setImageResource(R.mipmap.icon_follow);
                    }else{
                        follow=0;
                        img_follow.setImageResource(R.mipmap.icon_unfollow);
                    }
                }
            }
        });
    }
    //查看公司详情
    private void showCompanyDetails(){
        // The progress indicator is hidden in the callback whether or not the request succeeded.
        showProgress("加载中……");

        RequestServer.showCompanyDetails(companyCode, new SimpleHttpCallBack<DecorationCompanyEntity>(){
            @Override
            public void onCallBackEntity(boolean success, String showMsg, DecorationCompanyEntity decorationCompanyEntity) {
                super.onCallBackEntity(success, showMsg, decorationCompanyEntity);
                hideProgress();
                // On failure or an empty body nothing is rendered, and every section keeps its
                // layout defaults.
                if(success&&decorationCompanyEntity!=null){
                    companyEntity=decorationCompanyEntity;
                    companyPhone=decorationCompanyEntity.getCompanyPhone();
                    customerService=decorationCompanyEntity.getCustomerService();
                    follow=decorationCompanyEntity.getIsFocusOn();
                    // Only the followed icon is set here; for 0 the icon stays as the layout
                    // defines it.
                    if(follow==1){
                        img_follow.setImageResource(R.mipmap.icon_follow);
                    }
                    List<String> companyImgs=decorationCompanyEntity.getWebImagesList();
                    //公司广告banner
                    showAdvert(companyImgs);
                    //设置基本信息
                    initValue(decorationCompanyEntity);
                    //装修公司活动
                    showSignup(decorationCompanyEntity.getCompanyActivity());
                    //设计师
                    showDesignTeam(decorationCompanyEntity.getDesignTeam());
                    //案例库
                    showCasebase(decorationCompanyEntity.getCompanyCase());
                    //工艺展示
                    showCraft(decorationCompanyEntity.getCompanyCraft());
                    //在建工地
                    showDecorationSite(decorationCompanyEntity.getCaseUnfinished());
                    //施工队
                    showconstructionTeam(decorationCompanyEntity.getConstructionTeam());
                }
            }
        });
    }
    //公司广告
    private void showAdvert(final List<String> companyImgs){
        // A banner is added only when there is at least one image; otherwise the container shows a
        // fixed placeholder background.
        if(companyImgs!=null&&companyImgs.size()>0){
            MyAdvertView advertBanner=new MyAdvertView(context,companyImgs);
            advertBanner.getBanner().setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The banner position indexes the same list, so the clicked image opens in the
                    // viewer along with all images for paging.
                    String urls[] = companyImgs.toArray(new String[companyImgs.size()]);
                    AIntent.startShowImage(context, urls[position], urls);
                }
            });
            ll_advert.addView(advertBanner);
        }else{
            ll_advert.setBackgroundResource(R.mipmap.icon_company_detail_advert);
        }
    }
    //设置基本信息
    private void initValue(DecorationCompanyEntity decorationCompanyEntity){
        shareTitle=decorationCompanyEntity.getCompanyName();
        shareContent="装修公司";
        shareImg=decorationCompanyEntity.getCompanyLogoUrl();
        // Share id is the prefix plus the company code, e.g. code C01 gives companyWeb_C01.
        shareId="companyWeb_"+companyCode;

        companyProvince=decorationCompanyEntity.getCompanyProvince();
        companyCity=decorationCompanyEntity.getCompanyCity();
        companyArea=decorationCompanyEntity.getCompanyArea();

        tv_company_name.setText(decorationCompanyEntity.getCompanyName());
        tv_company_address.setText(decorationCompanyEntity.getCompanyAddress());
        tv_company_phone.setText("联系电话："+decorationCompanyEntity.getCompanyPhone());
        ImageUtils.glideCornerImage(img_company_logo,decorationCompanyEntity.getCompanyLogoUrl(),DensityUtils.dip2px(4),R.mipmap.logo);

        List<CompanyHonorEntity> companyHonorList=decorationCompanyEntity.getCompanyHonor();
        // The ticker is configured only when at least one honor exists, which also makes listStr
        // non-empty for onResume/onPause.
        if(companyHonorList!=null&&companyHonorList.size()>0){
            for(CompanyHonorEntity companyHonorEntity:companyHonorList){
                // Titles are appended and never cleared, so they add to whatever listStr already
                // holds.
                listStr.add(companyHonorEntity.getTitle());
            }
            showCompanyHonor();
        }

        AdvertEntity advertEntity=decorationCompanyEntity.getCompanyAdvert();
        // The advert entry stays hidden by default and is shown only when the response includes an
        // advert.
        if(advertEntity!=null){
            ll_see_advert.setVisibility(View.VISIBLE);
            advertContent=advertEntity.getAdvertContent();
            gainScore=advertEntity.getGainScore();
            companyId=advertEntity.getCompanyId();
        }
    }
    //企业荣誉滚动效果
    private void showCompanyHonor(){
        vertical_title.setTextList(listStr);
        // Text size 14, padding 0 and a grey text color for each ticker line.
        vertical_title.setText(14, 0, Color.parseColor("#666666"));
        // Each title stays still for 2000 ms, then scrolls to the next over 300 ms.
        vertical_title.setTextStillTime(2000);
        vertical_title.setAnimTime(300);

        vertical_title.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Any item opens the full honor list for this company; the clicked position is not
                // used.
                getActivity(EnterpriseHonorActivity.class).putExtra("code",companyCode).startActivity();
            }
        });
        vertical_title.startAutoScroll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the data has not arrived, so listStr is empty and the ticker is left
        // alone; showCompanyHonor starts it once the titles are set.
        if(listStr.size()>0){
            vertical_title.startAutoScroll();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the ticker while the page is not visible, mirroring onResume.
        if(listStr.size()>0){
            vertical_title.stopAutoScroll();
        }
    }

    //设置公司活动
    private void showSignup(List<CompanySignupEntity> companySignupList){
        // Hidden first, so the list shows only when the response has at least one activity.
        recyclerView_activity.setVisibility(View.GONE);
        if(companySignupList!=null&&companySignupList.size()>0){
            recyclerView_activity.setVisibility(View.VISIBLE);
            // 设置RecyclerView属性
            LinearLayoutManager activityManager=new LinearLayoutManager(context);
            recyclerView_activity.setLayoutManager(activityManager);
            ActivityAdapter activityAdapter=new ActivityAdapter(context,companySignupList);
            recyclerView_activity.setAdapter(activityAdapter);
        }
    }
    //设计师
    private void showDesignTeam(List<SupervisorEntity> designTeamList){
        // Section header and list start hidden and appear together only for a non-empty team.
        findViewById(R.id.ll_design_team).setVisibility(View.GONE);
        recyclerView_design_team.setVisibility(View.GONE);
        if(designTeamList!=null&&designTeamList.size()>0){
            // Count label shows the team size, e.g. 4 designers gives 共4人; tapping it opens the
            // full designer list.
            tv_designteam_count.setText("共"+designTeamList.size()+"人");
            findViewById(R.id.ll_design_team).setVisibility(View.VISIBLE);
            recyclerView_design_team.setVisibility(View.VISIBLE);
            LinearLayoutManager designTeamManager=new LinearLayoutManager(context);
            // Designers scroll horizontally in a single row.
            designTeamManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView_design_team.setLayoutManager(designTeamManager);
            TeamAdapter teamAdapter=new TeamAdapter(context,designTeamList,0);
            recyclerView_design_team.setAdapter(teamAdapter);
        }
    }
    //案例库
    private void showCasebase(final List<CompanyCaseEntity> companyCaseList){
        // Clears any earlier tabs so each case gets exactly one tab in list order.
        tab_case.removeAllTabs();
        if(companyCaseList!=null&&companyCaseList.size()>0){
            // The first case is filled in directly because the first tab added to a TabLayout
            // becomes selected before the listener below is attached, so no selection callback
            // fires for it.
            ImageUtils.displayImage(img_case, companyCaseList.get(0).getCoverImgUrl(), R.mipmap.logo);
            tv_case_describe.setText(companyCaseList.get(0).getDecorationSummary());
            caseCode=companyCaseList.get(0).getCaseCode();

            for(CompanyCaseEntity companyCase:companyCaseList){
                TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                textView.setText(companyCase.getScreenName());
                // Tabs are added in the same order as companyCaseList, which lets onTabSelected
                // use the tab position as a list index.
                tab_case.addTab(tab_case.newTab().setCustomView(textView));
            }
            tab_case.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int position=tab.getPosition();
                    ImageUtils.displayImage(img_case, companyCaseList.get(position).getCoverImgUrl(), R.mipmap.logo);
                    tv_case_describe.setText(companyCaseList.get(position).getDecorationSummary());
                    // Keeps caseCode in step with the shown case so the case library click opens
                    // the matching case.
                    caseCode=companyCaseList.get(position).getCaseCode();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }else{
            // With no cases the whole case section is hidden and caseCode stays unset.
            ll_company_case.setVisibility(View.GONE);
        }
    }
    //工艺展示
    private void showCraft(List<CraftEntity> craftList){
        // Crafts list vertically; with none, the whole craft section is hidden.
        if(craftList!=null&&craftList.size()>0){
            LinearLayoutManager zxgdManager=new LinearLayoutManager(context);
            recyclerView_craftshow.setLayoutManager(zxgdManager);
            CraftAdapter craftAdapter=new CraftAdapter(context,craftList);
            recyclerView_craftshow.setAdapter(craftAdapter);
        }else{
            findViewById(R.id.ll_craft).setVisibility(View.GONE);
        }
    }
    //在建工地
    private void showDecorationSite(List<CasebaseEntity> caseList){
        // Sites in progress list vertically; with none, the whole section is hidden.
        if(caseList!=null&&caseList.size()>0){
            LinearLayoutManager zxgdManager=new LinearLayoutManager(context);
            recyclerView_zxgd.setLayoutManager(zxgdManager);

            SiteAdapter siteAdapter=new SiteAdapter(context,caseList);
            recyclerView_zxgd.setAdapter(siteAdapter);
        }else{
            findViewById(R.id.ll_zxgd).setVisibility(View.GONE);
        }
    }
    //施工队
    private void showconstructionTeam(ConstructionTeamEntity constructionTeamEntity){
        // Starts hidden, like the designer section, and is shown only when the combined list is
        // non-empty.
        findViewById(R.id.ll_build_team).setVisibility(View.GONE);
        recyclerView_build_team.setVisibility(View.GONE);
        if(constructionTeamEntity!=null){
            // Workmen come first and supervisors after them in one list, e.g. 3 workmen and 2
            // supervisors give 共5人.
            List<SupervisorEntity> constructorList=new ArrayList<>();
            constructorList.addAll(constructionTeamEntity.getWorkmanList());
            constructorList.addAll(constructionTeamEntity.getSupervisionList());
            if(constructorList.size()>0){
                tv_build_count.setText("共"+constructorList.size()+"人");
                findViewById(R.id.ll_build_team).setVisibility(View.VISIBLE);
                recyclerView_build_team.setVisibility(View.VISIBLE);
                LinearLayoutManager manager=new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView_build_team.setLayoutManager(manager);
                // Same adapter as the designer row, built with 1 where the designer row passes 0.
                TeamAdapter adapter=new TeamAdapter(context,constructorList,1);
                recyclerView_build_team.setAdapter(adapter);
            }else{
                findViewById(R.id.ll_build_team).setVisibility(View.GONE);
                recyclerView_build_team.setVisibility(View.GONE);
            }

        }
    }
}
