/*
 * Shows a paged, pull-to-refresh list of the soft-furnishing designers the user follows. The
 * activity is the recycler view's data listener. getData requests each page through
 * RequestServer.showMyFocusOn with the fixed argument 25 and returns the parsed SupervisorEntity
 * list. Rows reuse the same entity and view ids as the supervisor list but use their own item
 * layout. A tap opens SupervisorDetailActivity with title_type 1 added.
 */
package com.garsabex.decoration.activity.tab4;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab1.SupervisorDetailActivity;
import com.garsabex.decoration.entity.SupervisorEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import java.util.List;

/**
 * 关注的软装师
 */
public class FollowSoftwearActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<SupervisorEntity> {
    /**
     * Assigned in initView and read by initListener, so it is null until onCreate has run
     * initView.
     */
    private BravivioSwipeRefreshRecyclerView<SupervisorEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the view lookup, and the listener is attached last, once the
        // field is filled.
        setContentView(R.layout.activity_follow_softwear);
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        recyclerView= getView(R.id.recyclerView);
    }

    /**
     * 初始化资源
     */
    private void initData() {
        HeadUntils.setHeadAndBack(this,"关注软装师",false);
    }

    /**
     * 初始化事件
     */
    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(final int page, final PageDataCallBack<SupervisorEntity> callBack) {
        RequestServer.showMyFocusOn(page, 25, -1, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String strMsg, Object data) {
                super.onCallBack(isSuccess, strMsg, data);
                if (isSuccess){
                    // The response's string form is parsed as a JSON array of SupervisorEntity. A
                    // failed request calls loadDone instead of loadData.
                    List<SupervisorEntity> list = JSON.parseArray(data.toString(), SupervisorEntity.class);
                    callBack.loadData(page, list);
                } else {
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(SupervisorEntity entity, int position, int viewType) {
        return R.layout.item_follow_softwear;
    }

    @Override
    public void onRenderView(final SupervisorEntity entity, int position, int viewType, BravivioViewHolder holder) {
        holder.displayImage(R.id.cir_head, entity.getWorkIconUrl(), R.mipmap.icon_headdefault_me);
        holder.setTextView(R.id.tv_name, entity.getWorkName());
        holder.setTextView(R.id.tv_company, entity.getCompanyName());
        // Fixed Chinese labels precede the raw values, so a work age of 8 shows as 行业年限：8 and the
        // wage is prefixed the same way.
        holder.setTextView(R.id.tv_work_year,"行业年限："+entity.getWorkAge());
        holder.setTextView(R.id.tv_money,"工酬："+entity.getHourlyWage());
        holder.onClick(R.id.ll_supervisor_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entity's getSupervisionCode value goes under supervisor_code, and the extra
                // title_type of 1 is what distinguishes this launch from the one in
                // FollowSupervisorActivity.
                getActivity(SupervisorDetailActivity.class)
                        .putExtra("supervisor_code",entity.getSupervisionCode())
                        .putExtra("title_type",1)
                        .startActivity();
            }
        });
    }
}
