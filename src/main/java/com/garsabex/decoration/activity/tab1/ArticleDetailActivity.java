/*
 * Shows one article, chosen by the code and optional title passed as intent extras, with its
 * comments in a single paged list whose fixed top row is the article header. showData fetches the
 * article, keeps it with its follow state and share fields, then turns on auto-load and reloads
 * page 1 of comments. getData supplies comment pages, and onRenderView draws either the header or
 * a comment row depending on view type. Header taps and the bottom bar go through onClick to like
 * or dislike the article, send a comment, share, follow or open the company page. Tapping a
 * comment sets commentId and replyName, which the next successful send clears.
 */
package com.garsabex.decoration.activity.tab1;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.utils.ViewUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.android.base.views.list.BravivioViewTypeEnum;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.complaint.ComplaintTypeActivity;
import com.garsabex.decoration.entity.ArticleCommentEntity;
import com.garsabex.decoration.entity.ArticleEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.AppUserInfo;
import com.garsabex.decoration.util.HeadUntils;
import com.garsabex.decoration.view.ShareView;
import com.umeng.socialize.UMShareAPI;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Desc: 文章详情
 */

public class ArticleDetailActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<ArticleCommentEntity> {

    /**
     * One list holds the whole page: a fixed top row drawn as the article header, followed by
     * comment rows from getData.
     */
    private BravivioRecyclerView<ArticleCommentEntity> recyclerView;
    /**
     * Last article delivered by showData; it stays null until the first success, and the header
     * row draws nothing while it is null.
     */
    private ArticleEntity articleEntity;
    /**
     * articleCode keys every request here: article info, comment pages, article likes, follow and
     * the share id; pageTitle only sets the header title.
     */
    private String articleCode, pageTitle;
    private EditText et_content;
    /**
     * Intent extra keys a caller uses to pass the article code and an optional page title when
     * starting this screen.
     */
    public static final String EXTRA_ARTICLE_CODE = "article_code";
    public static final String EXTRA_PAGE_TITLE = "page_title";
    private int commentId; // 回复评论id
    private String replyName; // 回复评论人
    private ImageView img_follow;
    private int isCaseFocusOn; // 是否关注
    /**
     * Set only when the header renders an article that has company info; the logo and source taps
     * send it as "company_code".
     */
    private String companyCode;
    /**
     * Taken from the header row each time it is rendered, so it points at the most recently bound
     * header view.
     */
    private TextView tv_article_content;
    /**
     * Holds the article body string from the last header render, the same value passed to the
     * WebView.
     */
    private String url;
    /**
     * Filled by showData on success; before that they are null and a share popup gets nulls.
     */
    private String shareTitle, shareImg, shareId, shareContetn;

