/*
 * Shows a paged, pull-to-refresh list of construction demand records filtered by one order status
 * taken from the fragment arguments. onActivityCreated registers the fragment on the default
 * EventBus, binds the recycler view and makes this fragment its data listener. From then on,
 * getData asks RequestServer for each page and onRenderView fills each row. A posted
 * "refreshConstructionList" string reloads from page 1, and onDestroy takes the fragment off the
 * bus.
 */
package com.garsabex.decoration.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab4.ConstructionListDetailActivity;
import com.garsabex.decoration.entity.ConstructionCaseEntity;
import com.garsabex.decoration.server.RequestServer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConstructionStatusFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<ConstructionCaseEntity> {
    /**
     * Argument key read in onActivityCreated; its value is passed unchanged as the status filter
     * of every page request.
     */
    public static final String EXTRA_ORDER_STATUS = "order_status";

    private BravivioSwipeRefreshRecyclerView<ConstructionCaseEntity> recyclerView;
    private String orderStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_construction_status, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws when the same subscriber is registered twice, so the check keeps a
        // repeated onActivityCreated harmless until onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The fragment needs an arguments Bundle here; if the Bundle lacks the key, getString
        // yields null and null is sent as the status.
        orderStatus = getArguments().getString(EXTRA_ORDER_STATUS);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (BravivioSwipeRefreshRecyclerView<ConstructionCaseEntity>) getView(R.id.recyclerView);
    }

    private void initListener() {
        // Hands this fragment to the list as its data listener, so the list's page and row
        // requests come back to getData, getItemViewLayout and onRenderView.
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    private void initData() {

    }

    @Override
    public void getData(final int page, final PageDataCallBack<ConstructionCaseEntity> callBack) {
        // The page number is captured and echoed back to callBack so the list can place the items.
        // loadData is called whatever the value of success, with the list the server callback
        // supplied.
        RequestServer.showUserDemandList(page, orderStatus, new SimpleHttpCallBack<List<ConstructionCaseEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<ConstructionCaseEntity> constructionCaseEntities) {
                super.onCallBackEntity(success, message, constructionCaseEntities);
                callBack.loadData(page, constructionCaseEntities);
            }
        });
    }

    @Override
    public int getItemViewLayout(ConstructionCaseEntity entity, int position, int viewType) {
        return R.layout.item_my_construction;
    }

    @Override
    public void onRenderView(final ConstructionCaseEntity entity, int position, int viewType, BravivioViewHolder holder) {
        holder.setTextView(R.id.tv_project_name, entity.getVillageName());
        holder.setTextView(R.id.tv_project_address, entity.getAddress());
        holder.setTextView(R.id.tv_project_describe, entity.getHouseMessage());
        // Rows are recycled, so both branches set img_xiajia explicitly; only order status 1 shows
        // it.
        if(entity.getOrderStatus() == 1){
            holder.setVisibility(R.id.img_xiajia, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.img_xiajia, View.GONE);
        }
        // Chooses the label by demand type: 0 gives the planned design time label, 3 the planned
        // construction time label, and any other value, e.g. 5, the planned decoration time label.
        // All three show the same planConstructDate.
        if(entity.getDemandType() == 0) {
            holder.setTextView(R.id.tv_time, "计划设计时间：" + entity.getPlanConstructDate());
        } else if(entity.getDemandType() == 3) {
            holder.setTextView(R.id.tv_time, "计划施工时间：" + entity.getPlanConstructDate());
        } else {
            holder.setTextView(R.id.tv_time, "计划装修时间：" + entity.getPlanConstructDate());
        }
        // Type 3 shows the work content under a content label; every other type shows the demand
        // summary under a description label.
        if(entity.getDemandType() != 3) {
            holder.setTextView(R.id.tv_content, "说明：" + entity.getDemandSummary());
        } else {
            holder.setTextView(R.id.tv_content, "内容：" + entity.getWorkContent());

        }

        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with the demand code under the "construction_code"
                // extra.
                getActivity(ConstructionListDetailActivity.class).putExtra("construction_code", entity.getDemandCode()).startActivity();
            }
        });
    }

    @Subscribe
    public void onEvent(String content){
        // Every String posted on the default bus reaches this handler; only this exact text
        // reloads the list, starting over at page 1.
        if ("refreshConstructionList".equals(content)){
            recyclerView.loadData(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
