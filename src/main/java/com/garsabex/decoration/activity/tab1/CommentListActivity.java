/*
 * Shows the comments of a case or workflow item, identified by an intent code and type, with
 * paging from the server. Each row shows its replies, a like button and a complaint link. The
 * fields replyName and commentId hold the current reply target: tapping reply on a comment or on a
 * second-level reply sets them. sendComment posts the input text with that target, then resets the
 * target and reloads page 1. Likes post a request, update the row's icon and count, reload the
 * list and broadcast a "refreshComment" event on the EventBus.
 */
package com.garsabex.decoration.activity.tab1;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.ViewUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.complaint.ComplaintTypeActivity;
import com.garsabex.decoration.entity.CommentEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.AppUserInfo;
import com.garsabex.decoration.util.HeadUntils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
* Title: 评论和案例工作流的回复列表界面
 */
public class CommentListActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<CommentEntity> {

    /**
     * Intent key for the int type, passed to every server call. Type 1 hides the bottom input box
     * and the reply area of each row.
     */
    public static final String EXTRA_CASE_TYPE = "type";
    public static final String EXTRA_CODE = "code";

    private BravivioSwipeRefreshRecyclerView<CommentEntity> recyclerView;
    private EditText et_input_comment;

    private int caseType;
    private String code;
    private String replyName;
    /**
     * Id of the comment being replied to. It is 0 when no reply target is chosen, and it is reset
     * to 0 after each successful send.
     */
    private int commentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);

        caseType = getIntent().getIntExtra(EXTRA_CASE_TYPE, 0);
        // The code that identifies the commented item. It is forwarded unchanged to the list,
        // comment and like requests.
        code = getIntent().getStringExtra(EXTRA_CODE);

        initView();
        initData();
        initListener();
    }

    private void initView() {

        recyclerView = getView(R.id.recyclerView);
        et_input_comment = getView(R.id.et_input_comment);
    }

    private void initData() {

        HeadUntils.setHeadAndBack(this,"评论",false);

        // With type 1, the input bar is hidden, so ll_send cannot be reached.
        if (caseType == 1){//评论列表
            findViewById(R.id.ll_bottom_input).setVisibility(View.GONE);
        }
    }

    private void initListener() {
        // ll_send is routed to this activity's onClick, which switches on the view id.
        findViewById(R.id.ll_send).setOnClickListener(this);
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {


            case R.id.ll_send: {//发表评论
                // Stops here when goLogin returns false, before anything is validated or sent.
                if (!AppUserInfo.goLogin(context)) {
                    return;
                }
                sendComment();
            }
            break;

            default:
                break;
        }

    }

    /**
     * 评论和回复评论
     */
    private void sendComment() {
        String content = et_input_comment.getText().toString();

        // An empty input shows a prompt and sends nothing.
        if(StringUtils.isEmpty(content)){
            toast("请输入内容");
            return;
        }

        showProgress("评论……");

        // Sends the current reply target, commentId and replyName, together with the text.
        RequestServer.addCaseWorkComment(code, caseType, commentId, replyName, content, -1, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String s, Object resultData) {
                super.onCallBack(success, s, resultData);
                hideProgress();
                toast(s);
                if(success){
                    // On success, the input and hint are cleared and the reply target is reset.
                    // The list then reloads from page 1 to show the new comment.
                    et_input_comment.getText().clear();
                    et_input_comment.setHint("评论点赞");
                    replyName = "";
                    commentId = 0;
                    recyclerView.loadData(1);
                }

            }
        });


    }

    @Override
    public void getData(final int page, final PageDataCallBack<CommentEntity> callBack) {

        // Each page is fetched from the server for this code and type.
        RequestServer.showCaseCommentList(page, code, caseType, new SimpleHttpCallBack<List<CommentEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<CommentEntity> entity) {
                super.onCallBackEntity(success, msg, entity);
                // The result is passed on with the page number the recycler asked for, even when
                // the request failed and entity is null.
                callBack.loadData(page, entity);
            }
        });

    }

    @Override
    public void onRenderView(final CommentEntity obj, int view, int i1, BravivioViewHolder holder) {
        holder.displayImage(R.id.cir_head, obj.getUserIconUrl(), R.mipmap.icon_comment_head);
        holder.setTextView(R.id.tv_comment_name, obj.getUserName());
        holder.setTextView(R.id.tv_time, obj.getComentTime());
        holder.setTextView(R.id.tv_content, obj.getComment());

        if (caseType == 1){//评论列表
            // Because only hiding is done here, and never showing, a reused row keeps its reply
            // area hidden for type 1.
            holder.setVisibility(R.id.ll_reply,View.GONE);
        }

        holder.onClick(R.id.img_reply, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Makes this comment the reply target for the next send. The hint shows who is
                // being replied to.
                replyName = obj.getUserName();
                commentId = obj.getCaseCommentId();
                ViewUtils.openKeyboard(et_input_comment);
                et_input_comment.setHint("回复：" + obj.getUserName());
            }
        });

        //二级评论
        LinearLayout ll_second_level_comment = (LinearLayout) holder.getView(R.id.ll_second_level_comment);
        // Rebuilds the nested replies for this row on every render.
        showSecondComment(ll_second_level_comment,obj.getComments());


        final ImageView img_click_zan = (ImageView) holder.getView(R.id.img_click_zan);
        final int isClick = obj.getIsClick();
        // A value of 0 means the user has not liked this comment. Any other value shows the liked
        // icon.
        if (isClick == 0) {
            img_click_zan.setImageResource(R.mipmap.icon_unzan);
        } else {
            img_click_zan.setImageResource(R.mipmap.icon_zan);
        }

        final TextView tv_zan_count = (TextView) holder.getView(R.id.tv_zan_count);
        final int clickNumber = obj.getClickNumber();
        // A positive count is shown in black. Otherwise the word for "like" is shown in grey.
        if (clickNumber > 0) {
            tv_zan_count.setText(String.valueOf(clickNumber));
            tv_zan_count.setTextColor(Color.BLACK);
        } else {
            tv_zan_count.setText("点赞");
            tv_zan_count.setTextColor(Color.GRAY);
        }

        holder.onClick(R.id.img_click_zan, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current like state and count are captured at bind time. The request and the
                // local update are based on those captured values.
                showClickZan(img_click_zan, tv_zan_count, obj.getCaseCode(), isClick, clickNumber,obj.getCaseCommentId());
            }
        });


        holder.onClick(R.id.complaint, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the complaint flow with the fixed code "2" and this comment's id as a
                // string.
                startActivity(new Intent(CommentListActivity.this, ComplaintTypeActivity.class).putExtra("code", "2").putExtra("id", "" + obj.getCaseCommentId()));

            }
        });




    }

    /**
     * 点赞按钮逻辑
     *
     * @param img_click_zan
     * @param tv_zan_count
     * @param caseCode
     * @param isClick
     * @param clickNumber
     * @param caseCommentId
     */
    private void showClickZan(final ImageView img_click_zan, final TextView tv_zan_count, String caseCode, final int isClick, final int clickNumber,int caseCommentId) {


        // The like request carries the case code, the type and the comment id as a string. The
        // same call is used for both liking and unliking.
        RequestServer.addCaseLike(caseCode, caseType, String.valueOf(caseCommentId), new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object resultData) {
                super.onCallBack(success, msg, resultData);
                Toast.makeText(context,msg,Toast.LENGTH_LONG).show();
                if (success){
                    // The row is updated locally from the captured state. For example, with a
                    // count of 3, liking shows 4 and unliking shows 2. If the count is 0, unliking
                    // leaves the text unchanged.
                    if (isClick == 0) {
                        img_click_zan.setImageResource(R.mipmap.icon_zan);
                        tv_zan_count.setText(String.valueOf(clickNumber +1));//点赞数
                    } else {
                        img_click_zan.setImageResource(R.mipmap.icon_unzan);
                        if (clickNumber > 0) {
                            tv_zan_count.setText(String.valueOf(clickNumber - 1));//取消点赞的点赞数
                        }
                    }

                    // The list is reloaded from page 1 right after the local update, so the
                    // server's values replace these local ones.
                    recyclerView.loadData(1);

                    // Other screens listening on the EventBus receive the action "refreshComment"
                    // under EXTRA_DO_ACTION.
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_DO_ACTION", "refreshComment");
                    EventBus.getDefault().post(intent);
                }

            }
        });

    }

    /**
     * 添加2级评论
     * @param list
     */
    private void showSecondComment(LinearLayout linearLayout, List<CommentEntity> list) {


        // Rows are reused by the recycler, so old reply views must be removed before new ones are
        // added.
        linearLayout.removeAllViews();

        if (list != null && list.size() > 0) {

            for (final CommentEntity commentEntity : list) {
                // The layout is inflated without a parent, so the addView call below attaches it.
                View view = LayoutInflater.from(context).inflate(R.layout.item_second_level_comment_view, null);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                TextView tv_comment = (TextView) view.findViewById(R.id.tv_comment);

                // Each reply is rendered as the name, the word for "replied", the replied-to name
                // and a colon, followed by the reply text.
                tv_name.setText(commentEntity.getUserName() + "回复" + commentEntity.getReplayName() + "：");
                tv_comment.setText(commentEntity.getComment());
                view.findViewById(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        replyName = commentEntity.getUserName();
                        // A reply row uses getCommentId as the target. A top-level row uses
                        // getCaseCommentId instead.
                        commentId = commentEntity.getCommentId();
                        ViewUtils.openKeyboard(et_input_comment);
                        et_input_comment.setHint("回复：" + commentEntity.getUserName());
                    }
                });
                linearLayout.addView(view);

            }
        }



    }

    @Override
    public int getItemViewLayout(CommentEntity obj, int i, int i1) {
        // Every comment row uses the same adapter layout.
        return R.layout.adapter_comment;
    }
}