    private Map<Integer, Integer> likeMap = new HashMap<>(); // key=position value=1已点赞，0未点赞
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        // Either extra may be absent; a null or empty title falls back to the default in initData.
        articleCode = getIntent().getStringExtra(EXTRA_ARTICLE_CODE);
        pageTitle = getIntent().getStringExtra(EXTRA_PAGE_TITLE);
        // Views must exist before initData, because showData's callback writes to img_follow and
        // recyclerView.
        initView();
        initData();
        initListener();
    }
    private void initView() {
        et_content = (EditText) getView(R.id.et_content);
        img_follow = (ImageView) getView(R.id.img_follow);
        recyclerView = (BravivioRecyclerView<ArticleCommentEntity>) getView(R.id.recyclerView);
        // Reserves one fixed top row, which getItemViewLayout and onRenderView treat as the
        // FinalTopView header.
        recyclerView.setTopFinalCount(1);
        // Auto-load stays off until showData's callback turns it on, so comment pages are not
        // requested before the first article fetch returns.
        recyclerView.setAutoLoad(false);
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    private void initData() {
        // Uses the passed page title when it is non-empty, otherwise the fixed default title.
        HeadUntils.setHeadAndBack(this, StringUtils.isNotEmpty(pageTitle) ? pageTitle : "文章详情",false);
        HeadUntils.setImgRight(this, R.mipmap.icon_share);
        showData();
    }

    private void initListener() {
        findViewById(R.id.tv_send).setOnClickListener(this);
        // ll_right is a static view held by HeadUntils; here it acts as the share button, handled
        // in onClick.
        HeadUntils.ll_right.setOnClickListener(this);
        img_follow.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Handles the bottom-bar views, the share and follow views, and the header views that
        // onRenderView registers with this activity.
        switch (v.getId()) {
            // 赞
            case R.id.tv_article_zan:
                showLikeArticle(0);
                break;

            // 踩
            case R.id.tv_article_cai:
                showLikeArticle(1);
                break;

            // 发送评论
            case R.id.tv_send:
                // When goLogin returns false the click ends here and no request is made; the
                // follow case below uses the same check.
                if (!AppUserInfo.goLogin(context)) {
                    return;
                }
                sendComment();
                break;

            // 分享
            case R.id.ll_right:
                // A new popup is built on each tap, so it uses whatever share fields the latest
                // showData left.
                BravivioPopupMenu bravivioPopupMenu = BravivioPopupMenu.newInstance(context);
                bravivioPopupMenu.addItem(new ShareView(context, bravivioPopupMenu, shareTitle, shareImg,
                        shareContetn, shareId)).showFromBottomMask();
                break;

            // 关注
            case R.id.img_follow:
                if (!AppUserInfo.goLogin(context)) {
                    return;
                }
                follow();
                break;
            case R.id.img_cover:
            case R.id.tv_artice_source:
                // Uses companyCode from the last header render; it is null if the article had no
                // company info.
                getActivity(DecorationCompanyDetailActivity.class).putExtra("company_code", companyCode).startActivity();
                break;
            default:
                break;
        }
    }
    // 关注
    private void follow() {
        // On success the icon flips at once, and the showData reload then sets isCaseFocusOn from
        // the server.
        RequestServer.addRelation(articleCode, 21, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object object) {
                super.onCallBack(isSuccess, msg, object);
                toast(msg);
                if (isSuccess) {
                    showData();
                    // 0 means not followed, so a successful call moves 0 to 1 with the follow
                    // icon, and any other value to 0 with the unfollow icon.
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
    // 发送评论
    private void sendComment() {
        String content = et_content.getText().toString();
        // commentId and replyName come from the last tapped comment or reply, and they are 0 and
        // null when the user is not replying; the text is sent as typed, even if empty.
        RequestServer.articleComment(articleCode, commentId, replyName, content, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object object) {
                super.onCallBack(isSuccess, msg, object);
                toast(msg);
                if (isSuccess) {
                    // Clearing the reply target and restoring the default hint means the next send
                    // is not sent as a reply; reloading page 1 shows the new comment.
                    et_content.setText("");
                    et_content.setHint("我来说两句");
                    commentId = 0;
                    replyName = null;
                    ViewUtils.closeKeyboard(et_content);
                    recyclerView.loadData(1);
                }
            }
        });
    }
    // 点赞或踩文章
    private void showLikeArticle(int type) {
        // type is 0 for like and 1 for dislike, as onClick passes; the second argument is 0 here
        // and 1 in the comment-row like call.
        RequestServer.articleLike(articleCode, 0, type, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object object) {
                super.onCallBack(isSuccess, msg, object);
                if (isSuccess) {
                    showData();
                }
            }
        });
    }
    private void showData() {
        // The progress dialog is hidden in the callback whether or not the request succeeds.
        showProgress("加载中……");
        RequestServer.articleInfo(articleCode, new SimpleHttpCallBack<ArticleEntity>() {

            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, ArticleEntity articleEntity) {
                super.onCallBackEntity(isSuccess, msg, articleEntity);
                hideProgress();
                if (isSuccess && articleEntity != null) {
                    // The follow icon is set from the server value here, which also replaces any
                    // local flip made by follow().
                    isCaseFocusOn = articleEntity.getIsCaseFocusOn();
                    if (isCaseFocusOn == 0) {
                        img_follow.setImageResource(R.mipmap.icon_unfollow);
                    } else {
                        img_follow.setImageResource(R.mipmap.icon_follow);
                    }
                    ArticleDetailActivity.this.articleEntity = articleEntity;
                    shareTitle = articleEntity.getTitle();
                    shareContetn = articleEntity.getSummary();
                    shareImg = articleEntity.getCoverUrl();
                    // The share id joins a fixed prefix and the code, so a code of "A1" gives
                    // "article_A1".
                    shareId = "article_" + articleCode;
                }
                // Runs even on failure, so comments still load; the header then stays empty if no
                // article has arrived yet.
                recyclerView.setAutoLoad(true);
                recyclerView.loadData(1);
            }
        });
    }
    private void bindData() {
        new Thread(new Runnable() {
            public Message msg;
            {
                msg = Message.obtain();
            }

            @Override
            public void run() {
                Html.ImageGetter imgGetter = new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        drawable = getImageFromNetwork(source);
                        if (drawable == null) {
                            Bitmap bitmap = ImageUtils.base64toBitmap(source);
                            drawable =  new BitmapDrawable(bitmap);
                        }

                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        return drawable;
                    }
                };
                Spanned span = Html.fromHtml(url, imgGetter, null);
                msg.what = 1;
                msg.obj = span;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    private Drawable drawable;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (drawable == null) {
                        tv_article_content.setText(Html.fromHtml(url));
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_article_content.setText(String.valueOf(msg.obj));
                            }
                        });
                    }
                    break;
            }
        }
    };

    public Drawable getImageFromNetwork(String imageUrl){
        try{
            HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            Drawable drawable = Drawable.createFromStream(inputStream, null);
            inputStream.close();
            return drawable;
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void getData(int page, PageDataCallBack<ArticleCommentEntity> pageDataCallBack) {
        // The list calls this for each page; page 1 is requested by showData and sendComment.
        RequestServer.articleComments(articleCode, page, new SimpleHttpCallBack<List<ArticleCommentEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, List<ArticleCommentEntity> articleCommentEntities) {
                super.onCallBackEntity(isSuccess, msg, articleCommentEntities);
                // The result goes to the list for this page whatever isSuccess is, so a failed
                // request passes the entity the callback received.
                pageDataCallBack.loadData(page, articleCommentEntities);

            }
        });
    }

    @Override
    public int getItemViewLayout(ArticleCommentEntity articleCommentEntity, int index, int itemViewType) {
        // Only the header row uses item_article_top; every comment row uses item_all_comment.
        if (itemViewType == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            return R.layout.item_article_top;
        } else {
            return R.layout.item_all_comment;
        }
    }

    @Override
    public void onRenderView(final ArticleCommentEntity articleCommentEntity, final int index, int itemViewType, BravivioViewHolder bravivioViewHolder) {
        if (itemViewType == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            // Until showData succeeds, the header row is bound without content and without click
            // listeners.
            if (articleEntity != null) {
                TextView tv_article_zan = bravivioViewHolder.getView(R.id.tv_article_zan);
                TextView tv_article_cai = bravivioViewHolder.getView(R.id.tv_article_cai);
                tv_article_content = bravivioViewHolder.getView(R.id.tv_article_content);
                // The count is the size of the list's data at render time, so it changes only when
                // the header is rendered again.
                bravivioViewHolder.setTextView(R.id.tv_comment_title, "最新评论(" + recyclerView.getData().size() + ")");
                bravivioViewHolder.setTextView(R.id.tv_article_title, articleEntity.getTitle());
                String publishDatetime = articleEntity.getPublishDatetime();
                if (StringUtils.isNotEmpty(publishDatetime)) {
                    // Keeps the text before the first space, the date part. A value with no space
                    // is shown whole.
                    bravivioViewHolder.setTextView(R.id.tv_article_time, StringUtils.substringBefore(publishDatetime, " "));
                }

                // companyCode is updated only here, so an article without company info keeps any
                // earlier value.
                if (articleEntity.getCompanyInfo() != null) {
                    companyCode = articleEntity.getCompanyInfo().getCompanyCode();
                    bravivioViewHolder.setTextView(R.id.tv_artice_source, articleEntity.getCompanyInfo().getCompanyName());
                    bravivioViewHolder.displayImage(R.id.img_cover, articleEntity.getCompanyInfo().getCompanyLogoUrl(), R.mipmap.logo);
                }

                // Counts come from the last fetched article; showLikeArticle refreshes them
                // through showData instead of changing them here.
                tv_article_zan.setText("点赞(" + articleEntity.getAgreeNum() + ")");
                tv_article_cai.setText("没用(" + articleEntity.getOpposeNum() + ")");
                WebView webView = (WebView) bravivioViewHolder.getView(R.id.webview);
                if (StringUtils.isNotEmpty(articleEntity.getContent())) {
                    // The WebView is loaded only when content is non-empty; otherwise the view
                    // keeps what it showed before.
                    url = articleEntity.getContent();
                    AppUserInfo.loadWebviewUrl(webView, articleEntity.getContent());
                }



                if (StringUtils.isNotEmpty(articleEntity.getIsLike())) {
                    // Takes the text after the first "_", or the whole string if there is none;
                    // for example "x_1" gives "1", which highlights dislike. The text must parse
                    // as an integer for Integer.valueOf.
                    String type = articleEntity.getIsLike().substring(articleEntity.getIsLike().indexOf("_") + 1, articleEntity.getIsLike().length());
                    // Value 0 marks like in green with the like background and greys out dislike;
                    // value 1 does the reverse in orange; any other value leaves both buttons as
                    // they are.
                    if (Integer.valueOf(type) == 0) {
                        tv_article_zan.setTextColor(Color.parseColor("#0B740F"));
                        tv_article_zan.setBackground(context.getResources().getDrawable(R.drawable.article_zan_click_bg));
                        tv_article_cai.setTextColor(Color.GRAY);
                        tv_article_cai.setBackground(context.getResources().getDrawable(R.drawable.article_zan_or_cai_unclick_bg));
                    } else if (Integer.valueOf(type) == 1) {
                        tv_article_cai.setTextColor(context.getResources().getColor(R.color.orange));
                        tv_article_cai.setBackground(context.getResources().getDrawable(R.drawable.article_cai_click_bg));
                        tv_article_zan.setTextColor(Color.GRAY);
                        tv_article_zan.setBackground(context.getResources().getDrawable(R.drawable.article_zan_or_cai_unclick_bg));
                    }
                }
                // These taps are routed to onClick, which uses the view id to choose like, dislike
                // or the company page.
                tv_article_zan.setOnClickListener(this);
                tv_article_cai.setOnClickListener(this);
                bravivioViewHolder.onClick(R.id.tv_artice_source, this);
                bravivioViewHolder.onClick(R.id.img_cover, this);
            }
        } else {
            // Comment rows bind nothing when the entity is null.
            if (articleCommentEntity != null) {
                bravivioViewHolder.displayImage(R.id.img_header, articleCommentEntity.getMemberIconUrl(), R.mipmap.icon_comment_header);
                bravivioViewHolder.setTextView(R.id.tv_name, articleCommentEntity.getMemberName());
                bravivioViewHolder.setTextView(R.id.tv_comment, articleCommentEntity.getCommentContent());
                // Cuts the time before its last colon, so "12:30:45" is shown as "12:30". The
                // value must contain a colon, because lastIndexOf returns -1 when there is none.
                bravivioViewHolder.setTextView(R.id.tv_time, articleCommentEntity.getPublishDatetime().substring(0, articleCommentEntity.getPublishDatetime().lastIndexOf(":")));
                // Tapping the text sets this comment as the reply target for the next send; the
                // reply icon below does the same.
                bravivioViewHolder.onClick(R.id.tv_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        replyName = articleCommentEntity.getMemberName();
                        commentId = articleCommentEntity.getArticleCommId();
                        ViewUtils.openKeyboard(et_content);
                        et_content.setHint("回复 " + articleCommentEntity.getMemberName() + "：");
                    }
                });

                bravivioViewHolder.onClick(R.id.complaint, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the complaint flow with a fixed "code" of "1" and the comment id
                        // as a string "id".
                        ArticleDetailActivity.this.startActivity(new Intent(ArticleDetailActivity.this, ComplaintTypeActivity.class)
                                .putExtra("code", "1")
                                .putExtra("id",""+articleCommentEntity.getArticleCommId()));
                    }
                });

                // 回复评论
                bravivioViewHolder.onClick(R.id.img_reply, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        replyName = articleCommentEntity.getMemberName();
                        commentId = articleCommentEntity.getArticleCommId();
                        ViewUtils.openKeyboard(et_content);
                        et_content.setHint("回复 " + articleCommentEntity.getMemberName() + "：");
                    }
                });
                final ImageView img_zan = bravivioViewHolder.getView(R.id.img_zan);
                final TextView tv_zan_count = bravivioViewHolder.getView(R.id.tv_zan_count);
                // Each bind records this row's state under its position: an empty isLike means not
                // liked (0), anything else means liked (1).
                if (StringUtils.isEmpty(articleCommentEntity.getIsLike())) {
                    likeMap.put(index, 0);
                    img_zan.setBackgroundResource(R.mipmap.icon_hand_zan);
                } else {
                    img_zan.setBackgroundResource(R.mipmap.icon_hand_click_zan);
                    likeMap.put(index, 1);
                }

                // A zero count hides the view, so a recycled row does not keep an earlier count.
                if (articleCommentEntity.getAgreeNum() > 0) {
                    tv_zan_count.setVisibility(View.VISIBLE);
                    tv_zan_count.setText(String.valueOf(articleCommentEntity.getAgreeNum()));
                } else {
                    tv_zan_count.setVisibility(View.GONE);
                }
                img_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the state at tap time, so a second tap after a successful like
                        // sends the unlike value.
                        final Integer type = likeMap.get(index);
                        RequestServer.articleLike(articleCommentEntity.getArticleCommCode(), 1, type, new SimpleHttpCallBack() {
                            @Override
                            public void onCallBack(boolean isSuccess, String msg, Object object) {
                                super.onCallBack(isSuccess, msg, object);
                                if (isSuccess) {
                                    // After a successful like the count rises by one and is shown
                                    // in red, and the entity and likeMap are updated so the next
                                    // bind agrees.
                                    if (type == 0) {
                                        img_zan.setBackgroundResource(R.mipmap.icon_hand_click_zan);
                                        tv_zan_count.setVisibility(View.VISIBLE);
                                        tv_zan_count.setTextColor(Color.parseColor("#ff0000"));
                                        tv_zan_count.setText(String.valueOf(articleCommentEntity.getAgreeNum() + 1));
                                        articleCommentEntity.setAgreeNum(articleCommentEntity.getAgreeNum() + 1);
                                        likeMap.put(index, 1);
                                    } else {
                                        img_zan.setBackgroundResource(R.mipmap.icon_hand_zan);
                                        tv_zan_count.setTextColor(Color.parseColor("#cdcdcd"));
                                        tv_zan_count.setText(String.valueOf(articleCommentEntity.getAgreeNum() - 1));
                                        articleCommentEntity.setAgreeNum(articleCommentEntity.getAgreeNum() - 1);
                                        // Unliking from a count of 1 gives 0 and hides the count
                                        // view, which matches the rule used on bind.
                                        if (articleCommentEntity.getAgreeNum() == 0) {
                                            tv_zan_count.setVisibility(View.GONE);
                                        } else {
                                            tv_zan_count.setVisibility(View.VISIBLE);
                                        }
                                        likeMap.put(index, 0);
                                    }
                                }
                            }
                        });
                    }
                });

                // 插入回复评论
                List<ArticleCommentEntity> comments = articleCommentEntity.getComments();
                final LinearLayout ll_reply_container = (LinearLayout) bravivioViewHolder.getView(R.id.ll_reply_container);
                // The reply container is shown only when there are nested replies; otherwise it is
                // hidden, so a recycled row shows none.
                if (comments != null && comments.size() > 0) {
                    ll_reply_container.setVisibility(View.VISIBLE);
                    // Clearing first keeps a rebound row from adding the same replies again.
                    ll_reply_container.removeAllViews();
                    for (int i = 0; i < comments.size(); i++) {
                        final ArticleCommentEntity commentEntity = comments.get(i);
                        View view = LayoutInflater.from(context).inflate(R.layout.item_reply_view, null);
                        TextView tv_reply_content = view.findViewById(R.id.tv_reply_content);
                        // With no member name the line reads "replyName：content"; with one it
                        // reads "member回复replyName：content". The content is shown in black through
                        // Html.fromHtml.
                        if (StringUtils.isEmpty(commentEntity.getMemberName())) {
                            tv_reply_content.setText(Html.fromHtml(commentEntity.getReplyName() + "：<font color='#000000'>" + commentEntity.getCommentContent() +"</font>"));
                        } else {
                            tv_reply_content.setText(Html.fromHtml(commentEntity.getMemberName() + "回复" + commentEntity.getReplyName() + "：<font color='#000000'>" + commentEntity.getCommentContent() +"</font>"));
                        }
                        tv_reply_content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ViewUtils.openKeyboard(et_content);
                                et_content.setHint("回复 " + commentEntity.getReplyName());
                                replyName = commentEntity.getReplyName();
                                // Nested replies use getCommId as the reply target, while the
                                // top-level comment taps use getArticleCommId.
                                commentId = commentEntity.getCommId();
                            }
                        });
                        ll_reply_container.addView(view);
                    }
                } else {
                    ll_reply_container.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removes any queued handler messages so none arrive after the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Umeng share API, which the ShareView opened from the
        // share button relies on.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
