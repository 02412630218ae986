/*
 * Shows the detail page of one design case: the case code from the launching intent drives a
 * single detail request, and its result feeds both a header item and the comment list below it.
 * The swipe-refresh list calls getData, which stores the whole response in detailEntity and hands
 * the comments on as page 1. onRenderView then fills the header from detailEntity and each comment
 * row from its own entry. Follow, zan and comment posts go through RequestServer, and on success
 * they reload page 1, so counts and icons are redrawn from a fresh response. Reply taps store
 * commentId and replyName, which the next comment send uses and then clears.
 */
package com.garsabex.decoration.activity.tab1;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.LinearLayoutManager;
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
import com.garsabex.decoration.adapter.HouseTypeAdapter;
import com.garsabex.decoration.entity.CaseCompanyEntity;
import com.garsabex.decoration.entity.CommentEntity;
import com.garsabex.decoration.entity.CompanyCaseDetailEntity;
import com.garsabex.decoration.entity.CompanyUserEntity;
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

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Serves as the data source for its own list through OnBravivioRecyclerDataListener and handles
 * the comment box's send key through OnEditorActionListener. Clicks from views registered with
 * this activity go to the onClick override below.
 */
public class DesignerCaseDetailActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<CommentEntity>, TextView.OnEditorActionListener {

