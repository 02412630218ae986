/*
 * Loads and shows one professional's profile, identified by the code extra, along with its awards
 * and cases, and offers booking, chat, phone, follow and share actions. onCreate reads the extras,
 * then runs initView, initData and initListener in that order; initData sets the header and the
 * case label and calls getData. getData's callback passes the entity to initValue, showAwards and
 * showCase. initValue stores the phone, chat target, follow state and share texts that onClick
 * reads later. After a follow or unfollow succeeds, getData runs again, so the whole screen is
 * rebuilt from fresh data.
 */
package com.garsabex.decoration.activity.tab1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab3.ChatActivity;
import com.garsabex.decoration.adapter.AwardAdapter;
import com.garsabex.decoration.entity.DecorationcaseEntity;
import com.garsabex.decoration.entity.FileEntity;
import com.garsabex.decoration.entity.SupervisorCaseEntity;
import com.garsabex.decoration.entity.SupervisorDetailEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.AppUserInfo;
import com.garsabex.decoration.util.GridLaoutManagerItemDecoration;
import com.garsabex.decoration.util.HeadUntils;
import com.garsabex.decoration.util.PhoneUtils;
import com.garsabex.decoration.view.ShareView;
import com.umeng.socialize.UMShareAPI;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 设计师详情
 */
public class DesignDetailsActivity extends BravivioBaseSlidingActivity {
    //intent数据
    public static final String EXTRA_CODE = "code";
    /**
     * initData calls equals on this title and compares it with four fixed titles, so the extra
     * must be present; it sets both the header text and the case section label.
     */
    public static final String EXTRA_PAGE_TITLE = "page_titel";

    //外部数据
    private String code; //编号
    private String pageTitle; //页面标题

    //View
    private CircleImageView cir_head;
    /**
     * showCase hides ll_more_case when no cases come back, and showAwards hides ll_award when
     * there are no award images.
     */
    private LinearLayout ll_more_case, ll_case_container, ll_award;
    private RecyclerView recyclerView_awards;
    private TextView tv_follow, tv_name, tv_describe, tv_company, tv_pay, tv_follow_count, tv_case_name_tips,
            tv_personal_describe, tv_goodat, tv_design_idea;

