/*
 * A paged list of construction evaluations. Each page is fetched by index and passed straight to
 * the list. Tapping a row opens the evaluation screen for that row's case code.
 */
package com.garsabex.decoration.activity.tab4;

import android.os.Bundle;
import android.view.View;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.ConsEvaluateEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import java.util.List;

/**
 * 施工评价列表
 */
public class ConsEvaluateListActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<ConsEvaluateEntity> {

    private BravivioRecyclerView<ConsEvaluateEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cons_evaluate_list);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (BravivioRecyclerView) getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "施工评价", false);
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(final int index, final PageDataCallBack<ConsEvaluateEntity> callBack) {
        RequestServer.showDemandEvaluation(index, new SimpleHttpCallBack<List<ConsEvaluateEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<ConsEvaluateEntity> entitys) {
                super.onCallBackEntity(isSuccess, message, entitys);
                // Passes the result through without checking isSuccess. Handling a failed or empty
                // result is left to the list's callback.
                callBack.loadData(index, entitys);
            }
        });
    }

    @Override
    public int getItemViewLayout(ConsEvaluateEntity obj, int position, int itemViewType) {
        // Every row uses the same layout, so position and view type are not used.
        return R.layout.item_cons_evaluate_list;
    }

    @Override
    public void onRenderView(final ConsEvaluateEntity obj, int position, int itemViewType, BravivioViewHolder holder) {
        holder.setTextView(R.id.tv_work_name, obj.getWorkName());
        holder.setTextView(R.id.tv_user_name, obj.getWorkerName());
        holder.setTextView(R.id.tv_address, obj.getVillageName());
        // The start and end times get text labels because the two values share the same format.
        holder.setTextView(R.id.tv_start_time,"开始时间："+obj.getBeginTime());
        holder.setTextView(R.id.tv_end_time,"结束时间："+obj.getComplateTime());
        // obj is final so the click listener can read the row's case code when the tap happens.
        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The case code is passed as the "info" extra, which the evaluation screen
                // receives.
                getActivity(ConstructionEvaluateActivity.class)
                        .putExtra("info",obj.getCaseCode())
                        .startActivity();
            }
        });
    }
}