    /**
     * Intent key under which the caller passes the case code; onCreate reads it once, and the
     * case's detail, follow, zan and comment requests all use that code.
     */
    public static final String EXTRA_CASE_CODE = "case_code";
    private BravivioSwipeRefreshRecyclerView<CommentEntity> recyclerView; // 列表控件
    private TextView tv_company_name, tv_comment_count, tv_count, tv_follow_count, tv_zan_count,
            tv_housexing, tv_style, tv_acreage, tv_price, tv_type, tv_project_explain, tv_designer_name
            , tv_case_name, tv_designer_detail, tv_designer_company, tv_decoration_features;
    private EditText et_input_comment;
    private LinearLayout ll_case_company, ll_case_features, ll_case_program;
    private ImageView img_chat, img_follow, img_click_zan, img_company_logo, img_call_phone;
    private RecyclerView recyclerView_decoration_case, recyclerView_imgpath, recyclerView_designTeam;
    /**
     * Last successful detail response, set in getData and read while rendering the header, so it
     * is null until the first load succeeds.
     */
    private CompanyCaseDetailEntity detailEntity;
    private FlexboxLayout flexbox_cases;
    /**
     * companyCode, companyName, decorationSummary and the share fields are copied out of
     * detailEntity during the header render, and later clicks and showCompanyDesign read them.
     */
    private String caseCode, companyCode, decorationSummary, companyName, shareImg, shareTitle, shareContent;
    private AppCompatRatingBar ratingbar;
    private CircleImageView cir_head;
    /**
     * commentId holds the id of the comment picked for a reply and is reset to 0 after a
     * successful send; isCaseFocusOn caches the server's follow flag, where 0 shows the unfollow
     * icon and any other value the follow icon.
     */
    private int commentId, isCaseFocusOn;
    /**
     * supervisionCode is taken from the supervision model in showCompanyDesign and opens the
     * designer page; shareId is built in initValue.
     */
    private String supervisionCode, shareId;
    private String companyUserCode;
    /**
     * Prepended to the case code to form shareId, e.g. case code C100 gives designcase_C100.
     */
    private String prefix = "designcase_";
    /**
     * Name shown in the reply hint and sent with the comment; null until a reply is picked, and an
     * empty string after a successful send.
     */
    private String replyName;
    private String companyUserPhone;
    private View view_chat_line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designer_case_detail);
        // getStringExtra gives null when the extra is missing; the code is read before the list is
        // wired up because getData needs it for the first load.
        caseCode = getIntent().getStringExtra(EXTRA_CASE_CODE);
        initView();
        initData();
        initListener();
    }


    /**
     * Binds only views that live in the activity layout; the header views sit inside the list's
     * top item and are bound in onRenderView, once that item exists.
     */
    private void initView() {
        recyclerView = getView(R.id.recyclerView);
        // Reserves one fixed top slot in the list; getItemViewLayout and onRenderView recognise it
        // by the FinalTopView type and turn it into the case header.
        recyclerView.setTopFinalCount(1);
        // Registering this activity makes the list call getData for its data and getItemViewLayout
        // and onRenderView for each row.
        recyclerView.setOnBravivioRecyclerDataListener(this);
        tv_comment_count = getView(R.id.tv_comment_count);
        tv_follow_count = getView(R.id.tv_follow_count);
        tv_zan_count = getView(R.id.tv_zan_count);
        et_input_comment = getView(R.id.et_input_comment);
        img_follow = getView(R.id.img_follow);
        img_click_zan = getView(R.id.img_click_zan);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "设计详情", false);
        HeadUntils.setImgRight(this, R.mipmap.icon_share);
    }


    private void initListener() {
        img_follow.setOnClickListener(this);
        img_click_zan.setOnClickListener(this);
        findViewById(R.id.img_comment).setOnClickListener(this);
        et_input_comment.setOnEditorActionListener(this);
        // ll_right is read as a static field of HeadUntils; its click reaches the ll_right case in
        // onClick, which opens the share menu.
        HeadUntils.ll_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch then routes by view id, and an id
        // with no case does nothing here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_follow://关注
                // When goLogin returns false the tap is dropped without a request; the same guard
                // sits before zan taps and comment sending.
                if (!AppUserInfo.goLogin(context)) {
                    return;
                }
                followCase();
                break;
            case R.id.img_click_zan://点赞
                if (!AppUserInfo.goLogin(context)) {
                    return;
                }
                // An empty target id is passed for the case's own zan, while comment rows pass
                // their comment id as the target.
                clickZan(caseCode, "");
                break;
            case R.id.img_comment://评价更多
                getActivity(CommentListActivity.class).putExtra("code", caseCode).putExtra("type", 0).startActivity();
                break;
            case R.id.tv_see_more://查看详情
                BravivioPopupMenu menu = BravivioPopupMenu.newInstance(context);
                // The summary popup is sized to 90% of the screen in each direction, e.g.
                // 1080x1920 px gives 972x1728 px; decorationSummary is null until the header has
                // rendered with a detail.
                menu.addItem(new ShowView(context, decorationSummary, menu), new LinearLayout.LayoutParams((int) (DensityUtils.getWidthInPx() * 0.9), (int) (DensityUtils.getHeightInPx() * 0.9))).showFromCenterMask();
                break;
            case R.id.img_chat://在线聊天
                // companyUserCode is set in showCompanyDesign, and that method hides the chat icon
                // when the code is empty.
                getActivity(ChatActivity.class).putExtra("userId", companyUserCode).startActivity();
                break;
            case R.id.img_call_phone://打电话
                PhoneUtils.callPhone(context, companyUserPhone);
                break;
            case R.id.tv_case_more://更多精选案例
                getActivity(MoreCaseActivity.class).putExtra("case_code", caseCode).putExtra("case_type", 1).startActivity();
                break;
            case R.id.ll_designer_detail://设计详情页
                // supervisionCode stays null until a header render has seen a supervision model.
                getActivity(DesignDetailsActivity.class).putExtra("page_titel", "设计师详情").putExtra("code", supervisionCode).startActivity();
                break;
            case R.id.ll_company_detail://公司详情页
                getActivity(DecorationCompanyDetailActivity.class).putExtra("company_code", companyCode).startActivity();
                break;
            case R.id.ll_right://分享
                menu = BravivioPopupMenu.newInstance(context);
                // The share fields come from initValue, so before the first successful load they
                // are still null.
                menu.addItem(new ShareView(context, menu, shareTitle, shareImg, shareContent, shareId)).showFromBottomMask();
                break;
        }
    }

    /**
     * 关注或取消关注案例
     */
    private void followCase() {
        RequestServer.addRelation(caseCode, 5, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object extra) {
                super.onCallBack(isSuccess, message, extra);
                toast(message);
                if (isSuccess) {
                    // Reloading page 1 fetches the whole detail again, so the follow count in the
                    // header is redrawn from the server's numbers.
                    recyclerView.loadData(1);
                    // The cached state and the icon flip right away; when the reload renders the
                    // header, initValue sets both again from the response.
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

    /**
     * 案例或评论点赞
     */
    private void clickZan(String code, String targetId) {
        // Case zans and comment zans both go through this call; on success page 1 is reloaded, so
        // the counts and icons for the case and its comments are redrawn from the new response.
        RequestServer.addCaseLike(code, 2, targetId, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object extra) {
                super.onCallBack(isSuccess, message, extra);
                toast(message);
                if (isSuccess) {
                    recyclerView.loadData(1);
                }
            }
        });
    }


    @Override
    public void getData(int requestCount, final PageDataCallBack<CommentEntity> pageDataCallBack) {
        // requestCount is not used: every call fetches the whole case detail and hands its
        // comments on as page 1.
        RequestServer.showDesignDetails(caseCode, new SimpleHttpCallBack<CompanyCaseDetailEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, CompanyCaseDetailEntity entity) {
                super.onCallBackEntity(isSuccess, message, entity);
                if (isSuccess) {
                    // Stored before the comments are handed to the list, because the header render
                    // reads detailEntity.
                    detailEntity = entity;
                    if (entity != null) {
                        // When the request fails or the entity is null, nothing is passed to
                        // pageDataCallBack.
                        pageDataCallBack.loadData(1, entity.getComment(), true);
                    }
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(CommentEntity commentEntity, int groupPosition, int groupChildType) {
        // The top slot reserved by setTopFinalCount uses the header layout; every other row uses
        // the comment layout.
        if (groupChildType == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            return R.layout.item_designer_detail_top;
        } else {
            return R.layout.adapter_comment;
        }
    }

    @Override
    public void onRenderView(final CommentEntity comment, int parentPosition, int groupChildType, BravivioViewHolder viewHolder) {
        if (groupChildType == BravivioViewTypeEnum.FinalTopView.ordinal()) {//顶部案例详情控件
            // Header views are looked up again on every header render and stored in fields, so
            // those fields always point at the views from the latest render, which later clicks
            // and helper methods use.
            cir_head = viewHolder.getView(R.id.cir_head);
            img_company_logo = viewHolder.getView(R.id.img_company_logo);
            img_chat = viewHolder.getView(R.id.img_chat);
            img_call_phone = viewHolder.getView(R.id.img_call_phone);
            view_chat_line = viewHolder.getView(R.id.view_chat_line);
            tv_case_name = viewHolder.getView(R.id.tv_case_name);
            tv_housexing = viewHolder.getView(R.id.tv_housexing);
            tv_style = viewHolder.getView(R.id.tv_style);
            tv_acreage = viewHolder.getView(R.id.tv_acreage);
            tv_price = viewHolder.getView(R.id.tv_price);
            tv_type = viewHolder.getView(R.id.tv_type);
            tv_project_explain = viewHolder.getView(R.id.tv_project_explain);
            tv_designer_name = viewHolder.getView(R.id.tv_designer_name);
            tv_designer_detail = viewHolder.getView(R.id.tv_designer_detail);
            tv_designer_company = viewHolder.getView(R.id.tv_designer_company);
            tv_decoration_features = viewHolder.getView(R.id.tv_decoration_features);
            tv_company_name = viewHolder.getView(R.id.tv_company_name);
            tv_count = viewHolder.getView(R.id.tv_count);
            ll_case_features = viewHolder.getView(R.id.ll_case_features);
            ll_case_program = viewHolder.getView(R.id.ll_case_program);
            ll_case_company = viewHolder.getView(R.id.ll_case_company);
            recyclerView_imgpath = viewHolder.getView(R.id.recyclerView_imgpath);
            ratingbar = viewHolder.getView(R.id.ratingbar);
            flexbox_cases = viewHolder.getView(R.id.flexbox_cases);
            recyclerView_decoration_case = viewHolder.getView(R.id.recyclerView_decoration_case);
            recyclerView_designTeam = viewHolder.getView(R.id.recyclerView_designTeam);
            LinearLayout ll_case_comment = viewHolder.getView(R.id.ll_case_comment);
            // The comment section title shows only when the list holds at least one comment.
            if (recyclerView.getData() != null && recyclerView.getData().size() > 0) {
                ll_case_comment.setVisibility(View.VISIBLE);
            } else {
                ll_case_comment.setVisibility(View.GONE);
            }
            // These clicks all go to the id switch in this activity's onClick.
            viewHolder.onClick(R.id.tv_see_more, this);
            viewHolder.onClick(R.id.img_chat, this);
            viewHolder.onClick(R.id.img_call_phone, this);
            viewHolder.onClick(R.id.ll_designer_detail, this);
            viewHolder.onClick(R.id.tv_case_more, this);
            viewHolder.onClick(R.id.ll_company_detail, this);
            // Before the first successful load, the header keeps the defaults of its layout.
            if (detailEntity != null) {
                showAdvert((LinearLayout) viewHolder.getView(R.id.ll_advert), detailEntity.getImages());//轮播图
                initValue(detailEntity);//案例详情属性值
                showCompanyInfo(detailEntity.getCompany());//公司信息
                LinearLayout ll_case_design = viewHolder.getView(R.id.ll_case_design);
                CaseCompanyEntity company = detailEntity.getCompany();
                CompanyUserEntity companyUserModel = detailEntity.getCompanyUserModel();
                // Without a company user model, the phone keeps its previous value, which is null
                // before any load.
                if (companyUserModel != null) {
                    companyUserPhone = companyUserModel.getCompanyUserPhone();
                }
                // companyName must be set here, before showCompanyDesign runs, because that method
                // shows it as the designer's company.
                if (company != null) {
                    companyName = company.getCompanyName();
                }
                // With no phone number the call icon and the divider are hidden; showCompanyDesign
                // also hides the same divider when there is no chat code.
                if (StringUtils.isEmpty(companyUserPhone)) {
                    img_call_phone.setVisibility(View.GONE);
                    view_chat_line.setVisibility(View.GONE);
                }
                showCompanyDesign(ll_case_design, detailEntity.getSupervisionModel());//公司设计师信息
                showHousexingImg((LinearLayout) viewHolder.getView(R.id.ll_case_huixing), detailEntity.getHouseTypeImgs());//户型图
                showHouseLayout((LinearLayout) viewHolder.getView(R.id.ll_house_details), detailEntity.getDecorationimg());//户型设计
                showSimilarcase((LinearLayout) viewHolder.getView(R.id.ll_case_similar), detailEntity.getSimilarCase());// 用户同时保存了
            }
        } else {//评论内容
            // For comment rows, the item's own views are filled from the CommentEntity, with a
            // default head icon when the image is missing.
            viewHolder.displayImage(R.id.cir_head, comment.getUserIconUrl(), R.mipmap.icon_comment_head);
            viewHolder.setTextView(R.id.tv_comment_name, comment.getUserName());
            viewHolder.setTextView(R.id.tv_time, comment.getComentTime());
            viewHolder.setTextView(R.id.tv_content, comment.getComment());
            ImageView imageView = viewHolder.getView(R.id.img_click_zan);
            // An isClick of 0 shows the unzan icon; any other value shows the zan icon.
            if (comment.getIsClick() == 0) {
                imageView.setImageResource(R.mipmap.icon_unzan);
            } else {
                imageView.setImageResource(R.mipmap.icon_zan);
            }
            TextView tv_zan_count = viewHolder.getView(R.id.tv_zan_count);
            int clickNumber = comment.getClickNumber();
            // A count of 0 or less shows the word 点赞 in gray instead of a number, e.g. 0 gives a
            // gray 点赞 and 7 gives a black 7.
            if (clickNumber > 0) {
                tv_zan_count.setText(String.valueOf(clickNumber));
                tv_zan_count.setTextColor(Color.BLACK);
            } else {
                tv_zan_count.setText("点赞");
                tv_zan_count.setTextColor(Color.GRAY);
            }

            viewHolder.onClick(R.id.complaint, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The complaint screen receives code "2" and the comment id as a string, e.g.
                    // id 15 becomes "15".
                    startActivity(new Intent(DesignerCaseDetailActivity.this, ComplaintTypeActivity.class)
                            .putExtra("code", "2")
                            .putExtra("id", "" + comment.getCaseCommentId()));
                }
            });
            viewHolder.onClick(R.id.img_click_zan, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!AppUserInfo.goLogin(context)) {
                        return;
                    }
                    // Uses the comment's own case code with its id as the target, unlike the
                    // header button, which passes an empty target.
                    clickZan(comment.getCaseCode(), String.valueOf(comment.getCaseCommentId()));
                }
            });
            viewHolder.onClick(R.id.img_reply, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores the reply target for the next sendComment and puts the name in the
                    // box's hint; nothing is sent until the user presses send.
                    commentId = comment.getCaseCommentId();
                    replyName = comment.getUserName();
                    ViewUtils.openKeyboard(et_input_comment);
                    et_input_comment.setHint("回复：" + replyName);
                }
            });
            //二级评价
            showSecondLevelComment((LinearLayout) viewHolder.getView(R.id.ll_second_level_comment), comment.getComments());
        }

    }

    /**
     * Rebuilds the nested reply rows of one comment; the container is cleared first because a
     * recycled row still holds the replies of the comment it showed before.
     */
    private void showSecondLevelComment(LinearLayout ll_second_level_comment, List<CommentEntity> commentList) {
        ll_second_level_comment.removeAllViews();
        // A null or empty reply list leaves the container empty.
        if (commentList == null || commentList.size() <= 0) {
            return;
        }
        for (final CommentEntity commentEntity : commentList) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_second_level_comment_view, null);
            TextView tv_name = view.findViewById(R.id.tv_name);
            TextView tv_comment = view.findViewById(R.id.tv_comment);
            LinearLayout ll_item = view.findViewById(R.id.ll_item);
            // Each row reads replayName, then 回复, then userName and a colon, e.g. names A and B
            // give A回复B：.
            tv_name.setText(commentEntity.getReplayName() + "回复" + commentEntity.getUserName() + "：");
            tv_comment.setText(commentEntity.getComment());
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A nested reply targets getCommentId and the replay name, whereas top-level
                    // rows use getCaseCommentId and getUserName.
                    commentId = commentEntity.getCommentId();
                    replyName = commentEntity.getReplayName();
                    ViewUtils.openKeyboard(et_input_comment);
                    et_input_comment.setHint("回复：" + replyName);
                }
            });
            ll_second_level_comment.addView(view);
        }
    }

    /**
     * 轮播图
     *
     * @param ll_advert
     * @param fileList
     */
    private void showAdvert(LinearLayout ll_advert, List<FileEntity> fileList) {
        // Banner URLs are collected in file order, so a click position maps straight back to the
        // same URL.
        if (fileList != null && fileList.size() > 0) {
            final List<String> strList = new ArrayList<>();//网络图片集合
            for (FileEntity fileEntity : fileList) {
                strList.add(fileEntity.getFilePathUrl());
            }
            MyAdvertView myAdvertView = new MyAdvertView(context, strList);
            myAdvertView.getBanner().setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The list is turned into an array so the clicked image and the full set open
                    // together, e.g. position 2 opens the third URL.
                    String[] strings = strList.toArray(new String[strList.size()]);
                    AIntent.startShowImage(context, strings[position], strings);
                }
            });
            // Replaces the banner an earlier header render added to ll_advert.
            ll_advert.removeAllViews();
            ll_advert.addView(myAdvertView);

        } else {
            // With no images, the container gets a logo background instead of a banner.
            ll_advert.setBackgroundResource(R.mipmap.logo);
        }
    }

    /**
     * 给属性设置值
     * (名称，户型，风格，价格，面积，类型，介绍)
     *
     * @param casesBean
     */
    @SuppressLint("SetTextI18n")
    private void initValue(CompanyCaseDetailEntity casesBean) {
        // The popup and share fields are filled here, so they only hold values once the header has
        // rendered with a detail.
        decorationSummary = casesBean.getDecorationSummary();
        shareTitle = casesBean.getName();
        shareImg = casesBean.getCoverImgUrl();
        // Example: room 3, hall 2, area 89 and style 现代 give 户型：3室2厅, two tabs, 房屋面积：89㎡, two
        // tabs, then 装修风格：现代.
        shareContent = "户型：" + casesBean.getRoom() + "室" + casesBean.getHall() + "厅" + "\t\t" + "房屋面积：" + casesBean.getHouseArea() + "㎡" + "\t\t装修风格：" + casesBean.getScreenName();
        shareId = prefix + caseCode;
        tv_case_name.setText(casesBean.getName());
        // Each part is added only when its value is not null, e.g. room 3 with a null hall gives
        // 3室, and both null give an empty text.
        tv_housexing.setText((casesBean.getRoom() != null ? casesBean.getRoom() + "室" : "") + (casesBean.getHall() != null ? casesBean.getHall() + "厅" : ""));
        tv_style.setText(casesBean.getScreenName());
        // The area goes through NumberUtils.numberFormat with the pattern #.##, and ㎡ is appended
        // to whatever that returns.
        tv_acreage.setText(NumberUtils.numberFormat(casesBean.getHouseArea(), "#.##") + "㎡");
        tv_price.setText(casesBean.getDecorationFees());
        tv_type.setText(casesBean.getDecorationTypeStr());
        if (StringUtils.isEmpty(decorationSummary)) {
            ll_case_program.setVisibility(View.GONE);
        } else {
            tv_project_explain.setText(decorationSummary);
        }

        if (StringUtils.isEmpty(casesBean.getDecorationDistinctive())) {
            ll_case_features.setVisibility(View.GONE);
        } else {
            tv_decoration_features.setText(casesBean.getDecorationDistinctive());
        }
        // These counts live in the activity layout, outside the list, so only this header render
        // refreshes them.
        tv_comment_count.setText(String.valueOf(casesBean.getTotalCaseComment()));
        tv_follow_count.setText(String.valueOf(casesBean.getTotalFocusOn()));
        tv_zan_count.setText(String.valueOf(casesBean.getTotalCaseClick()));

        // The server value resets the local follow state on every header render, replacing any
        // toggle made in followCase.
        isCaseFocusOn = casesBean.getIsCaseFocusOn();
        if (isCaseFocusOn == 0) {
            img_follow.setImageResource(R.mipmap.icon_unfollow);
        } else {
            img_follow.setImageResource(R.mipmap.icon_follow);
        }

        if (casesBean.getIsCaseClick() == 0) {
            img_click_zan.setImageResource(R.mipmap.icon_unzan);
        } else {
            img_click_zan.setImageResource(R.mipmap.icon_zan);
        }
    }

    /**
     * 公司详情(名称，评分，评价个数，标签)
     */
    @SuppressLint("SetTextI18n")
    private void showCompanyInfo(CaseCompanyEntity companyBean) {
        // With no company, the whole company block is hidden and companyCode keeps its previous
        // value.
        if (companyBean == null) {
            ll_case_company.setVisibility(View.GONE);
            return;
        }
        ll_case_company.setVisibility(View.VISIBLE);
        companyCode = companyBean.getCompanyCode();
        ImageUtils.displayImage(img_company_logo, companyBean.getCompanyLogoUrl(), R.mipmap.logo);
        tv_company_name.setText(companyBean.getCompanyName());
        // The rating and the review count come from the detail, not the company entity; the count
        // is the size of the detail's comment list, e.g. 3 comments give 3个评价.
        ratingbar.setRating(detailEntity.getCompanyScore());
        tv_count.setText(detailEntity.getComment().size() + "个评价");
        List<TagEntity> tags = companyBean.getLabel();
        TagUtils.getInstance(context).showTag(flexbox_cases, tags);
    }


    /**
     * 公司设计师信息
     *
     * @param ll_case_layout
     * @param supervisionModel
     */
    private void showCompanyDesign(LinearLayout ll_case_layout, SupervisorEntity supervisionModel) {
        // Both codes are refreshed only when a supervision model exists; otherwise the designer
        // block is hidden and the codes keep their previous values.
        if (supervisionModel != null) {
            companyUserCode = supervisionModel.getCompanyUserCode();
            supervisionCode = supervisionModel.getSupervisionCode();
            ImageUtils.displayImage(cir_head, supervisionModel.getWorkIconUrl(), R.mipmap.icon_headdefault_me);
            tv_designer_name.setText(supervisionModel.getWorkName());
            // The work age is placed between fixed text, e.g. 5 gives 设计师  |  5经验.
            tv_designer_detail.setText("设计师  |  " + supervisionModel.getWorkAge() + "经验");
            tv_designer_company.setText(companyName);
            if (StringUtils.isEmpty(companyUserCode)) {
                img_chat.setVisibility(View.GONE);
                view_chat_line.setVisibility(View.GONE);
            }
        } else {
            ll_case_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 户型图
     *
     * @param ll_case_layout
     * @param houseTypeList
     */
    private void showHousexingImg(LinearLayout ll_case_layout, List<FileEntity> houseTypeList) {
        // The floor-plan images get a horizontal list; with none, the whole section is hidden.
        if (houseTypeList != null && houseTypeList.size() > 0) {
            HouseTypeAdapter adapter = new HouseTypeAdapter(context, houseTypeList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置水平方向
            recyclerView_imgpath.setLayoutManager(linearLayoutManager);
            recyclerView_imgpath.setAdapter(adapter);
        } else {
            ll_case_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 户型设计
     *
     * @param ll_case_layout
     * @param decorationimgList
     */
    private void showHouseLayout(LinearLayout ll_case_layout, List<HousePatterEntity> decorationimgList) {
        // Builds one tab per layout entry, titled by its screen name, each holding a
        // HouseLayoutFragment that receives the entry under the key data.
        if (decorationimgList != null && decorationimgList.size() > 0) {//房间类型
            BravivioHeadTabFragment headFragment = new BravivioHeadTabFragment();
            headFragment.setIndicatorColor(getResourceColor(R.color.caseDetailpiece));
            headFragment.setTextSelectColor(Color.BLACK);
            for (HousePatterEntity housePatterEntity : decorationimgList) {
                HouseLayoutFragment frag = new HouseLayoutFragment();
                frag.getExtras().putSerializable("data", housePatterEntity);
                headFragment.addItem(housePatterEntity.getScreenName(), frag);
            }
            // Each header render replaces the tab fragment in ll_house_details.
            getSupportFragmentManager().beginTransaction().replace(R.id.ll_house_details, headFragment).commitAllowingStateLoss();
        } else {
            ll_case_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 用户同时保存了 (相似案例)
     *
     * @param ll_case_layout
     * @param similarCaseList
     */
    private void showSimilarcase(LinearLayout ll_case_layout, List<SimilarDecorationCaseEntity> similarCaseList) {
        // Similar cases are shown in a horizontal list; a null or empty list hides the section.
        if (similarCaseList != null && similarCaseList.size() > 0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置水平方向
            DecorationCaseAdapter decorationCaseAdapter = new DecorationCaseAdapter(context, similarCaseList);
            recyclerView_decoration_case.setLayoutManager(linearLayoutManager);
            recyclerView_decoration_case.setAdapter(decorationCaseAdapter);
        } else {
            ll_case_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's send action posts a comment; other actions do nothing here.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            if (!AppUserInfo.goLogin(context)) {
                return false;
            }
            // The box text is sent as typed; sendComment rejects an empty string.
            sendComment(v.getText().toString());
        }
        // Returning false in every case lets the system handle the action as well.
        return false;
    }

    /**
     * 发表评论
     *
     * @param content
     */
    private void sendComment(String content) {
        // StringUtils.isEmpty treats both null and "" as empty; a string of spaces still passes
        // and is sent.
        if (StringUtils.isEmpty(content)) {
            toast("评论内容不可为空！");
            return;
        }
        showProgress("评论中……");
        // Sends the current commentId and replyName, so a reply target picked earlier is used; the
        // fixed 2 and -1 go with every send.
        RequestServer.addCaseWorkComment(caseCode, 2, commentId, replyName, content, -1, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object extra) {
                super.onCallBack(isSuccess, message, extra);
                hideProgress();
                toast(message);
                if (isSuccess) {
                    ViewUtils.closeKeyboard(et_input_comment);
                    et_input_comment.setText("");
                    et_input_comment.setHint("评论点赞");
                    // Clearing the reply target after success means the next send goes out with
                    // commentId 0 and an empty reply name; after a failure, the target and the
                    // text stay for a retry.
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
        // Forwards every activity result to UMShareAPI so the share SDK receives the results of
        // screens it started.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's resources for this activity after the base teardown.
        UMShareAPI.get(this).release();
    }

}
