/*
 * Lists one workman's construction cases in a swipe-refresh list. Each page number is sent to the
 * server together with the workman code from the intent, and the response's company cases become
 * that page's rows. Tapping a row opens CaseDetailActivity for that case.
 */
package com.garsabex.decoration.activity.tab1;

import android.os.Bundle;
import android.view.View;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.DesignerCaseEntity;
import com.garsabex.decoration.entity.SupervisorEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

/**
 * 施工案例
 */
public class ConstructionCaseActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<DesignerCaseEntity> {

    /**
     * Intent extra key for the workman code; a missing extra leaves workmanCode null for every
     * request.
     */
    public final static String EXTRA_WORKMAN_CODE = "workman_code";
    private BravivioSwipeRefreshRecyclerView<DesignerCaseEntity> recyclerView;

    private String workmanCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_construction_case);

        workmanCode = getIntent().getStringExtra(EXTRA_WORKMAN_CODE);

        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {

        HeadUntils.setHeadAndBack(this, "案例", false);
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, PageDataCallBack<DesignerCaseEntity> pageDataCallBack) {

        // The list's page number is forwarded as-is, so the server does the paging.
        RequestServer.showWorkmanCaseList(page, workmanCode, new SimpleHttpCallBack<SupervisorEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, SupervisorEntity entity) {
                super.onCallBackEntity(isSuccess, message, entity);

                // On failure or a null entity nothing is handed back to pageDataCallBack.
                if (isSuccess && entity != null){
                    pageDataCallBack.loadData(page,entity.getCaseCompany());
                }
            }
        });

    }

    @Override
    public void onRenderView(DesignerCaseEntity entity, int i, int i1, BravivioViewHolder bravivioViewHolder) {
        bravivioViewHolder.displayImage(R.id.img_path,entity.getCoverImgUrl(),R.mipmap.logo);
        bravivioViewHolder.setTextView(R.id.tv_name,entity.getName()+ "\t\t\t\t"+ entity.getName());
        // For example, room 3, hall 2 and area 95 give "3室2厅", three tabs, then "95㎡".
        bravivioViewHolder.setTextView(R.id.tv_house_describe,entity.getRoom() + "室" + entity.getHall()+ "厅\t\t\t"+ entity.getHouseArea()+"㎡");

        bravivioViewHolder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The key "case_code" is written literally here, so it must match what
                // CaseDetailActivity reads.
                getActivity(CaseDetailActivity.class).putExtra("case_code", entity.getCaseCode()).startActivity();
            }
        });
    }

    @Override
    public int getItemViewLayout(DesignerCaseEntity entity, int i, int i1) {
        return R.layout.adapter_supervisor_case;
    }
}
