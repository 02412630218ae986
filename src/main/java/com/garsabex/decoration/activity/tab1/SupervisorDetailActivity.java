/*
 * Shows the profile of a supervisor or soft-decoration designer and lets the user follow them,
 * chat, call, book an appointment or share the profile. The person's code and a title type come
 * from the launching intent, and a title type of 0 selects supervisor labels while any other value
 * selects soft-decoration labels. onCreate binds the views, sets the labels and sends one detail
 * request. Its callback fills the screen, the follow state, the phone number, the chat target and
 * the share values. The click handlers read those fields, so until the response arrives they still
 * hold their default values.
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

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SupervisorDetailActivity extends BravivioBaseSlidingActivity {

    /**
     * Intent extra keys that callers use to pass the person's code and the label type.
     */
    public static final String EXTRA_SUPERVISOR_CODE = "supervisor_code";
    public static final String EXTRA_TITLE_TYPE = "title_type";

    private ImageView cir_head;
    private TextView tv_name, tv_describe, tv_company, tv_goodat, tv_pay, tv_personal_describe, tv_design_idea, tv_follow,
            tv_supervisor_title, tv_follow_count, tv_idea_type;
    private LinearLayout ll_award, ll_case_container, ll_more_case;
    private RecyclerView recyclerView_awards;
    private String supervisorCode;
    /**
     * 0 means not followed and 1 means followed, seeded from the server's isFocusOn and flipped
     * locally after each successful relation request.
     */
    private int follow;
    private String phone;
    /**
     * 0 selects supervisor wording and every other value selects soft-decoration wording, both for
     * labels and for the follow relation type.
     */
    private int typeTitle;
    /**
     * The chat target; it is set from the detail response rather than from supervisorCode, and
     * when empty it hides the chat and call rows.
     */
    private String companyUserCode;

    //分享参数
    private String shareTitle, shareContetn, shareImg, shareId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervisor_detail);
        supervisorCode = getIntent().getStringExtra(EXTRA_SUPERVISOR_CODE);
        // A missing extra defaults to 0, so the screen falls back to supervisor wording.
        typeTitle = getIntent().getIntExtra(EXTRA_TITLE_TYPE, 0);
        // initView must run before initData because the detail request started there writes into
        // the bound views when it returns.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        cir_head = getView(R.id.cir_head);
        tv_name = getView(R.id.tv_name);
        tv_describe = getView(R.id.tv_describe);
        tv_company = getView(R.id.tv_company);
        tv_goodat = getView(R.id.tv_goodat);
        tv_follow = getView(R.id.tv_follow);
        tv_personal_describe = getView(R.id.tv_personal_describe);
        tv_design_idea = getView(R.id.tv_design_idea);
        tv_supervisor_title = getView(R.id.tv_supervisor_title);
        tv_pay = getView(R.id.tv_pay);
        tv_follow_count = getView(R.id.tv_follow_count);
        tv_idea_type = getView(R.id.tv_idea_type);
        ll_award = getView(R.id.ll_award);
        ll_more_case = getView(R.id.ll_more_case);
        ll_case_container = getView(R.id.ll_case_container);
        recyclerView_awards = getView(R.id.recyclerView_awards);
        // Awards are laid out three per row with 5dp gaps on both axes.
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        recyclerView_awards.setLayoutManager(manager);
        recyclerView_awards.addItemDecoration(new GridLaoutManagerItemDecoration(DensityUtils.dip2px(5), DensityUtils.dip2px(5)));
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, typeTitle == 0 ? "监理师详情" : "软装师详情", false);
        HeadUntils.setImgRight(this, R.mipmap.icon_share);
        tv_supervisor_title.setText(typeTitle == 0 ? "监理案例" : "软装案例");
        tv_idea_type.setText(typeTitle == 0 ? "监理理念" : "软装理念");
        showDetail();
    }

    private void initListener() {
        findViewById(R.id.ll_make_appointment).setOnClickListener(this);
        findViewById(R.id.ll_online_consule).setOnClickListener(this);
        findViewById(R.id.ll_callphone).setOnClickListener(this);
        tv_follow.setOnClickListener(this);
        HeadUntils.ll_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first, then this switch handles the screen's rows
        // and the header share icon.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_online_consule:
                // Opens chat with the company user code taken from the detail response, not with
                // the supervisor code.
                getActivity(ChatActivity.class).putExtra("userId", companyUserCode).startActivity();
                break;
            case R.id.ll_callphone://拨打电话
                PhoneUtils.callPhone(context, phone);
                break;
            case R.id.ll_make_appointment://立即预约
                // When goLogin returns false the click is dropped, so booking needs a logged-in
                // user.
                if (!AppUserInfo.goLogin(context))
                    return;
                getActivity(SupervisorAppointmentActivity.class).putExtra("user_code", supervisorCode).startActivity();
                break;
            case R.id.tv_follow:
                if (!AppUserInfo.goLogin(context))
                    return;
                showFollow();
                break;
            case R.id.ll_right:
                BravivioPopupMenu menu = BravivioPopupMenu.newInstance(context);
                // The share sheet uses the title, image, text and id that initValue built from the
                // detail response.
                menu.addItem(new ShareView(context, menu,
                        shareTitle,
                        shareImg, shareContetn, shareId)).showFromBottomMask();
                break;
        }
    }

    private void showFollow() {
        // 24: supervisor, 25: soft decoration designer
        RequestServer.addRelation(supervisorCode, typeTitle == 0 ? 24 : 25, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object object) {
                super.onCallBack(success, msg, object);
                if (success) {
                    if (follow == 0) {
                        follow = 1;
                        tv_follow.setText("已关注");
                    } else {
                        follow = 0;
                        tv_follow.setText("关注");
                    }
                }
            }
        });
    }

    private void showDetail() {
        // The progress dialog is hidden at the start of the callback whether or not the request
        // succeeded; on failure or a null entity the screen stays unfilled.
        showProgress("加载中……");
        RequestServer.showDecorateDetail(supervisorCode, new SimpleHttpCallBack<SupervisorDetailEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, SupervisorDetailEntity supervisorDetailEntity) {
                super.onCallBackEntity(success, msg, supervisorDetailEntity);
                hideProgress();
                if (success && supervisorDetailEntity != null) {
                    phone = supervisorDetailEntity.getUserPhone();
                    // Only 0 counts as not followed; any other value shows the button as already
                    // followed.
                    if (supervisorDetailEntity.getIsFocusOn() == 0) {
                        follow = 0;
                        tv_follow.setText("关注");
                    } else {
                        follow = 1;
                        tv_follow.setText("已关注");
                    }
                    initValue(supervisorDetailEntity);
                    showAwards(supervisorDetailEntity.getAwardImagesList());
                    showCase(supervisorDetailEntity.getCaseCompany());
                }
            }
        });
    }

    private void initValue(SupervisorDetailEntity supervisorDetailEntity) {
        companyUserCode = supervisorDetailEntity.getCompanyUserCode();
        // For example, work name "Wang", typeTitle 0 and work age 8 give the title "Wang-监理师-8年".
        shareTitle = supervisorDetailEntity.getWorkName() + "-" + (typeTitle == 0 ? "监理师" : "软装师") + "-" + supervisorDetailEntity.getWorkAge() + "年";
        shareContetn = "擅长领域：" + supervisorDetailEntity.getSpecialty();
        shareImg = supervisorDetailEntity.getWorkIconUrl();
        // The "supervision_" prefix is used for both person types.
        shareId = "supervision_" + supervisorCode;
        ImageUtils.displayImage(cir_head, supervisorDetailEntity.getWorkIconUrl(), R.mipmap.icon_headdefault_me);
        tv_name.setText(supervisorDetailEntity.getWorkName());
        tv_describe.setText((typeTitle == 0 ? "监理师 " : "软装师 ") + supervisorDetailEntity.getWorkAge() + "年");
        tv_company.setText(supervisorDetailEntity.getCompanyName());
        tv_goodat.setText(supervisorDetailEntity.getSpecialty());
        tv_personal_describe.setText(supervisorDetailEntity.getIntroduce());
        tv_design_idea.setText(supervisorDetailEntity.getConcept());
        tv_pay.setText("工酬：" + supervisorDetailEntity.getHourlyWage());
        tv_follow_count.setText("关注 " + supervisorDetailEntity.getTotalFocusOn());
        // StringUtils.isEmpty treats both null and "" as empty, and either one hides online
        // consultation and phone call together.
        if (StringUtils.isEmpty(supervisorDetailEntity.getCompanyUserCode())) {
            findViewById(R.id.ll_online_consule).setVisibility(View.GONE);
            findViewById(R.id.ll_callphone).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_online_consule).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_callphone).setVisibility(View.VISIBLE);
        }
    }

    private void showAwards(List<FileEntity> fileEntityList) {
        // A null or empty list hides the whole award section; otherwise a new adapter is attached
        // for the list.
        if (fileEntityList == null || fileEntityList.size() <= 0) {
            ll_award.setVisibility(View.GONE);
            return;
        }
        AwardAdapter awardAdapter = new AwardAdapter(context, fileEntityList);
        recyclerView_awards.setAdapter(awardAdapter);
    }

    private void showCase(List<SupervisorCaseEntity> caseCompanyList) {
        // The container is cleared first so that a repeated call does not stack duplicate case
        // rows; with no cases, only the "more cases" row is hidden.
        ll_case_container.removeAllViews();
        if (caseCompanyList == null || caseCompanyList.size() <= 0) {
            ll_more_case.setVisibility(View.GONE);
            return;
        }
        // The loop variable is final so each row's anonymous click listener keeps its own case
        // entity.
        for (final SupervisorCaseEntity supervisorCaseEntity : caseCompanyList) {
            // Each row is inflated with no parent and appended in list order, so the screen keeps
            // the server's case order.
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_supervisor_case, null);
            ImageView img_path = view.findViewById(R.id.img_path);
            TextView tv_house_describe = view.findViewById(R.id.tv_house_describe);
            TextView tv_name = view.findViewById(R.id.tv_name);
            ImageUtils.displayImage(img_path, supervisorCaseEntity.getCoverImgUrl(), R.mipmap.logo);
            // Case name and screen name share one line, separated by four tabs.
            tv_name.setText(supervisorCaseEntity.getCaseName() + "\t\t\t\t" + supervisorCaseEntity.getScreenName());
            // For example, room 3 and hall 2 produce "3室2厅", followed by three tabs and the
            // formatted area with "㎡".
            tv_house_describe.setText(supervisorCaseEntity.getRoom() + "室" + supervisorCaseEntity.getHall() + "厅" + "\t\t\t" + NumberUtils.numberFormat(supervisorCaseEntity.getHouseArea(), "#.##") + "㎡");
            view.findViewById(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SupervisorSoftCaseDetailsActivity.class);
                    // The detail page title follows the same typeTitle choice as the rest of the
                    // screen.
                    intent.putExtra("page_title", typeTitle == 0 ? "监理案例详情" : "软装案例详情");
                    intent.putExtra("id", supervisorCaseEntity.getId());
                    context.startActivity(intent);
                }
            });
            ll_case_container.addView(view);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the Umeng share SDK so that a share started from ShareView can
        // deliver its outcome back to this activity.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Umeng share resources held for this activity once it is destroyed.
        UMShareAPI.get(this).release();
    }
}
