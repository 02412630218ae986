/*
 * Lists master workers as rows with a round avatar, a name, a trade, an hourly wage text and a
 * specialty line. Tapping a row opens the worker detail screen for that worker's code.
 * onBindViewHolder hands the entity at each position to the holder's setData, which fills the
 * views and sets the click listener. A null list counts as no rows.
 */
package com.garsabex.decoration.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.utils.ImageUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab1.MasterWorkerDetailActivity;
import com.garsabex.decoration.entity.MasterworkEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MasterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MasterworkEntity> list;

    public MasterAdapter(Context context, List<MasterworkEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the item_home_master layout, which must contain all six ids looked up in
        // MasterViewHolder.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_master, parent, false);
        return new MasterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MasterViewHolder) {
            MasterViewHolder masterViewHolder = (MasterViewHolder) holder;
            // The entity may be null, and setData then skips the row.
            masterViewHolder.setData(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, so onBindViewHolder never indexes null.
        return list == null ? 0 : list.size();
    }

    private class MasterViewHolder extends RecyclerView.ViewHolder {
        /**
         * This avatar view comes from the circleimageview library and draws the image clipped to a
         * circle.
         */
        private CircleImageView cir_install_head;
        private TextView tv_name;
        private TextView tv_workType;
        private TextView tv_workTime;
        private TextView tv_describe;
        private LinearLayout ll_master_item;

        public MasterViewHolder(View view) {
            super(view);
            cir_install_head = view.findViewById(R.id.cir_install_head);
            tv_name = view.findViewById(R.id.tv_name);
            tv_workType = view.findViewById(R.id.tv_workType);
            tv_workTime = view.findViewById(R.id.tv_workTime);
            tv_describe = view.findViewById(R.id.tv_describe);
            ll_master_item = view.findViewById(R.id.ll_master_item);
        }

        /**
         * A null entity skips every setter, so a recycled row keeps the worker, texts and click
         * target it showed before.
         */
        public void setData(final MasterworkEntity masterworkEntity) {
            if (masterworkEntity != null) {
                // The default head icon stands in while the avatar loads.
                ImageUtils.displayImage(cir_install_head, masterworkEntity.getWorkerIconUrl(), R.mipmap.icon_headdefault_me);
                tv_name.setText(masterworkEntity.getWorkerName());
                // The trade name from getWorkName goes into tv_workType.
                tv_workType.setText(masterworkEntity.getWorkName());
                // tv_workTime shows the preformatted hourly wage string, not a time value.
                tv_workTime.setText(masterworkEntity.getHourlyWageStr());
                // String concatenation turns a null specialty into the text "null", so the line
                // would read "擅长：null".
                tv_describe.setText("擅长：" + masterworkEntity.getSpecialty());
                ll_master_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener captures the entity, so the tap opens the worker this row
                        // was bound to.
                        Intent intent = new Intent(context, MasterWorkerDetailActivity.class);
                        // The detail screen gets the worker code under the key "worker_code".
                        intent.putExtra("worker_code", masterworkEntity.getWorkerCode());
                        context.startActivity(intent);
                    }
                });
            }
        }
    }
}
