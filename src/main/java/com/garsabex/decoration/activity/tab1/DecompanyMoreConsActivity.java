/*
 * Shows the members of a construction team as a single-page list; the team arrives whole as a
 * serialized ConstructionTeamEntity. getData merges the team's workmen and supervisors into one
 * list without any network call. onRenderView lays out each member by type and routes a row tap to
 * a detail screen chosen by the member's targetType.
 */
package com.garsabex.decoration.activity.tab1;

import android.os.Bundle;
import android.view.View;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.ConstructionTeamEntity;
import com.garsabex.decoration.entity.SupervisorEntity;
import com.garsabex.decoration.util.HeadUntils;

import java.util.ArrayList;
import java.util.List;

/**
 * 装修公司-》更多施工人员
 */

public class DecompanyMoreConsActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<SupervisorEntity> {
    /**
     * 施工团队实体
     */
    public static final String EXTRA_DATA = "data";

    private BravivioSwipeRefreshRecyclerView<SupervisorEntity> recyclerView;
    /**
     * Null when the Intent has no data extra; getData then reports the list as done without
     * delivering rows.
     */
    private ConstructionTeamEntity entity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decompany_more_cons);
        entity = (ConstructionTeamEntity) getIntent().getSerializableExtra(EXTRA_DATA);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (BravivioSwipeRefreshRecyclerView<SupervisorEntity>) getView(R.id.recyclerView);
    }


    private void initData() {
        HeadUntils.setHeadAndBack(this, "施工团队", false);
    }

    private void initListener() {
            recyclerView.setOnBravivioRecyclerDataListener(this);

    }

    @Override
    public void getData(int page, PageDataCallBack<SupervisorEntity> pageDataCallBack) {
        if (entity == null) {
            pageDataCallBack.loadDone();
            return;
        }
        // A fresh list is filled, so the entity's own lists are not modified. Workmen come first,
        // then supervisors: for example, 3 workmen and 2 supervisors give 5 rows in that order.
        List<SupervisorEntity> workmanList = new ArrayList<>();
        List<SupervisorEntity> suplist = entity.getWorkmanList();
        workmanList.addAll(suplist);
        List<SupervisorEntity> suplist2 = entity.getSupervisionList();
        workmanList.addAll(suplist2);
        // The requested page number is ignored, and the whole merged list is delivered as page 1.
        pageDataCallBack.loadData(1,workmanList,true);

    }

    @Override
    public void onRenderView(final SupervisorEntity obj, int position, int viewType, BravivioViewHolder holder) {
        holder.displayCornerImgage(R.id.img_designer_photo, obj.getWorkIconUrl(), DensityUtils.dip2px(3), R.mipmap.logo);
        holder.setTextView(R.id.tv_designer_name, obj.getWorkName());
        holder.setTextView(R.id.tv_designer_situation, "行业年限：" + obj.getWorkAge());
        // Both branches set the secondary line's visibility because row holders are reused, so a
        // worker row must undo a line hidden by an earlier non-worker row.
        if (obj.getTargetTypeStr().equals("施工工人")) {
            holder.setVisibility(R.id.tv_secondary_work, View.VISIBLE);
            holder.setTextView(R.id.tv_main_work, "主要工种：" + obj.getWorkTypeO());
            // The two secondary work types are joined with no separator between them.
            holder.setTextView(R.id.tv_secondary_work, "次要工种：" + obj.getWorkTypeS() + obj.getWorkTypeT());

        } else {
            holder.setVisibility(R.id.tv_secondary_work, View.GONE);
            holder.setTextView(R.id.tv_main_work, "擅长：" + obj.getSpecialty());
        }

        holder.onClick(R.id.ll_designer_details, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // targetType picks the screen. 24 and 25 open SupervisorDetailActivity with
                // title_type 0 and 1. 26 and 27 open DesignDetailsActivity with the designer or
                // project manager title. Every other value opens WorkmanDetailsActivity.
                if (obj.getTargetType() == 24) {
                    getActivity(SupervisorDetailActivity.class)
                            .putExtra("supervisor_code", obj.getSupervisionCode())
                            .putExtra("title_type", 0)
                            .startActivity();
                } else if (obj.getTargetType() == 25) {
                    getActivity(SupervisorDetailActivity.class)
                            .putExtra("supervisor_code", obj.getSupervisionCode())
                            .putExtra("title_type", 1)
                            .startActivity();
                } else if (obj.getTargetType() == 26) {
                    getActivity(DesignDetailsActivity.class)
                            .putExtra("code", obj.getSupervisionCode())
                            .putExtra("page_titel", "设计师详情")
                            .startActivity();
                } else if (obj.getTargetType() == 27) {
                    getActivity(DesignDetailsActivity.class)
                            .putExtra("code", obj.getSupervisionCode())
                            .putExtra("page_titel", "项目经理详情")
                            .startActivity();
                } else {
                    // This is the only branch that passes the workman code instead of the
                    // supervision code.
                    getActivity(WorkmanDetailsActivity.class)
                            .putExtra(WorkmanDetailsActivity.EXTRA_WORKMAN_CODE, obj.getWorkmanCode())
                            .startActivity();
                }

            }
        });
    }

    @Override
    public int getItemViewLayout(SupervisorEntity obj, int position, int viewType) {
        return R.layout.item_supervisor_list;
    }
}
