/*
 * Shows a designer's cases as rows with a cover, a name line and a room, hall and area summary.
 * Tapping a row opens the case detail screen for that case's code. onBindViewHolder hands the
 * entity at each position to the holder's setCaseinfo, which fills the views and sets the click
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
import com.garsabex.decoration.activity.tab1.CaseDetailActivity;
import com.garsabex.decoration.entity.DesignerCaseEntity;

import java.util.List;

/**
 * 设计师案例adapter
 */
public class DesignerCaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    private List<DesignerCaseEntity> list;

    public DesignerCaseAdapter(Context context, List<DesignerCaseEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This adapter uses the adapter_supervisor_case layout, so that layout must contain all
        // four ids looked up in CaseViewHolder.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_supervisor_case, parent, false);
        return new CaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CaseViewHolder) {
            CaseViewHolder caseViewHolder = (CaseViewHolder) holder;
            // The item may be null, and setCaseinfo then leaves the row unchanged.
            caseViewHolder.setCaseinfo(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, so onBindViewHolder never indexes null.
        return list == null ? 0 : list.size();
    }

    private class CaseViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_path;
        private TextView tv_house_describe;
        private TextView tv_name;
        private LinearLayout ll_item;

        public CaseViewHolder(View view) {
            super(view);
            // The casts fix each view's type, so a layout whose ids point at other widget types
            // fails here with a ClassCastException.
            img_path = (ImageView) view.findViewById(R.id.img_path);
            tv_house_describe = (TextView) view.findViewById(R.id.tv_house_describe);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
        }

        /**
         * A null entity skips every setter, so a recycled row keeps the content and click target
         * it had before.
         */
        public void setCaseinfo(final DesignerCaseEntity caseEntity) {
            if (caseEntity != null) {
                // The app logo stands in while the cover loads.
                ImageUtils.displayImage(img_path, caseEntity.getCoverImgUrl(), R.mipmap.logo);
                tv_name.setText(caseEntity.getName() + "\t\t\t\t" + caseEntity.getName());
                // With 3 rooms, 2 halls and an area of 120, the text reads "3室2厅", three tabs,
                // then "120㎡".
                tv_house_describe.setText(caseEntity.getRoom() + "室" + caseEntity.getHall() + "厅\t\t\t" + caseEntity.getHouseArea() + "㎡");
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener captures the entity itself, not the position, so a tap
                        // opens the case this row was bound to.
                        Intent intent = new Intent(context, CaseDetailActivity.class);
                        intent.putExtra("case_code", caseEntity.getCaseCode());
                        context.startActivity(intent);
                    }
                });
            }
        }
    }
}
