/*
 * Lists team members from SupervisorEntity data, with no cap on the number of rows. Each row shows
 * a round avatar, the name, and a second line chosen by type. Tapping a row picks a detail screen
 * from the member's target type: 24 and 25 go to the supervisor screen, 26 and 27 to the design
 * screen, and anything else to the workman screen. The constructor's Context inflates the rows and
 * starts those screens.
 */
package com.garsabex.decoration.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.utils.ImageUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab1.DesignDetailsActivity;
import com.garsabex.decoration.activity.tab1.SupervisorDetailActivity;
import com.garsabex.decoration.activity.tab1.WorkmanDetailsActivity;
import com.garsabex.decoration.entity.SupervisorEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 团队成员信息
 */
public class TeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SupervisorEntity> list; //团队成员
    /**
     * Read on every bind: 0 shows work age after an industry-years label; any other value shows
     * the target type text before the work age.
     */
    private int type;  //0显示行业年限，其他显示职位


    public TeamAdapter(Context context, List<SupervisorEntity> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_team, parent, false);
        return new TeamViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TeamViewHolder) {

            ((TeamViewHolder) holder).setData(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class TeamViewHolder extends RecyclerView.ViewHolder {

        /**
         * The layout holds both a round and a plain image; setData always shows the round one and
         * hides the plain one.
         */
        private CircleImageView cir_path;
        private ImageView img_path;
        private TextView tv_name;
        private TextView tv_post;
        private LinearLayout ll_detail;  //所有内容


        public TeamViewHolder(View view) {
            super(view);
            cir_path = (CircleImageView) view.findViewById(R.id.cir_path);
            img_path = (ImageView) view.findViewById(R.id.img_path);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_post = (TextView) view.findViewById(R.id.tv_post);
            ll_detail = (LinearLayout) view.findViewById(R.id.ll_detail);

        }

        public void setData(final SupervisorEntity supervisorEntity) {

            // Visibility is set before the null check, so even a null entity leaves the round
            // avatar showing.
            img_path.setVisibility(View.GONE);
            cir_path.setVisibility(View.VISIBLE);

            if (supervisorEntity != null) {
                // R.mipmap.icon_headdefault_me is passed as the default avatar.
                ImageUtils.displayImage(cir_path, supervisorEntity.getWorkIconUrl(), R.mipmap.icon_headdefault_me);
                tv_name.setText(supervisorEntity.getWorkName());

                // For example, with type 0 and a work age of 5 the line reads "行业年限5"; otherwise
                // the target type text is joined directly to the age.
                if (type == 0) {
                    tv_post.setText("行业年限" + supervisorEntity.getWorkAge());

                } else {
                    tv_post.setText(supervisorEntity.getTargetTypeStr() + supervisorEntity.getWorkAge());

                }

                ll_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The target type is read when the row is tapped, not when it is bound.
                        // Both 24 and 25 open SupervisorDetailActivity with the supervision code
                        // and differ only in title_type, 0 or 1.
                        if (supervisorEntity.getTargetType() == 24) {


                            Intent intent = new Intent(context, SupervisorDetailActivity.class);
                            intent.putExtra("supervisor_code", supervisorEntity.getSupervisionCode());
                            intent.putExtra("title_type", 0);
                            context.startActivity(intent);

                        } else if (supervisorEntity.getTargetType() == 25) {

                            Intent intent = new Intent(context, SupervisorDetailActivity.class);
                            intent.putExtra("supervisor_code", supervisorEntity.getSupervisionCode());
                            intent.putExtra("title_type", 1);
                            context.startActivity(intent);
                        } else if (supervisorEntity.getTargetType() == 26) {

                            // Both 26 and 27 open DesignDetailsActivity with the supervision code
                            // under "code"; only the title sent under the key "page_titel"
                            // differs.
                            Intent intent = new Intent(context, DesignDetailsActivity.class);
                            intent.putExtra("code", supervisorEntity.getSupervisionCode());
                            intent.putExtra("page_titel", "设计师详情");
                            context.startActivity(intent);

                        } else if (supervisorEntity.getTargetType() == 27) {
                            Intent intent = new Intent(context, DesignDetailsActivity.class);
                            intent.putExtra("code", supervisorEntity.getSupervisionCode());
                            intent.putExtra("page_titel", "项目经理详情");
                            context.startActivity(intent);
                        } else {
                            // Every other target type goes to the workman screen, which receives
                            // the workman code rather than the supervision code.
                            Intent intent = new Intent(context, WorkmanDetailsActivity.class);
                            intent.putExtra(WorkmanDetailsActivity.EXTRA_WORKMAN_CODE, supervisorEntity.getWorkmanCode());
                            context.startActivity(intent);
                        }


                    }
                });
            }

        }
    }
}