    //数据
    private String phone; //电话号码
    /**
     * 0 means not followed and 1 means followed; showFollow flips it locally, and initValue resets
     * it from the server on each reload.
     */
    private int follow; //关注
    /**
     * Set by initValue and used as the chat target, so it stays null until the first load
     * succeeds.
     */
    private String companyUserCode; //公司编号
    /**
     * The four share fields are set only in initValue and read only when the share button is
     * tapped.
     */
    private String shareTitle;
    private String shareContetn;
    private String shareImg;
    private String shareId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_details);
        code = getIntent().getStringExtra(EXTRA_CODE);
        pageTitle = getIntent().getStringExtra(EXTRA_PAGE_TITLE);
        // initView must run before initData, because initData starts the network load whose
        // callback writes into the views found here.
        initView();
        initData();
        initListener();
    }

    /*
    * 初始化界面
    * */
    private void initView() {
        cir_head = getView(R.id.cir_head);
        tv_name = getView(R.id.tv_name);
        tv_describe = getView(R.id.tv_describe);
        tv_company = getView(R.id.tv_company);
        tv_goodat = getView(R.id.tv_goodat);
        tv_personal_describe = getView(R.id.tv_personal_describe);
        tv_design_idea = getView(R.id.tv_design_idea);
        tv_pay = getView(R.id.tv_pay);
        tv_follow_count = getView(R.id.tv_follow_count);
        tv_case_name_tips = getView(R.id.tv_case_name_tips);
        tv_follow = getView(R.id.tv_follow);
        ll_more_case = getView(R.id.ll_more_case);
        ll_award = getView(R.id.ll_award);
        ll_case_container = getView(R.id.ll_case_container);
        recyclerView_awards = getView(R.id.recyclerView_awards);
        // Awards are laid out three per row, with 5dp spacing converted to pixels.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        recyclerView_awards.setLayoutManager(layoutManager);
        recyclerView_awards.addItemDecoration(new GridLaoutManagerItemDecoration(3, DensityUtils.dip2px(5)));
    }

    /*
    * 初始化数据
    * */
    private void initData() {
        HeadUntils.setHeadAndBack(this, pageTitle, false);
        HeadUntils.setImgRight(this, R.mipmap.icon_share);
        // Example: the title 监理师详情 labels the case section 监理案例; a title that matches none of the
        // four leaves the layout's own label.
        if (pageTitle.equals("监理师详情")) {
            tv_case_name_tips.setText("监理案例");
        } else if (pageTitle.equals("软装师详情")) {
            tv_case_name_tips.setText("软装案例");
        } else if (pageTitle.equals("设计师详情")) {
            tv_case_name_tips.setText("设计案例");
        } else if (pageTitle.equals("项目经理详情")) {
            tv_case_name_tips.setText("公司案例");
        }
        getData();
    }

    /*
    * 初始化监听
    * */
    private void initListener() {
        //更多案例
        findViewById(R.id.ll_more_case).setOnClickListener(this);
        //立即预约
        findViewById(R.id.ll_make_appointment).setOnClickListener(this);
        //在线沟通
        findViewById(R.id.ll_online_consule).setOnClickListener(this);
        //电话咨询
        findViewById(R.id.ll_callphone).setOnClickListener(this);
        // The share button is reached through a static field of HeadUntils, after initData has
        // called setImgRight for this screen.
        HeadUntils.ll_right.setOnClickListener(this);
        tv_follow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The view id picks the action; ids not listed do nothing further here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_more_case:
                //更多案例
                getActivity(DesignerCaseActivity.class).putExtra(DesignerCaseActivity.EXTRA_COMPANY_USER_CODE, code).startActivity();
                break;
            case R.id.ll_make_appointment:
                //立即预约
                if (!AppUserInfo.goLogin(context)) return;
                getActivity(SupervisorAppointmentActivity.class).putExtra("user_code", code).startActivity();
                break;
            case R.id.ll_online_consule:
                //在线沟通
                getActivity(ChatActivity.class).putExtra("userId", companyUserCode).startActivity();
                break;
            case R.id.ll_callphone:
                //电话联系
                PhoneUtils.callPhone(context, phone);
                break;
            case R.id.ll_right:
                //分享
                BravivioPopupMenu menu = BravivioPopupMenu.newInstance(context);
                // The menu gets the share values from the latest load; if it is tapped before any
                // load, they are all null.
                menu.addItem(new ShareView(context, menu, shareTitle, shareImg, shareContetn, shareId)).showFromBottomMask();
                break;
            case R.id.tv_follow:
                //关注
                if (!AppUserInfo.goLogin(context)) return;
                showFollow();
                break;
        }
    }

    /*
    * 关注
    * */
    private void showFollow() {
        // The same request is sent to follow and to unfollow, carrying only the code and 26; the
        // current follow value decides only which local label is shown.
        RequestServer.addRelation(code, 26, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isOk, String msg, Object data) {
                super.onCallBack(isOk, msg, data);
                if (isOk) {
                    // Example: follow 0 becomes 1 and the label reads 已关注; follow 1 goes back to 0
                    // and 关注.
                    if (follow == 0) {
                        follow = 1;
                        tv_follow.setText("已关注");
                    } else {
                        follow = 0;
                        tv_follow.setText("关注");
                    }
                    // Reloading lets initValue overwrite follow and the label with the server's
                    // isFocusOn, and it refreshes the follower count.
                    getData();
                }
            }
        });
    }

    /*
    * 请求数据
    * */
    private void getData() {
        showProgress("加载中……");
        RequestServer.showDecorateDetail(code, new SimpleHttpCallBack<SupervisorDetailEntity>() {
            @Override
            public void onCallBackEntity(boolean isOk, String msg, SupervisorDetailEntity entity) {
                super.onCallBackEntity(isOk, msg, entity);
                // The progress indicator is hidden before the checks, so it closes on failure too;
                // a failed or empty response leaves the previous values on screen.
                hideProgress();
                if (!isOk || entity == null) return;
                initValue(entity);
                //显示荣誉
                showAwards(entity.getAwardImagesList());
                //显示案例
                showCase(entity.getCaseCompany());
            }
        });
    }

    private void initValue(final SupervisorDetailEntity entity) {
        // Example: a work name N and workAge 5 give the share title N-设计师-5年, and code C gives the
        // share id supervision_C.
        shareTitle = entity.getWorkName() + "-设计师-" + entity.getWorkAge() + "年";
        shareContetn = "擅长领域：" + entity.getSpecialty();
        shareImg = entity.getWorkIconUrl();
        shareId = "supervision_" + code;
        phone = entity.getUserPhone();
        companyUserCode = entity.getCompanyUserCode();
        // isFocusOn 0 means not followed; any other value counts as followed.
        if (entity.getIsFocusOn() == 0) {
            follow = 0;
            tv_follow.setText("关注");
        } else {
            follow = 1;
            tv_follow.setText("已关注");
        }
        ImageUtils.displayImage(cir_head, entity.getWorkIconUrl(), R.mipmap.icon_headdefault_me);
        tv_name.setText(entity.getWorkName());
        tv_describe.setText("设计师 " + entity.getWorkAge() + "年");
        tv_company.setText(entity.getCompanyName());
        tv_pay.setText("工酬：" + entity.getHourlyWage());
        tv_follow_count.setText("关注 " + entity.getTotalFocusOn());
        tv_personal_describe.setText(entity.getIntroduce());
        tv_goodat.setText(entity.getSpecialty());
        tv_design_idea.setText(entity.getConcept());
    }

    /*
    * 显示荣誉
    * */
    private void showAwards(List<FileEntity> awardImages) {
        if (awardImages != null && awardImages.size() > 0) {
            // A new adapter is set on every reload, replacing the previous award list.
            AwardAdapter awardAdapter = new AwardAdapter(context, awardImages);
            recyclerView_awards.setAdapter(awardAdapter);
        } else {
            ll_award.setVisibility(View.GONE);
        }
    }

    /*
    * 显示案例
    * */
    private void showCase(List<SupervisorCaseEntity> caseCompany) {
        if (caseCompany != null && caseCompany.size() > 0) {
            // Old rows are removed first because getData runs again after each follow; without
            // this, every reload would append another copy of the cases.
            ll_case_container.removeAllViews();
            // One list is shared by every row's click listener; it is full by the time a row can
            // be tapped, so each row passes the whole case list.
            final List<DecorationcaseEntity> dataList = new ArrayList<>();
            for (int i = 0; i < caseCompany.size(); i++) {
                final SupervisorCaseEntity entity = caseCompany.get(i);
                DecorationcaseEntity decorationcaseEntity = new DecorationcaseEntity();
                decorationcaseEntity.setCoverImg(entity.getCoverImg());
                decorationcaseEntity.setCoverType(entity.getCoverType());
                decorationcaseEntity.setCaseCode(entity.getCaseCode());
                dataList.add(decorationcaseEntity);

                View view = LayoutInflater.from(context).inflate(R.layout.item_designer_effect, null);
                ImageView img_cover = view.findViewById(R.id.img_cover);
                ImageView img_playing_button = view.findViewById(R.id.img_playing_button);
                TextView tv_name = view.findViewById(R.id.tv_name);
                TextView tv_house_describe = view.findViewById(R.id.tv_house_describe);
                // coverType 0 hides the badge, 1 shows the effect play icon, and any other
                // positive value shows the VR icon.
                img_playing_button.setVisibility(entity.getCoverType() > 0 ? View.VISIBLE : View.GONE);
                img_playing_button.setImageResource(entity.getCoverType() == 1 ? R.mipmap.icon_effect_play_button : R.mipmap.icon_vr_playing);
                ImageUtils.displayImage(img_cover, entity.getCoverImgUrl(), R.mipmap.logo);
                tv_name.setText(entity.getName() + "\t\t\t\t" + entity.getScreenName());
                // Example: room 3 and hall 2 give 3室2厅, followed by three tabs, the area formatted
                // with pattern #.##, and ㎡.
                tv_house_describe.setText(entity.getRoom() + "室" + entity.getHall() + "厅" + "\t\t\t"
                        + NumberUtils.numberFormat(entity.getHouseArea(), "#.##") + "㎡");
                // The index is copied into a final local for the listener; dataList and the rows
                // are built in the same order, so index is this case's position in dataList.
                final int index = i;//方便取值
                view.findViewById(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, EffectDetailActivity.class);
                        intent.putExtra("case_code", entity.getCaseCode());
                        intent.putExtra("scroll_index", index);//方便取值
                        intent.putExtra("effect_data", (Serializable) dataList);
                        context.startActivity(intent);
                    }
                });
                ll_case_container.addView(view);
            }
        } else {
            // With no cases, only the more-cases link is hidden, and the container keeps any rows
            // it already had.
            ll_more_case.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the UMeng share API so share flows opened from this screen
        // receive them.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
