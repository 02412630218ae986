/*
 * Renders comment rows with avatar, name, time, text, like state and nested replies, and turns
 * user actions into either a server call or an EventBus event. setData fills a row and rebuilds
 * its reply list through showSecondLevelComment. A like calls showClickZan, which posts a
 * "refreshComment" Intent on success. A reply tap posts a "commentAction" Intent carrying the
 * comment id and the reply name. Both events go to the default EventBus as Intent objects with an
 * "EXTRA_DO_ACTION" key, and the subscriber that reads that key acts on them.
 */
package com.garsabex.decoration.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.ImageUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.complaint.ComplaintTypeActivity;
import com.garsabex.decoration.entity.CommentEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.AppUserInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<CommentEntity> comment;
    /**
     * Chooses the like type sent by showClickZan: "designcase_" selects 2 and any other value
     * selects 0. It is compared with equals, so it must not be null.
     */
    private String prefix;

    public CommentAdapter(Context context, List<CommentEntity> comment, String prefix) {
        this.context = context;
        this.comment = comment;
        this.prefix = prefix;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_comment, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommentViewHolder) {
            ((CommentViewHolder) holder).setData(comment.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return comment == null ? 0 : comment.size();
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView cir_head;
        private TextView tv_comment_name;
        private TextView tv_time;
        private TextView tv_zan_count;
        private TextView tv_content;
        private LinearLayout ll_second_level_comment;
        private ImageView img_click_zan;
        private ImageView img_reply;
        private TextView complaint;

        public CommentViewHolder(View item) {
            super(item);
            this.cir_head = (CircleImageView) item.findViewById(R.id.cir_head);
            this.tv_comment_name = (TextView) item.findViewById(R.id.tv_comment_name);
            this.tv_time = (TextView) item.findViewById(R.id.tv_time);
            this.tv_zan_count = (TextView) item.findViewById(R.id.tv_zan_count);
            this.tv_content = (TextView) item.findViewById(R.id.tv_content);
            this.ll_second_level_comment = (LinearLayout) item.findViewById(R.id.ll_second_level_comment);
            this.img_click_zan = (ImageView) item.findViewById(R.id.img_click_zan);
            this.img_reply = (ImageView) item.findViewById(R.id.img_reply);
            this.complaint = (TextView) item.findViewById(R.id.complaint);
        }

        public void setData(final CommentEntity commentEntity) {
            if (commentEntity != null) {
                ImageUtils.displayImage(cir_head, commentEntity.getUserIconUrl(), R.mipmap.icon_comment_head);
                tv_comment_name.setText(commentEntity.getUserName());
                tv_time.setText(commentEntity.getComentTime());
                tv_content.setText(commentEntity.getComment());
                List<CommentEntity> comments = commentEntity.getComments();
                showSecondLevelComment(ll_second_level_comment, comments);

                // Only 0 counts as not liked; any other value shows the liked icon.
                if (commentEntity.getIsClick() == 0) {
                    //未点赞
                    img_click_zan.setImageResource(R.mipmap.icon_unzan);
                } else {
                    img_click_zan.setImageResource(R.mipmap.icon_zan);
                }

                int clickNumber = commentEntity.getClickNumber();
                // A count of 3 shows "3" in black. A count of 0, or a negative count, shows the
                // "点赞" label in gray instead of a number.
                if (clickNumber > 0) {
                    tv_zan_count.setText(String.valueOf(clickNumber));
                    tv_zan_count.setTextColor(Color.BLACK);
                } else {
                    tv_zan_count.setText("点赞");
                    tv_zan_count.setTextColor(Color.GRAY);
                }
                img_click_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When goLogin returns false the like stops here and no request is sent.
                        if (!AppUserInfo.goLogin(context)) {
                            return;
                        }
                        // The like is not drawn locally; the icon and count change only when the
                        // row is rebound after the refresh event.
                        showClickZan(commentEntity.getCaseCode(), commentEntity.getCaseCommentId());
                    }
                });

                img_reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("EXTRA_DO_ACTION", "commentAction");
                        // Top-level replies use caseCommentId as the id and the commenter's name
                        // as the reply target.
                        intent.putExtra("commentId", commentEntity.getCaseCommentId());
                        intent.putExtra("replyName", commentEntity.getUserName());
                        EventBus.getDefault().post(intent);
                    }
                });

                complaint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       // The comment id is converted to a String and sent under "id".
                       context.startActivity(new Intent(context, ComplaintTypeActivity.class).putExtra("id", commentEntity.getCaseCommentId()+""));
                    }
                });
            }
        }
    }

    private void showClickZan(String caseCode, int caseCommentId) {
        RequestServer.addCaseLike(caseCode, prefix.equals("designcase_") ? 2 : 0, String.valueOf(caseCommentId), new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean flag, String msg, Object entityObject) {
                super.onCallBack(flag, msg, entityObject);
                // The toast shows the server message on both success and failure.
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                // Only success posts the refresh event.
                if (flag) {
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_DO_ACTION", "refreshComment");
                    EventBus.getDefault().post(intent);
                }
            }
        });
    }

    /**
     * 二级评论
     *
     * @param ll_second_level_comment
     * @param comments
     */
    private void showSecondLevelComment(LinearLayout ll_second_level_comment, List<CommentEntity> comments) {
        // Rows are recycled, so old reply views are cleared first; without this, each rebind would
        // append another copy of the replies.
        ll_second_level_comment.removeAllViews();
        // With no replies the container stays empty.
        if (comments == null || comments.size() <= 0) {
            return;
        }
        for (final CommentEntity commentEntity : comments) {
            // Each reply is inflated with no parent and added below, one view per reply in list
            // order.
            View view = LayoutInflater.from(context).inflate(R.layout.item_second_level_comment_view, null);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_comment = (TextView) view.findViewById(R.id.tv_comment);
            LinearLayout ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            // Builds "<replayName>回复<userName>：", so names A and B give "A回复B：".
            tv_name.setText(commentEntity.getReplayName() + "回复" + commentEntity.getUserName() + "：");
            tv_comment.setText(commentEntity.getComment());
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_DO_ACTION", "commentAction");
                    // Nested replies use commentId rather than caseCommentId, and name
                    // getReplayName as the reply target, which is the name shown first in the
                    // label.
                    intent.putExtra("commentId", commentEntity.getCommentId());
                    intent.putExtra("replyName", commentEntity.getReplayName());
                    EventBus.getDefault().post(intent);
                }
            });
            ll_second_level_comment.addView(view);
        }
    }
}
