/*
 * Shows one decoration case and its comments in a single swipe-refresh list, where the list's one
 * fixed top row is the case header and the rows below it are comments. Each load calls getData,
 * which fetches the whole case detail by caseCode, stores it in detailEntity and passes its
 * comment list to the list. Rendering the top row then reads detailEntity and fills the header
 * through the show* helpers, which also set the fields that onClick later uses: phone,
 * companyUserCode, companyCode and the share texts. Likes, follows and sent comments each call the
 * server and, on success, reload page 1 so the header and comments are drawn again. The reply
 * target is kept in commentId and replyName from the tap on a reply button until the comment is
 * sent.
 */
package com.garsabex.decoration.activity.tab1;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioHeadTabFragment;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.utils.ViewUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.android.base.views.list.BravivioViewTypeEnum;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.complaint.ComplaintTypeActivity;
import com.garsabex.decoration.activity.tab3.ChatActivity;
import com.garsabex.decoration.adapter.DecorationCaseAdapter;
import com.garsabex.decoration.adapter.DesignTeamAdapter;
import com.garsabex.decoration.adapter.HouseTypeAdapter;
import com.garsabex.decoration.entity.CaseCompanyEntity;
import com.garsabex.decoration.entity.CommentEntity;
import com.garsabex.decoration.entity.CompanyCaseDetailEntity;
import com.garsabex.decoration.entity.CompanyUserEntity;
import com.garsabex.decoration.entity.ConstructionTeamEntity;
import com.garsabex.decoration.entity.FileEntity;
import com.garsabex.decoration.entity.HousePatterEntity;
import com.garsabex.decoration.entity.SimilarDecorationCaseEntity;
import com.garsabex.decoration.entity.SupervisorEntity;
import com.garsabex.decoration.entity.TagEntity;
import com.garsabex.decoration.fragment.HouseLayoutFragment;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.AppUserInfo;
import com.garsabex.decoration.util.HeadUntils;
import com.garsabex.decoration.util.PhoneUtils;
import com.garsabex.decoration.util.TagUtils;
import com.garsabex.decoration.view.MyAdvertView;
import com.garsabex.decoration.view.ShareView;
import com.garsabex.decoration.view.ShowView;
import com.google.android.flexbox.FlexboxLayout;
import com.umeng.socialize.UMShareAPI;
import com.youth.banner.listener.OnBannerListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CaseDetailActivity extends BravivioBaseSlidingActivity implements TextView.OnEditorActionListener, OnBravivioRecyclerDataListener<CommentEntity> {
    /**
     * List whose single fixed top row is the case header and whose other rows are comments;
     * loadData(1) on it is how every part of the screen is refreshed.
     */
    private BravivioSwipeRefreshRecyclerView<CommentEntity> recyclerView;

    /**
     * Read from the launching intent; every request and the share id use it, and a missing extra
     * leaves it null.
     */
    private String caseCode;
    public static final String EXTRA_CASE_CODE = "case_code";
    /**
     * Last detail the server returned successfully; null until then, so the team "more" clicks in
     * onClick fall back to an empty list or a null team.
     */
    private CompanyCaseDetailEntity detailEntity;

    /**
     * These share and summary texts are written only by initValue, so they stay null until the
     * header has been rendered with a loaded detail.
     */
    private String decorationSummary;
    private String shareTitle;
    private String shareImg;
    private String shareContent;
    /**
     * Joined with caseCode to form shareId, e.g. caseCode "A1" gives "case_A1".
     */
    private String prefix = "case_";
    private String shareId;

    /**
     * These bottom-bar views belong to the activity layout, not the list, so initView finds them
     * once; initValue writes their counts and icons.
     */
    private TextView tv_comment_count;
    private TextView tv_follow_count;
    private TextView tv_zan_count;
    private ImageView img_click_zan;
    private EditText et_input_comment;
    private ImageView img_follow;
    /**
     * The header views below are looked up again on every render of the top row, so they point at
     * the views currently bound to that row.
     */
    private CircleImageView cir_head;
    private ImageView img_company_logo;
    private TextView tv_case_name, tv_housexing, tv_style, tv_acreage, tv_price, tv_type;
    private TextView tv_project_explain;
    private LinearLayout ll_case_features;
    private LinearLayout ll_case_program;
    private LinearLayout ll_case_company;
    private TextView tv_company_name;
    private TextView tv_count;
    /**
     * phone and companyUserCode are set by showCompanyDesign and used by the call, chat and
     * designer-detail clicks.
     */
    private String phone;
    private String companyUserCode;
    private ImageView img_call_phone, img_chat;
    private View view_chat_line;
    /**
     * Reply target for the next sent comment; commentId 0 with an empty or null replyName sends a
     * top-level comment, and both are reset after a successful send.
     */
    private String replyName;
    private int commentId;
    /**
     * Set by showCompany and passed to the company detail screen when ll_case_company is tapped.
     */
    private String companyCode;
    private TextView tv_designer_name, tv_designer_detail;
    private TextView tv_designer_company;
    private TextView tv_decoration_features;
    private RecyclerView recyclerView_imgpath;
    private AppCompatRatingBar ratingbar;
    private FlexboxLayout flexbox_cases;
    private RecyclerView recyclerView_designTeam, recyclerView_shigongTeam, recyclerView_jianliTeam, recyclerView_ruanzhuangTeam;
    /**
     * 0 means not followed and any other value means followed; initValue loads it from the server
     * and followCase flips it locally on success.
     */
    private int isCaseFocusOn;
    private RecyclerView recyclerView_decoration_case;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_detail);
        // caseCode is read before anything else so that the later setup and any request have it.
        caseCode = getIntent().getStringExtra(EXTRA_CASE_CODE);
        initView();
        initData();
        // Runs last because it attaches listeners to the views found by initView and to the
        // header's right button set up through HeadUntils.
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
        // Reserves one fixed top row, which is rendered with viewType FinalTopView and holds the
        // case header.
        recyclerView.setTopFinalCount(1);
        // The activity supplies the list's data and rows through getData, getItemViewLayout and
        // onRenderView.
        recyclerView.setOnBravivioRecyclerDataListener(this);

        tv_comment_count = getView(R.id.tv_comment_count);
        tv_follow_count = getView(R.id.tv_follow_count);
        tv_zan_count = getView(R.id.tv_zan_count);
        et_input_comment = getView(R.id.et_input_comment);
        img_follow = getView(R.id.img_follow);
        img_click_zan = getView(R.id.img_click_zan);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "案例详情", false);
        // The share icon's click arrives in onClick under ll_right.
        HeadUntils.setImgRight(this, R.mipmap.icon_share);
    }

    private void initListener() {
        img_follow.setOnClickListener(this);
        img_click_zan.setOnClickListener(this);
        findViewById(R.id.img_comment).setOnClickListener(this);
        et_input_comment.setOnEditorActionListener(this);
        HeadUntils.ll_right.setOnClickListener(this);
    }

    /**
     * Handles clicks from the activity's own views and from the header-row views registered in
     * onRenderView; comment rows use their own anonymous listeners instead.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_follow: {
                // goLogin returning false means the user has to log in first, so no request is
                // made.
                if (!AppUserInfo.goLogin(context)) {
                    return;
                }
                followCase();
            }
            break;
            case R.id.img_click_zan: {
                if (!AppUserInfo.goLogin(context)) {
                    return;
                }
                // An empty comment id makes the like apply to the case itself rather than to a
                // comment.
                clickZan(caseCode, "");
            }
            break;
            case R.id.img_call_phone: {
                // phone comes from showCompanyDesign, which hides this button when the phone is
                // empty.
                PhoneUtils.callPhone(context, phone);
            }
            break;
            case R.id.img_chat: {
                getActivity(ChatActivity.class).putExtra("userId", companyUserCode).startActivity();
            }
            break;
            case R.id.ll_designer_detail: {
                getActivity(DesignDetailsActivity.class).putExtra("page_titel", "设计师详情").putExtra("code", companyUserCode).startActivity();
            }
            break;
            case R.id.ll_case_company: {
                getActivity(DecorationCompanyDetailActivity.class).putExtra("company_code", companyCode).startActivity();
            }
            break;
            case R.id.img_comment: {
                getActivity(CommentListActivity.class).putExtra("code", caseCode).putExtra("type", 0).startActivity();
            }
            break;
            case R.id.ll_right: {
                BravivioPopupMenu bravivioPopupMenu = BravivioPopupMenu.newInstance(context);
                // Uses the share texts from initValue, so the menu gets whatever the last header
                // render stored.
                bravivioPopupMenu.addItem(new ShareView(context, bravivioPopupMenu, shareTitle, shareImg, shareContent, shareId));
                bravivioPopupMenu.showFromBottomMask();
            }
            break;
            case R.id.tv_see_more: {
                BravivioPopupMenu bravivioPopupMenu = BravivioPopupMenu.newInstance(context);
                // The popup is sized to 90% of the screen in each direction, e.g. a 1080x1920 px
                // screen gives 972x1728 px.
                bravivioPopupMenu.addItem(new ShowView(context, decorationSummary, bravivioPopupMenu), new LinearLayout.LayoutParams((int) (DensityUtils.getWidthInPx() * 0.9), (int) (DensityUtils.getHeightInPx() * 0.9)));
                bravivioPopupMenu.showFromCenterMask();
            }
            break;
            case R.id.tv_case_more: {
                getActivity(MoreCaseActivity.class).putExtra("case_code", caseCode).startActivity();
            }
            break;
            case R.id.ll_design_team_more: {
                // The cast is needed because putExtra takes a Serializable; before any detail has
                // loaded an empty list is sent instead.
                getActivity(DecompanyMoreDesignerActivity.class).putExtra("data", (Serializable) (detailEntity != null ? detailEntity.getDesignTeam() : new ArrayList<>())).startActivity();
            }
            break;
            case R.id.ll_shigong_team_more: {
                // team stays null when no detail has loaded, so the next screen then receives a
                // null extra.
                ConstructionTeamEntity team = null;
                if (detailEntity != null) {
                    team = new ConstructionTeamEntity();
                    team.setWorkmanList(detailEntity.getWorkerTeam());
                    team.setSupervisionList(detailEntity.getSupervisorTeam());
                }
                getActivity(DecompanyMoreConsActivity.class).putExtra("data", team).startActivity();
            }
            break;
            case R.id.ll_jianli_team_more: {
                getActivity(CaseMoreSupervisorActivity.class).putExtra("data", (Serializable) (detailEntity != null ? detailEntity.getSupervisorTeam() : new ArrayList<>())).startActivity();
            }
            break;
            case R.id.ll_ruanzhuang_team_more: {
                getActivity(CaseMoreSoftActivity.class).putExtra("data", (Serializable) (detailEntity != null ? detailEntity.getDecorationTeam() : new ArrayList<>())).startActivity();
            }
            break;
        }
    }

    /**
     * 点赞
     */
    private void clickZan(String caseCode, String caseCommentId) {
        // Used both for the case like and for comment likes, told apart by caseCommentId. The
        // server message is shown either way, and on success page 1 is reloaded so the counts and
        // icons come from the server rather than being changed locally.
        RequestServer.addCaseLike(caseCode, 0, caseCommentId, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isOk, String message, Object value) {
                super.onCallBack(isOk, message, value);
                toast(message);
                if (isOk) {
                    recyclerView.loadData(1);
                }
            }
        });
    }

    /**
     * 添加关注
     */
    private void followCase() {
        // On success the follow icon is flipped at once and page 1 is reloaded; the reload then
        // sets isCaseFocusOn again from the server in initValue.
        RequestServer.addRelation(caseCode, 4, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isOk, String message, Object value) {
                super.onCallBack(isOk, message, value);
                toast(message);
                if (isOk) {
                    recyclerView.loadData(1);
                    // Toggles between 0 and 1; any nonzero value counts as followed and turns into
                    // 0.
                    if (isCaseFocusOn == 0) {
                        isCaseFocusOn = 1;
                        img_follow.setImageResource(R.mipmap.icon_follow);
                    } else {
                        isCaseFocusOn = 0;
                        img_follow.setImageResource(R.mipmap.icon_unfollow);
                    }
                }
            }
        });
    }

    @Override
    public void getData(int pageIndex, PageDataCallBack<CommentEntity> callBack) {
        // pageIndex is not used: every call fetches the whole case detail and reports its comments
        // as page 1. On failure or a null model the callBack is never called.
        RequestServer.showDecorateDetails(caseCode, new SimpleHttpCallBack<CompanyCaseDetailEntity>() {
            @Override
            public void onCallBackEntity(boolean isOk, String message, CompanyCaseDetailEntity model) {
                super.onCallBackEntity(isOk, message, model);
                if (isOk) {
                    // Stored before loadData because loading makes the top row render, and that
                    // render reads detailEntity.
                    detailEntity = model;
                    if (model != null) {
                        callBack.loadData(1, model.getComment(), true);
                    }
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(CommentEntity model, int position, int viewType) {
        // The top row gets the header layout and every other row the comment layout.
        if (viewType == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            return R.layout.item_detail_top;
        }
        return R.layout.adapter_comment;
    }

    @Override
    public void onRenderView(CommentEntity model, int position, int viewType, BravivioViewHolder holder) {
        // Header branch: it finds the header views, registers header clicks, and fills the header
        // only once a detail has loaded.
        if (viewType == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            cir_head = holder.getView(R.id.cir_head);
            img_company_logo = holder.getView(R.id.img_company_logo);
            tv_case_name = holder.getView(R.id.tv_case_name);
            tv_housexing = holder.getView(R.id.tv_housexing);
            tv_style = holder.getView(R.id.tv_style);
            tv_acreage = holder.getView(R.id.tv_acreage);
            tv_price = holder.getView(R.id.tv_price);
            tv_type = holder.getView(R.id.tv_type);
            tv_project_explain = holder.getView(R.id.tv_project_explain);
            tv_designer_name = holder.getView(R.id.tv_designer_name);
            tv_designer_detail = holder.getView(R.id.tv_designer_detail);
            tv_designer_company = holder.getView(R.id.tv_designer_company);
            tv_decoration_features = holder.getView(R.id.tv_decoration_features);
            tv_company_name = holder.getView(R.id.tv_company_name);
            tv_count = holder.getView(R.id.tv_count);
            ll_case_features = holder.getView(R.id.ll_case_features);
            ll_case_program = holder.getView(R.id.ll_case_program);
            ll_case_company = holder.getView(R.id.ll_case_company);
            view_chat_line = holder.getView(R.id.view_chat_line);
            img_chat = holder.getView(R.id.img_chat);
            img_call_phone = holder.getView(R.id.img_call_phone);
            recyclerView_imgpath = holder.getView(R.id.recyclerView_imgpath);
            ratingbar = holder.getView(R.id.ratingbar);
            flexbox_cases = holder.getView(R.id.flexbox_cases);
            recyclerView_decoration_case = holder.getView(R.id.recyclerView_decoration_case);
            recyclerView_designTeam = holder.getView(R.id.recyclerView_designTeam);
            recyclerView_shigongTeam = holder.getView(R.id.recyclerView_shigongTeam);
            recyclerView_jianliTeam = holder.getView(R.id.recyclerView_jianliTeam);
            recyclerView_ruanzhuangTeam = holder.getView(R.id.recyclerView_ruanzhuangTeam);
            LinearLayout ll_case_comment = holder.getView(R.id.ll_case_comment);
            // The comment section heading is shown only when the list holds at least one comment.
            if (recyclerView.getData() != null && recyclerView.getData().size() > 0) {
                ll_case_comment.setVisibility(View.VISIBLE);
            }else{
                ll_case_comment.setVisibility(View.GONE);
            }

            // Same effect as the holder.onClick calls below: each of these header clicks goes to
            // this activity's onClick.
            ll_case_company.setOnClickListener(this);
            holder.onClick(R.id.tv_see_more, this);
            holder.onClick(R.id.img_chat, this);
            holder.onClick(R.id.img_call_phone, this);
            holder.onClick(R.id.ll_designer_detail, this);
            holder.onClick(R.id.tv_case_more, this);
            holder.onClick(R.id.ll_design_team_more, this);
            holder.onClick(R.id.ll_shigong_team_more, this);
            holder.onClick(R.id.ll_jianli_team_more, this);
            holder.onClick(R.id.ll_ruanzhuang_team_more, this);

            // Without a loaded detail the header keeps its layout defaults. initValue and
            // showCompany run before the rest, and showCompanyDesign is the one that sets phone
            // and companyUserCode for the click handlers.
            if (detailEntity != null) {
                showAdvert(holder.getView(R.id.ll_advert), detailEntity.getImages());
                initValue(detailEntity);
                showCompany(detailEntity.getCompany());
                showCompanyDesign(holder.getView(R.id.ll_case_design), detailEntity.getCompanyUserModel());
                showHousexingImg(holder.getView(R.id.ll_case_huixing), detailEntity.getHouseTypeImgs());
                // Each header render replaces the tab fragment in ll_house_details, and each
                // refresh renders the header again.
                showHouseLayout(holder.getView(R.id.ll_house_details), detailEntity.getDecorationimg());
                showDesignTeam(holder.getView(R.id.ll_design_team), detailEntity.getDesignTeam());
                showShigongTeam(holder.getView(R.id.ll_shigong_team), detailEntity.getWorkerTeam());
                showJianliTeam(holder.getView(R.id.ll_jianli_team), detailEntity.getSupervisorTeam());
                showRuanzhuangTeam(holder.getView(R.id.ll_ruanzhuang_team), detailEntity.getDecorationTeam());
                showSimilarcase(holder.getView(R.id.ll_case_similar), detailEntity.getSimilarCase());
            }
        } else {
            // Comment row: shows the user, time and text, the like state and count, and the
            // complaint, like and reply actions.
            holder.displayImage(R.id.cir_head, model.getUserIconUrl(), R.mipmap.icon_comment_head);
            holder.setTextView(R.id.tv_comment_name, model.getUserName());
            holder.setTextView(R.id.tv_time, model.getComentTime());
            holder.setTextView(R.id.tv_content, model.getComment());

            ImageView img_click_zan = holder.getView(R.id.img_click_zan);
            // A click flag of 0 shows the unliked icon and any other value the liked one.
            if (model.getIsClick() == 0) {
                img_click_zan.setImageResource(R.mipmap.icon_unzan);
            } else {
                img_click_zan.setImageResource(R.mipmap.icon_zan);
            }

            TextView tv_zan_count = holder.getView(R.id.tv_zan_count);
            int clickNumber = model.getClickNumber();
            // A positive count is shown in black; 0 or less shows the label 点赞 in gray instead.
            if (clickNumber > 0) {
                tv_zan_count.setText(String.valueOf(clickNumber));
                tv_zan_count.setTextColor(Color.BLACK);
            } else {
                tv_zan_count.setText("点赞");
                tv_zan_count.setTextColor(Color.GRAY);
            }
            holder.onClick(R.id.complaint, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the complaint screen with code "2" and the comment id turned into a
                    // string.
                    startActivity(new Intent(CaseDetailActivity.this, ComplaintTypeActivity.class).putExtra("code", "2").putExtra("id", "" + model.getCaseCommentId() + ""));
                }
            });
            holder.onClick(R.id.img_click_zan, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!AppUserInfo.goLogin(context)) {
                        return;
                    }
                    // A comment like sends the comment's own case code together with its comment
                    // id.
                    clickZan(model.getCaseCode(), String.valueOf(model.getCaseCommentId()));
                }
            });
            holder.onClick(R.id.img_reply, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores the reply target so the next send goes out as a reply, and shows the
                    // name in the input hint.
                    commentId = model.getCaseCommentId();
                    replyName = model.getUserName();
                    ViewUtils.openKeyboard(et_input_comment);
                    et_input_comment.setHint("回复：" + replyName);
                }
            });
            // Nested replies of this comment are rebuilt inside the row.
            showSecondLevelComment(holder.getView(R.id.ll_second_level_comment), model.getComments());
        }
    }

    /**
     * 填充数据
     * 公司信息
     *
     * @param companyEntity
     */
    private void showCompany(CaseCompanyEntity companyEntity) {
        // companyCode is kept for the company click. The rating comes from detailEntity rather
        // than companyEntity, and the review count is the size of the loaded comment list, e.g. 3
        // comments give "3个评价".
        if (companyEntity != null) {
            companyCode = companyEntity.getCompanyCode();
            ImageUtils.displayImage(img_company_logo, companyEntity.getCompanyLogoUrl(),R.mipmap.logo);
            tv_company_name.setText(companyEntity.getCompanyName());
            ratingbar.setRating(detailEntity.getCompanyScore());
            tv_count.setText(detailEntity.getComment().size() + "个评价");
            List<TagEntity> tagEntities = companyEntity.getLabel();

            TagUtils.getInstance(context).showTag(flexbox_cases, tagEntities);
        } else {
            // Without company data the whole company block is hidden.
            ll_case_company.setVisibility(View.GONE);
        }
    }

    /**
     * 二级评论
     */
    private void showSecondLevelComment(LinearLayout ll_second_level_comment, List<CommentEntity> comments) {
        // Cleared first because the row can be rendered again; otherwise reply views from earlier
        // renders would pile up.
        ll_second_level_comment.removeAllViews();
        if (comments != null && comments.size() > 0) {
            for (CommentEntity commentEntity : comments) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_second_level_comment_view, null);
                TextView tv_name = view.findViewById(R.id.tv_name);
                TextView tv_comment = view.findViewById(R.id.tv_comment);
                LinearLayout ll_item = view.findViewById(R.id.ll_item);

                // Shows the replier, then 回复, then the user, e.g. names A and B give "A回复B：".
                tv_name.setText(commentEntity.getReplayName() + "回复" + commentEntity.getUserName() + "：");
                tv_comment.setText(commentEntity.getComment());
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A nested reply takes its target from getCommentId and getReplayName,
                        // whereas a top-level reply uses getCaseCommentId and getUserName.
                        commentId = commentEntity.getCommentId();
                        replyName = commentEntity.getReplayName();
                        ViewUtils.openKeyboard(et_input_comment);
                        et_input_comment.setHint("回复：" + replyName);
                    }
                });
                ll_second_level_comment.addView(view);
            }
        }
    }

    /**
     * 空间图片滚动
     *
     * @param ll_advert
     * @param images
     */
    private void showAdvert(LinearLayout ll_advert, List<FileEntity> images) {
        // Builds the banner from the image URLs; a tap opens the image viewer at the tapped
        // position with all the images.
        if (images != null && images.size() > 0) {
            final List<String> strList = new ArrayList<>();
            for (FileEntity img : images) {
                strList.add(img.getFilePathUrl());
            }
            MyAdvertView myAdvertView = new MyAdvertView(context, strList);
            myAdvertView.getBanner().setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The array is built at tap time from strList, the final list the listener
                    // captured, so its indexes match the banner positions.
                    String[] images = strList.toArray(new String[strList.size()]);
                    AIntent.startShowImage(context, images[position], images);
                }
            });
            // The banner replaces the one an earlier header render added.
            ll_advert.removeAllViews();
            ll_advert.addView(myAdvertView);
        } else {
            // With no images the area shows the logo as its background instead.
            ll_advert.setBackgroundResource(R.mipmap.logo);
        }
    }

    /**
     * Fills the case texts and stores the share and summary texts for later clicks. For room 3,
     * hall 2, area 89.5 and style X the share content is "户型：3室2厅\t\t房屋面积：89.5㎡\t\t装修风格：X".
     */
    private void initValue(CompanyCaseDetailEntity caseDetail) {
        decorationSummary = caseDetail.getDecorationSummary();
        shareTitle = caseDetail.getName();
        shareImg = caseDetail.getCoverImgUrl();
        shareContent = "户型：" + caseDetail.getRoom() + "室" + caseDetail.getHall() + "厅\t\t房屋面积：" + caseDetail.getHouseArea() + "㎡\t\t装修风格：" + caseDetail.getScreenName();
        shareId = prefix + caseCode;
        tv_case_name.setText(caseDetail.getName());
        tv_housexing.setText(caseDetail.getRoom() + "室" + caseDetail.getHall() + "厅");
        tv_style.setText(caseDetail.getScreenName());
        // The area is formatted with the pattern "#.##" before ㎡ is appended.
        tv_acreage.setText(NumberUtils.numberFormat(caseDetail.getHouseArea(), "#.##") + "㎡");
        tv_price.setText(caseDetail.getDecorationFees());
        tv_type.setText(caseDetail.getDecorationTypeStr());
        // An empty or null summary hides the program block; the see-more popup still uses
        // decorationSummary.
        if (StringUtils.isEmpty(decorationSummary)) {
            ll_case_program.setVisibility(View.GONE);
        } else {
            tv_project_explain.setText(decorationSummary);
        }
        if (StringUtils.isEmpty(caseDetail.getDecorationDistinctive())) {
            ll_case_features.setVisibility(View.GONE);
        } else {
            tv_decoration_features.setText(caseDetail.getDecorationDistinctive());
        }
        // These go to the bottom-bar views found in initView, not to header views.
        tv_comment_count.setText(String.valueOf(caseDetail.getTotalCaseComment()));
        tv_follow_count.setText(String.valueOf(caseDetail.getTotalFocusOn()));
        tv_zan_count.setText(String.valueOf(caseDetail.getTotalCaseClick()));

        // The server value replaces any local toggle made by followCase.
        isCaseFocusOn = caseDetail.getIsCaseFocusOn();
        if (isCaseFocusOn == 0) {
            img_follow.setImageResource(R.mipmap.icon_unfollow);
        } else {
            img_follow.setImageResource(R.mipmap.icon_follow);
        }
        // Case-level like icon: 0 shows unliked and any other value liked.
        if (caseDetail.getIsCaseClick() == 0) {
            img_click_zan.setImageResource(R.mipmap.icon_unzan);
        } else {
            img_click_zan.setImageResource(R.mipmap.icon_zan);
        }
    }

    /**
     * 设计队伍
     *
     * @param designTeam
     */
    private void showDesignTeam(LinearLayout ll_design_team, List<SupervisorEntity> designTeam) {
        // Shows the team as a horizontal list. The last adapter argument is 0, 1, 2 or 3 for the
        // design, worker, supervisor and soft-decoration teams, and an empty or null list hides
        // the section.
        if (designTeam != null && designTeam.size() > 0) {
            DesignTeamAdapter adapter = new DesignTeamAdapter(context, designTeam, 0);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(OrientationHelper.HORIZONTAL);
            recyclerView_designTeam.setLayoutManager(manager);
            recyclerView_designTeam.setAdapter(adapter);
        } else {
            ll_design_team.setVisibility(View.GONE);
        }
    }

    /**
     * 施工队伍
     *
     * @param workerTeam
     */
    private void showShigongTeam(LinearLayout ll_shigong_team, List<SupervisorEntity> workerTeam) {
        if (workerTeam != null && workerTeam.size() > 0) {
            DesignTeamAdapter adapter = new DesignTeamAdapter(context, workerTeam, 1);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(OrientationHelper.HORIZONTAL);
            recyclerView_shigongTeam.setLayoutManager(manager);
            recyclerView_shigongTeam.setAdapter(adapter);
        } else {
            ll_shigong_team.setVisibility(View.GONE);
        }
    }

    /**
     * 监理队伍
     *
     * @param supervisorTeam
     */
    private void showJianliTeam(LinearLayout ll_jianli_team, List<SupervisorEntity> supervisorTeam) {
        if (supervisorTeam != null && supervisorTeam.size() > 0) {
            DesignTeamAdapter adapter = new DesignTeamAdapter(context, supervisorTeam, 2);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(OrientationHelper.HORIZONTAL);
            recyclerView_jianliTeam.setLayoutManager(manager);
            recyclerView_jianliTeam.setAdapter(adapter);
        } else {
            ll_jianli_team.setVisibility(View.GONE);
        }
    }

    /**
     * 软装队伍
     *
     * @param decorationTeam
     */
    private void showRuanzhuangTeam(LinearLayout ll_shigong_team, List<SupervisorEntity> decorationTeam) {
        // The ll_shigong_team parameter here receives the ll_ruanzhuang_team container that
        // onRenderView passes in.
        if (decorationTeam != null && decorationTeam.size() > 0) {
            DesignTeamAdapter adapter = new DesignTeamAdapter(context, decorationTeam, 3);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(OrientationHelper.HORIZONTAL);
            recyclerView_ruanzhuangTeam.setLayoutManager(manager);
            recyclerView_ruanzhuangTeam.setAdapter(adapter);
        } else {
            ll_shigong_team.setVisibility(View.GONE);
        }
    }

    /**
     * 公司设计师
     *
     * @param companyUserModel
     */
    private void showCompanyDesign(LinearLayout ll_case_design, CompanyUserEntity companyUserModel) {
        // Stores the designer's phone and user code for the call and chat clicks. A missing phone
        // hides the call button, a missing user code hides chat, and either one hides the
        // separator line between them.
        if (companyUserModel != null) {
            phone = companyUserModel.getCompanyUserPhone();
            companyUserCode = companyUserModel.getCompanyUserCode();
            ImageUtils.displayImage(cir_head, companyUserModel.getCompanyUserImgUrl(),R.mipmap.icon_headdefault_me);
            tv_designer_name.setText(companyUserModel.getCompanyUserName());
            tv_designer_detail.setText("设计师  |  " + companyUserModel.getWorkExperience() + "年经验");
            tv_designer_company.setText(companyUserModel.getCompanyName());

            if (StringUtils.isEmpty(phone)) {
                img_call_phone.setVisibility(View.GONE);
                view_chat_line.setVisibility(View.GONE);
            }
            if (StringUtils.isEmpty(companyUserCode)) {
                img_chat.setVisibility(View.GONE);
                view_chat_line.setVisibility(View.GONE);
            }
        } else {
            ll_case_design.setVisibility(View.GONE);
        }
    }

    /**
     * 户型图
     *
     * @param files
     */
    private void showHousexingImg(LinearLayout ll_case_huixing, List<FileEntity> files) {
        // Floor-plan images as a horizontal list; no files hide the section.
        if (files != null && files.size() > 0) {
            HouseTypeAdapter adapter = new HouseTypeAdapter(context, files);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView_imgpath.setLayoutManager(manager);
            recyclerView_imgpath.setAdapter(adapter);
        } else {
            ll_case_huixing.setVisibility(View.GONE);
        }
    }

    /**
     * 房型，空间布局
     *
     * @param decorationimg
     */
    private void showHouseLayout(LinearLayout ll_house_details, List<HousePatterEntity> decorationimg) {
        // Builds one tab per layout entry, titled by its screen name, and each tab's
        // HouseLayoutFragment gets the entry under "data". commitAllowingStateLoss lets the commit
        // go through even after the activity state has been saved.
        if (decorationimg != null && decorationimg.size() > 0) {
            BravivioHeadTabFragment bravivioHeadTabFragment = new BravivioHeadTabFragment();
            bravivioHeadTabFragment.setIndicatorColor(getResourceColor(R.color.caseDetailpiece));
            bravivioHeadTabFragment.setTextSelectColor(Color.BLACK);
            for (HousePatterEntity housePatterEntity : decorationimg) {
                HouseLayoutFragment houseLayoutFragment = new HouseLayoutFragment();
                houseLayoutFragment.getExtras().putSerializable("data", housePatterEntity);
                bravivioHeadTabFragment.addItem(housePatterEntity.getScreenName(), houseLayoutFragment);
            }
            // Replaces the fragment by container id. This assumes the ll_house_details passed in is
            // the view with that id, within the current activity's fragment manager.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.ll_house_details, bravivioHeadTabFragment)
                    .commitAllowingStateLoss();
        } else {
            ll_house_details.setVisibility(View.GONE);
        }
    }

    /**
     * 相似案例
     *
     * @param similarDecorationCase
     */
    private void showSimilarcase(LinearLayout ll_decoration_case, List<SimilarDecorationCaseEntity> similarDecorationCase) {
        // Similar cases as a horizontal list; none hides the section.
        if (similarDecorationCase != null && similarDecorationCase.size() > 0) {
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(OrientationHelper.HORIZONTAL);
            DecorationCaseAdapter adapter = new DecorationCaseAdapter(context, similarDecorationCase);
            recyclerView_decoration_case.setLayoutManager(manager);
            recyclerView_decoration_case.setAdapter(adapter);
        } else {
            ll_decoration_case.setVisibility(View.GONE);
        }
    }

    /**
     * 评论
     *
     * @param textView
     * @param actionId
     * @param keyEvent
     * @return
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the send action sends. Every path returns false, so the keyboard's own handling of
        // the action still runs.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            if (!AppUserInfo.goLogin(context)) {
                return false;
            }
            sendComment(textView.getText().toString());
        }
        return false;
    }

    private void sendComment(String comment) {
        // StringUtils.isEmpty is true only for null or zero length, so text made only of spaces is
        // still sent.
        if (StringUtils.isEmpty(comment)) {
            toast("评论内容不可为空！");
            return;
        }
        // The progress shown here is hidden in the callback on both success and failure.
        showProgress("评论中……");
        // Sends the current reply target with the text; commentId 0 and an empty or null replyName
        // make it a top-level comment.
        RequestServer.addCaseWorkComment(caseCode, 0, commentId, replyName, comment, -1, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isOk, String message, Object value) {
                super.onCallBack(isOk, message, value);
                hideProgress();
                toast(message);
                if (isOk) {
                    // On success the input, its hint and the reply target are reset and the list
                    // reloaded; on failure the text and target are kept so the user can send
                    // again.
                    ViewUtils.closeKeyboard(et_input_comment);
                    et_input_comment.setText("");
                    et_input_comment.setHint("请输入评论");
                    commentId = 0;
                    replyName = "";
                    recyclerView.loadData(1);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to UMShareAPI so share flows that return through another activity get
        // their result.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the share API's resources for this activity after it is destroyed.
        UMShareAPI.get(this).release();
    }

}
