/*
 * Shows a paged, pull-to-refresh list of construction-progress entries fetched from the server,
 * one row per entry. The list view calls back into getData for each page and into
 * getItemViewLayout and onRenderView for each row. Tapping a row hands the whole entry to
 * ConstructionSpeedDetailActivity. A "speed_action" string posted on EventBus makes the list
 * reload from page 1.
 */
package com.garsabex.decoration.activity.tab4;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.SpeedEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * 施工进度
 */
public class ConstructionSpeedActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<SpeedEntity> {

    /**
     * Pull-to-refresh list that drives paging; it calls getData with a page number and renders
     * rows through this activity as its data listener.
     */
    private BravivioSwipeRefreshRecyclerView<SpeedEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_construction_speed);
        // Turns on the inherited isEvent flag. The class also declares an EventBus @Subscribe
        // handler, onEvent, that reloads the list.
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "施工进度",false);
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public int getItemViewLayout(SpeedEntity obj, int position, int viewType) {
        return R.layout.item_construction;
    }

    /**
     * Passes the requested page and the server's list straight to the callback whether or not the
     * request succeeded. The list view then decides how to show an empty or missing list.
     */
    @Override
    public void getData(int page, PageDataCallBack<SpeedEntity> callBack) {
        RequestServer.showDemandProgress(page, new SimpleHttpCallBack<List<SpeedEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<SpeedEntity> list) {
                super.onCallBackEntity(isSuccess, message, list);
                callBack.loadData(page, list);
            }
        });
    }

    @Override
    public void onRenderView(final SpeedEntity obj, int position, int viewType, BravivioViewHolder bravivioViewHolder) {
        // With no work name the row shows only the village name. Otherwise it appends the work
        // name in brackets after three tabs, e.g. "Village A\t\t\t(Tiling)".
        if(StringUtils.isEmpty(obj.getWorkName())){
            bravivioViewHolder.setTextView(R.id.tv_describe,obj.getVillageName());
        }else {
            bravivioViewHolder.setTextView(R.id.tv_describe,obj.getVillageName() + "\t\t\t(" + obj.getWorkName() + ")");
        }
        bravivioViewHolder.setTextView(R.id.tv_name, obj.getWorkerName());
        bravivioViewHolder.setTextView(R.id.tv_time, "施工开始时间：" + obj.getBeginTime());
        TextView textView = (TextView) bravivioViewHolder.getView(R.id.tv_speed_status);
        // Status 2 shows "under construction" and status 3 shows "waiting for owner confirmation",
        // each in its own colour. Other status values leave this text view unchanged.
        if (obj.getOrderStatus() == 2) {
            textView.setText("正在施工");
            textView.setTextColor(getResourceColor(R.color.logout));
        } else if (obj.getOrderStatus() == 3) {
            textView.setText("等待业主确认");
            textView.setTextColor(getResourceColor(R.color.colorPrimary));
        }
        // The entry is passed whole as an extra, so SpeedEntity must stay serializable. The detail
        // screen reads it back with getSerializableExtra.
        bravivioViewHolder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(ConstructionSpeedDetailActivity.class)
                        .putExtra(ConstructionSpeedDetailActivity.EXTRA_SPEED_INFO, obj)
                        .startActivity();
            }
        });
    }

    //接收广播
    @Subscribe
    public void onEvent(String data) {
        // Only this exact string triggers a reload. Any other String event is ignored.
        if ("speed_action".equals(data)) {
            recyclerView.loadData(1);
        }
    }
}
