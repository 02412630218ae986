/*
 * Shows a paged, pull-to-refresh list of workers whose data source depends on a mode integer
 * passed in the fragment arguments. onActivityCreated reads the mode and a demand code, finds the
 * recycler and registers this fragment as its data listener, so the list calls getData for each
 * page and onRenderView for each row. getData picks one of three server requests by mode and hands
 * the parsed rows to the list's page callback. Tapping a row opens the worker detail screen with
 * the worker code plus the same demand code and mode the list was opened with.
 */
package com.garsabex.decoration.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab1.MasterWorkerDetailActivity;
import com.garsabex.decoration.entity.WorkTypeEntity;
import com.garsabex.decoration.server.RequestServer;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class FollowMasterFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<WorkTypeEntity> {
    private BravivioSwipeRefreshRecyclerView<WorkTypeEntity> recyclerView;
    public static final String EXTRA_DEMAND_CODE = "demand_code";
    public static final String EXTRA_MY_MASTER_STATUS = "master_status";
    /**
     * Selects the request in getData: 0 calls showMyFocusOn, 1 calls showRecordViewWorker, and any
     * other value calls showGrabSingleWorker. It is read from the arguments on each activity
     * creation.
     */
    private int masterStatus;
    /**
     * Sent to the server only in the third mode, but always forwarded to the detail screen; stays
     * null when the argument is absent.
     */
    private String demandCode = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_follow_master, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() must be non-null here or this line throws; a missing mode key reads as 0
        // through Bundle's default, which selects the first request.
        masterStatus = getArguments().getInt(EXTRA_MY_MASTER_STATUS);
        demandCode = getArguments().getString(EXTRA_DEMAND_CODE);
        // The recycler must be found before initListener runs, because initListener dereferences
        // it.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (BravivioSwipeRefreshRecyclerView) getView(R.id.recyclerView);
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    private void initData() {
    }

    @Override
    public void getData(int page, PageDataCallBack<WorkTypeEntity> callBack) {
        // One callback serves all three requests. On success the entity's string form is parsed as
        // a JSON array of rows and delivered for this page; on failure loadDone is called with no
        // rows, so the list can end its loading state.
        SimpleHttpCallBack httpCallBack = new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object entity) {
                super.onCallBack(success, msg, entity);
                if (success) {
                    List<WorkTypeEntity> list = JSON.parseArray(entity.toString(), WorkTypeEntity.class);
                    callBack.loadData(page, list);
                } else {
                    callBack.loadDone();
                }
            }
        };
        if (masterStatus == 0) {
            RequestServer.showMyFocusOn(page, 1, -1, httpCallBack);
        } else if (masterStatus == 1) {
            RequestServer.showRecordViewWorker(page, httpCallBack);
        } else {
            // Example: mode 2 sends flag 1, while mode 3 or -1 sends flag 0; modes 0 and 1 never
            // reach this branch.
            boolean rogerSelected = masterStatus == 2;
            RequestServer.showGrabSingleWorker(page, demandCode, rogerSelected ? 1 : 0, httpCallBack);
        }
    }

    @Override
    public void onRenderView(WorkTypeEntity obj, int position, int viewType, BravivioViewHolder holder) {
        holder.displayImage(R.id.cir_head, obj.getWorkerIconUrl(), R.mipmap.icon_headdefault_me);
        TextView tv_main_work = (TextView) holder.getView(R.id.tv_main_work);
        tv_main_work.setText(obj.getWorkName());
        // Background and text colour are set on every bind, so a recycled row always shows the
        // same plain style whatever was applied to this view before.
        tv_main_work.setBackground(null);
        tv_main_work.setTextColor(getResources().getColor(R.color.textColor3));
        holder.setTextView(R.id.tv_name, obj.getWorkerName());
        // When the wage is empty the price view is cleared, so a recycled row shows no stale
        // price.
        if (StringUtils.isNotEmpty(obj.getHourlyWage())) {
            holder.setTextView(R.id.tv_price, obj.getHourlyWage());
        } else {
            holder.setTextView(R.id.tv_price, "");
        }
        // Work age is appended to a fixed label prefix by string concatenation.
        holder.setTextView(R.id.tv_work_age, "行业年限：" + obj.getWorkAge());
        // With no specialty only the label is shown, so the prefix is present on every row.
        if (StringUtils.isEmpty(obj.getSpecialty())) {
            holder.setTextView(R.id.tv_work_type, "擅长：");
        } else {
            holder.setTextView(R.id.tv_work_type, "擅长：" + obj.getSpecialty());
        }
        holder.setTextView(R.id.tv_describe, obj.getFollowCount());
        holder.onClick(R.id.ll_master_worker, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These keys are the same strings as EXTRA_DEMAND_CODE and EXTRA_MY_MASTER_STATUS,
                // so the detail screen gets the mode and demand code under the names this fragment
                // received them.
                getActivity(MasterWorkerDetailActivity.class)
                        .putExtra("worker_code", obj.getWorkerCode())
                        .putExtra("demand_code", demandCode)
                        .putExtra("master_status", masterStatus)
                        .startActivity();
            }
        });
    }

    //重写多布局方法
    @Override
    public int getItemViewLayout(WorkTypeEntity workTypeEntity, int parentPosition, int type) {
        // Every row uses one layout whatever the item or type, so viewType in onRenderView makes
        // no difference to rendering.
        return R.layout.item_fragment_work_type;
    }
}
