/*
 * Lists supervision cases or soft-furnishing cases from SupervisorCaseEntity data, capped at five
 * rows. Each row shows a cover, the case name with the screen name, and a room/hall/area line.
 * Tapping a row opens SupervisorSoftCaseDetailsActivity with the case id and a page title.
 * typeTitle decides which title is sent and is read only in that click handler.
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
import com.bravivio.android.base.utils.NumberUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab1.SupervisorSoftCaseDetailsActivity;
import com.garsabex.decoration.entity.SupervisorCaseEntity;

import java.util.List;

/**
 * 监理和软装案例列表
 */

public class SupervisorCaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SupervisorCaseEntity> list; //案例数据
    /**
     * Any nonzero value counts as a soft-furnishing case; only 0 selects the supervision-case
     * title.
     */
    private int typeTitle;   //0为监理案例，其他为软装案例

    public SupervisorCaseAdapter(Context context, List<SupervisorCaseEntity> list,int typeTitle) {
        this.context = context;
        this.list = list;
        this.typeTitle = typeTitle;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.adapter_supervisor_case, parent, false);
        return new CaseViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CaseViewHolder) {
            ((CaseViewHolder) holder).setCaseinfo(list.get(position));
        }
    }

    /**
     * For example, 8 cases give 5 rows, 3 give 3, and null gives 0.
     */
    @Override
    public int getItemCount() {
        //最多显示五个案例
        return list == null ? 0 : Math.min(5, list.size());
    }

    /**
     * An inner class, so click handling can use the adapter's context and typeTitle.
     */
    public class CaseViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_path;
        private TextView tv_house_describe;  //户型和面积
        private TextView tv_name;  //案例名字
        private LinearLayout ll_item;  //所有内容

        public CaseViewHolder(View view) {
            super(view);
            img_path = (ImageView) view.findViewById(R.id.img_path);
            tv_house_describe = (TextView) view.findViewById(R.id.tv_house_describe);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);

        }

        public void setCaseinfo(final SupervisorCaseEntity caseEntity) {

            // Null entities are skipped, so the row keeps whatever it showed before.
            if (caseEntity != null) {
                ImageUtils.displayImage(img_path, caseEntity.getCoverImgUrl(), R.mipmap.logo);
                // Four tab characters separate the case name from the screen name on one line.
                tv_name.setText(caseEntity.getCaseName() + "\t\t\t\t" + caseEntity.getScreenName());
                // For example, room 3, hall 2 and area 89.5 produce "3室2厅", three tabs, then
                // "89.5㎡" ("#.##" allows at most two decimals).
                tv_house_describe.setText(caseEntity.getRoom() + "室" + caseEntity.getHall() + "厅" + "\t\t\t" + NumberUtils.numberFormat(caseEntity.getHouseArea(),"#.##") + "㎡");
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, SupervisorSoftCaseDetailsActivity.class);
                        // typeTitle 0 gives "监理案例详情"; any other value gives "软装案例详情".
                        intent.putExtra("page_title",typeTitle==0? "监理案例详情":"软装案例详情");
                        intent.putExtra("id", caseEntity.getId());
                        context.startActivity(intent);

                    }
                });
            }

        }
    }

}
