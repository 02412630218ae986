/*
 * Lists team members such as designers, work crews or supervision firms, with an icon, a name and
 * a years-in-trade line for each. The int given to the constructor is fixed for the adapter's life
 * and decides, at tap time, which detail screen opens and which extras it gets. Binding goes from
 * onBindViewHolder to the holder's setData, which fills the views and sets the row's click
 * listener. A null list counts as no rows.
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

import java.util.List;

public class DesignTeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<SupervisorEntity> list;
    /**
     * Read only inside the click listener, so it must be one of 0 to 3 for a tap to do anything.
     */
    private int type;// 0 :设计团队 1 : 施工队 2 : 监理公司 3 : 公司

    public DesignTeamAdapter(Context context, List<SupervisorEntity> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_design_team, parent, false);
        return new DesignTeamViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DesignTeamViewHolder) {
            DesignTeamViewHolder designTeamViewHolder = (DesignTeamViewHolder) holder;
            // The entity at this index can be null, and setData handles that case.
            designTeamViewHolder.setData(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, so list.get is never called on null.
        return list == null ? 0 : list.size();
    }

    /**
     * Keeps the four child views of one inflated row, so they are found only once.
     */
    private class DesignTeamViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_cover;
        private TextView tv_name;
        private TextView tv_describe;
        private LinearLayout ll_details;

        public DesignTeamViewHolder(View view) {
            super(view);
            img_cover = view.findViewById(R.id.img_cover);
            tv_name = view.findViewById(R.id.tv_name);
            tv_describe = view.findViewById(R.id.tv_describe);
            ll_details = view.findViewById(R.id.ll_details);
        }

        /**
         * A null entity skips all setters. A recycled row then keeps the image, texts and click
         * target of the item it showed before.
         */
        public void setData(final SupervisorEntity supervisorEntity) {
            if (supervisorEntity != null) {
                // Shows the app logo as the placeholder or fallback while the icon URL loads.
                ImageUtils.displayImage(img_cover, supervisorEntity.getWorkIconUrl(), R.mipmap.logo);
                tv_name.setText(supervisorEntity.getWorkName());
                // String concatenation turns a null work age into the text "null", so an age of 5
                // shows as "行业年限：5".
                tv_describe.setText("行业年限：" + supervisorEntity.getWorkAge());
                ll_details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The type picks the target. 0 opens the designer screen with a page
                        // title, 1 opens the workman screen, and 2 opens the supervisor screen. 3
                        // opens the same supervisor screen with title_type 1. Any other value
                        // makes the tap do nothing.
                        if (type == 0) {
                            Intent intent = new Intent(context, DesignDetailsActivity.class);
                            intent.putExtra("page_titel", "设计师详情");
                            // All four branches pass the same getSupervisionCode value, each under
                            // the key its screen reads.
                            intent.putExtra("code", supervisorEntity.getSupervisionCode());
                            context.startActivity(intent);
                        } else if (type == 1) {
                            Intent intent = new Intent(context, WorkmanDetailsActivity.class);
                            intent.putExtra(WorkmanDetailsActivity.EXTRA_WORKMAN_CODE, supervisorEntity.getSupervisionCode());
                            context.startActivity(intent);
                        } else if (type == 2) {
                            Intent intent = new Intent(context, SupervisorDetailActivity.class);
                            intent.putExtra("supervisor_code", supervisorEntity.getSupervisionCode());
                            context.startActivity(intent);
                        } else if (type == 3) {
                            Intent intent = new Intent(context, SupervisorDetailActivity.class);
                            intent.putExtra("supervisor_code", supervisorEntity.getSupervisionCode());
                            // This extra alone tells the type 3 launch apart from the type 2
                            // launch.
                            intent.putExtra("title_type", 1);
                            context.startActivity(intent);
                        }

                    }
                });
            }
        }
    }
}
