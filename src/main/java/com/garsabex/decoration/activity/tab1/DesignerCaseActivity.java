/*
 * Lists a company user's cases page by page. The list view asks getData for each page, which
 * fetches that page for the code from the intent and hands the case list to the page callback.
 * onRenderView fills each row and opens the case detail on tap, and every row uses one layout.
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
 * 设计师案例
 */
public class DesignerCaseActivity extends BravivioBaseSlidingActivity
        implements OnBravivioRecyclerDataListener<DesignerCaseEntity> {
    //Intent 数据
    public static final String EXTRA_COMPANY_USER_CODE = "code";
    //外部数据
    private String code; //公司用户编号

    //view
    private BravivioSwipeRefreshRecyclerView<DesignerCaseEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designer_case);
        // The key is code, which is the value DesignDetailsActivity sends.
        code = getIntent().getStringExtra(EXTRA_COMPANY_USER_CODE);
        initView();
        initData();
        initListener();
    }

    /*
    * 初始化View
    * */
    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    /*
    * 初始化数据
    * */
    private void initData() {
        HeadUntils.setHeadAndBack(this, "案例", false);
    }

    /*
    * 初始化监听事件
    * */
    private void initListener() {
        // Registering this listener makes the list call getData and onRenderView, so it must come
        // after initView has found the list.
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(final int page, final PageDataCallBack<DesignerCaseEntity> callBack) {
        RequestServer.showCaseList(page, code, new SimpleHttpCallBack<SupervisorEntity>() {
            @Override
            public void onCallBackEntity(boolean isOk, String msg, SupervisorEntity data) {
                super.onCallBackEntity(isOk, msg, data);
                // On failure or a null response, loadData is not called and that page gets no
                // rows.
                if (!isOk || data == null) return;
                // Only the response's caseCompany list is passed on, tagged with the requested
                // page.
                callBack.loadData(page, data.getCaseCompany());
            }
        });
    }

    @Override
    public void onRenderView(final DesignerCaseEntity entity, int po, int viewType, BravivioViewHolder holder) {
        holder.displayImage(R.id.img_path, entity.getCoverImgUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_name, entity.getName() + "\t\t\t\t" + entity.getName());
        // Example: room 2, hall 1 and houseArea 75 give 2室1厅, three tabs, then 75㎡; the area is
        // joined as is, without formatting.
        holder.setTextView(R.id.tv_house_describe, entity.getRoom() + "室" + entity.getHall()
                + "厅" + "\t\t\t" + entity.getHouseArea() + "㎡");
        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a row opens CaseDetailActivity with only the case code.
                getActivity(CaseDetailActivity.class).putExtra("case_code", entity.getCaseCode()).startActivity();
            }
        });
    }

    @Override
    public int getItemViewLayout(DesignerCaseEntity entity, int po, int viewType) {
        // Every row uses the same layout, whatever the viewType.
        return R.layout.adapter_supervisor_case;
    }
}
