/*
 * Shows one supervision or soft-decoration case in detail. onCreate reads the case id and page
 * title from the intent, binds the views, sets up the header with a share button and then sends a
 * single request. Only a successful response with a non-null body fills the banner, the text
 * fields, the floor-plan strip, the tabbed layout fragments and the supervisor card. The same
 * response also sets the share data, phone number, user code, supervision code and summary that
 * onClick reads later. Before the response arrives, or after a failed one, those actions work with
 * null values.
 */
package com.garsabex.decoration.activity.tab1;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioHeadTabFragment;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab3.ChatActivity;
import com.garsabex.decoration.adapter.HouseTypeAdapter;
import com.garsabex.decoration.entity.FileEntity;
import com.garsabex.decoration.entity.HousePatterEntity;
import com.garsabex.decoration.entity.SupervisorCaseEntity;
import com.garsabex.decoration.entity.SupervisorEntity;
import com.garsabex.decoration.fragment.HouseLayoutFragment;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;
import com.garsabex.decoration.util.PhoneUtils;
import com.garsabex.decoration.view.MyAdvertView;
import com.garsabex.decoration.view.ShareView;
import com.garsabex.decoration.view.ShowView;
import com.google.android.flexbox.FlexboxLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/*
描述: 监理软装案例详情
*/
public class SupervisorSoftCaseDetailsActivity extends BravivioBaseSlidingActivity {
    /**
     * 案例ID
     */
    public static final String EXTRA_ID="id";
    /**
     * 页面标题
     */
    public static final String EXTRA_PAGE_TITLE="page_title";
    /**
     * Falls back to 0 when the intent has no id extra, and that 0 is sent to the server unchanged.
     */
    private int id;
    private String pageTitle;
    private TextView tv_count,tv_style,tv_acreage,tv_price,tv_company_name;
    private LinearLayout ll_advert,ll_case_features,ll_case_program,ll_case_design,ll_case_huixing,ll_house_details,ll_case_company;
    private ImageView img_company_logo;
    private AppCompatRatingBar ratingbar;
    private RecyclerView recyclerView_imgpath;
    private TextView tv_housexing,tv_case_name;
    /**
     * These are filled by initValue and showSupervisor from the response and stay null until then,
     * so the share, chat and designer-detail clicks depend on the request having succeeded.
     */
    private String shareId,companyUserCode,supervisionCode;
    private String shareTitle;
    private String shareImg;
    private String shareContent;
    private TextView tv_decoration_features,tv_project_explain;
    private TextView tv_designer_detail,tv_designer_company,tv_designer_name;
    /**
     * Holds the project explanation, which is shown inline and again in full in the see-more
     * popup.
     */
    private String decorationSummary;
    private String phone;
    private ImageView cir_head;
    private FlexboxLayout flexbox_cases;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervisor_soft_case_details);
        id=getIntent().getIntExtra(EXTRA_ID,0);
        pageTitle=getIntent().getStringExtra(EXTRA_PAGE_TITLE);
        // Views must be bound before initData, because initData starts the request whose callback
        // writes straight into these fields.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        cir_head=getView(R.id.cir_head);
        tv_case_name=getView(R.id.tv_case_name);
        tv_housexing=getView(R.id.tv_housexing);
        tv_style=getView(R.id.tv_style);
        tv_acreage=getView(R.id.tv_acreage);
        tv_price=getView(R.id.tv_price);
        tv_project_explain=getView(R.id.tv_project_explain);
        tv_designer_name=getView(R.id.tv_designer_name);
        tv_designer_detail=getView(R.id.tv_designer_detail);
        tv_designer_company=getView(R.id.tv_designer_company);
        tv_decoration_features=getView(R.id.tv_decoration_features);
        tv_company_name=getView(R.id.tv_company_name);
        tv_count=getView(R.id.tv_count);
        ll_advert=getView(R.id.ll_advert);
        ll_case_features=getView(R.id.ll_case_features);
        ll_case_program=getView(R.id.ll_case_program);
        ll_case_design=getView(R.id.ll_case_design);
        ll_case_huixing=getView(R.id.ll_case_huixing);
        ll_house_details=getView(R.id.ll_house_details);
        ll_case_company=getView(R.id.ll_case_company);
        img_company_logo=getView(R.id.img_company_logo);
        ratingbar=getView(R.id.ratingbar);
        recyclerView_imgpath=getView(R.id.recyclerView_imgpath);
        flexbox_cases=getView(R.id.flexbox_cases);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this,pageTitle,false);
        HeadUntils.setTextRight(this,"分享",false);
        showDetails();
    }

    private void initListener() {
        // HeadUntils.ll_right is a static field on HeadUntils, and its clicks reach onClick under
        // the R.id.ll_right case, which opens the share sheet.
        HeadUntils.ll_right.setOnClickListener(this);
        findViewById(R.id.tv_see_more).setOnClickListener(this);
        findViewById(R.id.img_chat).setOnClickListener(this);
        findViewById(R.id.img_call_phone).setOnClickListener(this);
        findViewById(R.id.ll_designer_detail).setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Calls the base class first, so its own click handling still runs before the cases here.
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_right:
                BravivioPopupMenu bravivioPopupMenu = BravivioPopupMenu.newInstance(context);
                // Builds the share sheet from the values initValue stored, so tapping share before
                // the response arrives passes nulls to ShareView.
                ShareView shareView = new ShareView(context, bravivioPopupMenu, shareTitle, shareImg, shareContent, shareId);
                bravivioPopupMenu.addItem(shareView).showFromBottomMask();
                break;
            case R.id.img_call_phone:
                PhoneUtils.callPhone(context,phone);
                break;
            case R.id.img_chat:
                getActivity(ChatActivity.class).putExtra("userId",companyUserCode).startActivity();
                break;
            case R.id.ll_designer_detail:
                // Picks the target screen's title from this page's title: when pageTitle equals
                // "软装案例详情" the title becomes "软装师详情", and any other title, including null, gives
                // "监理师详情". The extra key is spelled "page_titel", the same as in TeamListActivity.
                getActivity(DesignDetailsActivity.class).putExtra("page_titel","软装案例详情".equals(pageTitle)?"软装师详情":"监理师详情").putExtra("code",supervisionCode).startActivity();
                break;
            case R.id.tv_see_more:
                BravivioPopupMenu menu = BravivioPopupMenu.newInstance(context);
                ShowView showView = new ShowView(context, decorationSummary, menu);
                // Sizes the popup to 90% of the screen in pixels, cast down to int. For example, a
                // 1080×1920 screen gives (int)(1080*0.9)=972 by (int)(1920*0.9)=1728.
                menu.addItem(showView, new LinearLayout.LayoutParams((int) (DensityUtils.getWidthInPx()*(0.9)),(int) ( DensityUtils.getHeightInPx()*(0.9)))).showFromCenterMask();
                break;
        }
    }

    private void showDetails() {
        RequestServer.userCaseDetails(id, new SimpleHttpCallBack<SupervisorCaseEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, SupervisorCaseEntity body) {
                super.onCallBackEntity(success, message, body);
                // On failure or a null body nothing is changed, so the layout keeps its default
                // content.
                if (success&&body!=null){
                    // Each step below guards its own null or empty list. showAdvert appends a
                    // banner with addView, so a second call would add a second banner; showDetails
                    // is only called once, from initData.
                    showAdvert(ll_advert,body.getImagesFilesList());
                    initValue(body);
                    showHousexingImg(ll_case_huixing,body.getDoorModelImgList());
                    showHouseLayout(ll_house_details,body.getDecorationimg());
                    showSupervisor(body.getUserInfo());
                }
            }
        });
    }
    private void showAdvert(LinearLayout ll_advert, List<FileEntity> list) {
        if (list!=null&&list.size()>0){
            // Declared final so the click listener can capture it; its order matches the file
            // list, which lets a banner position map back to the same image.
            final List<String> strList = new ArrayList<>();
            for (FileEntity fileEntity:list) {
                String url = fileEntity.getFilePathUrl();
                strList.add(url);
            }
            MyAdvertView myAdvertView = new MyAdvertView(context, strList);
            Banner banner = myAdvertView.getBanner();
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The banner position is used directly as the array index. With three images,
                    // tapping the second one opens index 1 and passes the whole array so the
                    // viewer can page through every image.
                    String[] _strList = strList.toArray(new String[strList.size()]);
                    String imageUrl = _strList[position];
                    AIntent.startShowImage(context, imageUrl,_strList);
                }
            });
            ll_advert.addView(myAdvertView);
        }
    }

    private void initValue(SupervisorCaseEntity body) {
        shareTitle=body.getCaseName();
        shareImg=body.getCoverImgUrl();
        // With room 3, hall 2, area 120 and a style name S, this gives
        // "户型：3室2厅\t\t房屋面积：120㎡\t\t装修风格：S".
        shareContent="户型："+body.getRoom()+"室"+body.getHall()+"厅\t\t房屋面积："+body.getHouseArea()+"㎡\t\t装修风格："+body.getDecorationStyleStr();
        // The share id is the case code prefixed with "case_", e.g. code 57 gives "case_57".
        shareId="case_"+body.getCode();
        tv_case_name.setText(body.getCaseName());
        tv_housexing.setText(body.getRoom()+"室"+body.getHall()+"厅");
        tv_style.setText(body.getDecorationStyleStr());
        tv_acreage.setText(body.getHouseArea()+"㎡");
        tv_price.setText(body.getCost());
        ImageUtils.displayImage(img_company_logo,body.getCompanyLogoUrl(),R.mipmap.logo);
        tv_company_name.setText(body.getCompanyName());
        decorationSummary = body.getProjectExplain();
        // StringUtils.isEmpty is true for both null and "", and in either case the whole section
        // is hidden instead of showing an empty block.
        if(StringUtils.isEmpty(decorationSummary)){
            ll_case_program.setVisibility(View.GONE);
        }else {
            tv_project_explain.setText(decorationSummary);
        }
        String decorationDistinctive = body.getDecorationDistinctive();
        if(StringUtils.isEmpty(decorationDistinctive)){
            ll_case_features.setVisibility(View.GONE);
        }else {
            tv_decoration_features.setText(body.getDecorationDistinctive());
        }
    }
    /**
     * When the list is null or empty, the floor-plan section is hidden; otherwise the images are
     * laid out in a horizontal strip.
     */
    private void showHousexingImg(LinearLayout ll_case_huixing, List<FileEntity> doorModelImgList) {
        if (doorModelImgList!=null&&doorModelImgList.size()>0){
            HouseTypeAdapter houseTypeAdapter = new HouseTypeAdapter(context,doorModelImgList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView_imgpath.setLayoutManager(linearLayoutManager);
            recyclerView_imgpath.setAdapter(houseTypeAdapter);
        }else{
            ll_case_huixing.setVisibility(View.GONE);
        }
    }
    /**
     * Builds one tab per HousePatterEntity, labelled by its screen name, and each tab's fragment
     * gets its entity as the serializable "data" extra. commitAllowingStateLoss lets the
     * transaction go through even if the network callback arrives after the activity has saved its
     * state.
     */
    private void showHouseLayout(LinearLayout ll_house_details, List<HousePatterEntity> decorationimg) {
        if (decorationimg!=null&&decorationimg.size()>0){
            BravivioHeadTabFragment bravivioHeadTabFragment = new BravivioHeadTabFragment();
            bravivioHeadTabFragment.setIndicatorColor(getResourceColor(R.color.caseDetailpiece));
            bravivioHeadTabFragment.setTextSelectColor(Color.BLACK);
            for (HousePatterEntity housePatterEntity : decorationimg) {
                HouseLayoutFragment houseLayoutFragment = new HouseLayoutFragment();
                houseLayoutFragment.getExtras().putSerializable("data",housePatterEntity);
                bravivioHeadTabFragment.addItem(housePatterEntity.getScreenName(),houseLayoutFragment);
            }
            getSupportFragmentManager().beginTransaction().add(R.id.ll_house_details,bravivioHeadTabFragment).commitAllowingStateLoss();
        }else {
            ll_house_details.setVisibility(View.GONE);
        }
    }

    /**
     * A null supervisor hides the whole card. Otherwise the card is shown and the phone and codes
     * used by onClick are stored. Each action button is hidden when its value is null or empty,
     * and the divider between the buttons is hidden if either one is.
     */
    private void showSupervisor(SupervisorEntity body) {
        if(body!=null){
            ll_case_design.setVisibility(View.VISIBLE);
            this.phone = body.getCompanyUserPhone();
            this.companyUserCode = body.getCompanyUserCode();
            this.supervisionCode = body.getSupervisionCode();
            ImageUtils.displayImage(cir_head,body.getWorkIconUrl(),R.mipmap.icon_headdefault_me);
            tv_designer_name.setText(body.getWorkName());
            // A work age of 5 gives "监理师  |  5年经验".
            tv_designer_detail.setText("监理师  |  "+body.getWorkAge()+"年经验");
            tv_designer_company.setText(body.getCompanyName());
            if (StringUtils.isEmpty(phone)) {
                findViewById(R.id.img_call_phone).setVisibility(View.GONE);
                findViewById(R.id.view_chat_line).setVisibility(View.GONE);
            }
            if (StringUtils.isEmpty(companyUserCode)) {
                findViewById(R.id.img_chat).setVisibility(View.GONE);
                findViewById(R.id.view_chat_line).setVisibility(View.GONE);
            }
        }else{
            ll_case_design.setVisibility(View.GONE);
        }
    }
}
