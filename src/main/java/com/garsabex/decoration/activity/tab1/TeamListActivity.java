/*
 * Lists the members of one company's team. A type extra of 0 shows the "设计团队" list fetched with
 * showSupervisionList; any other value shows the "施工团队" list from showWorkmanList. The
 * swipe-refresh list hands paging and rendering to getData, getItemViewLayout and onRenderView,
 * and all three branch on the same type field, so the layout chosen always matches the view ids
 * that get bound. Tapping an entry opens DesignDetailsActivity or WorkmanDetailsActivity for that
 * person.
 */
package com.garsabex.decoration.activity.tab1;

import android.os.Bundle;
import android.view.View;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.DesignTeamEntity;
import com.garsabex.decoration.entity.SupervisorEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import java.util.ArrayList;
import java.util.List;

/*
描述: 设计团队 和 施工团队
*/
public class TeamListActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<SupervisorEntity>{
    private BravivioSwipeRefreshRecyclerView<SupervisorEntity> recyclerView;
    /**
     * 0 means the design team and any other value means the construction team. It is set once in
     * onCreate, before the list listener is registered.
     */
    private int type;
    /**
     * 设计团队 和 施工团队的标识
     */
    public static final String EXTRA_TYPE="type";
    /**
     * 公司代码
     */
    public static final String EXTRA_COMPANY_CODE="company_code";
    private String companyCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_list);
        // A missing extra falls back to 0, so the design team is shown by default.
        type=getIntent().getIntExtra(EXTRA_TYPE,0);
        companyCode=getIntent().getStringExtra(EXTRA_COMPANY_CODE);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView=getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this,type==0?"设计团队":"施工团队",false);
    }

    private void initListener() {
        // Registered last, after type and companyCode are set, because getData and the render
        // callbacks read both fields.
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, PageDataCallBack<SupervisorEntity> callBack) {
        SimpleHttpCallBack<DesignTeamEntity> httpCallBack = new SimpleHttpCallBack<DesignTeamEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, DesignTeamEntity body) {
                super.onCallBackEntity(success, message, body);
                // On success with a null body, loadDone is called so the page's loading state
                // still finishes.
                if (success){
                    // A new list is built for each page. It is filled from the list that matches
                    // type and handed to loadData with the page number it was requested for.
                    List<SupervisorEntity> list = new ArrayList<>();
                    if(body!=null){
                        if(type==0){
                            list.addAll(body.getSupervisionList());
                        }else {
                            list.addAll(body.getWorkmanList());
                        }
                        callBack.loadData(page,list);
                    }else {
                        callBack.loadDone();
                    }
                }else {
                    // A failed request also ends the load with loadDone, so the list leaves its
                    // loading state without adding items.
                    callBack.loadDone();
                }
            }
        };
        // Only the supervision request takes the extra argument 24; both requests share the one
        // callback above.
        if(type==0){
            RequestServer.showSupervisionList(page,companyCode,24,httpCallBack);
        }else{
            RequestServer.showWorkmanList(page,companyCode,httpCallBack);
        }
    }

    @Override
    public int getItemViewLayout(SupervisorEntity entity, int index, int viewType) {
        // The layout returned here must contain the view ids that onRenderView binds for the same
        // type branch.
        if(type==0){
            return R.layout.item_team_list;
        }else {
            return R.layout.item_supervisor_list;
        }
    }

    @Override
    public void onRenderView(SupervisorEntity entity, int index, int viewType, BravivioViewHolder holder) {
        if (type==0){
            holder.displayImage(R.id.img_path,entity.getWorkIconUrl(),R.mipmap.logo);
            holder.setTextView(R.id.tv_name,entity.getWorkName());
            holder.setTextView(R.id.tv_post,"行业年限："+entity.getWorkAge());
            holder.setTextView(R.id.tv_company_name,entity.getCompanyName());
            holder.setTextView(R.id.tv_goodat,"擅长："+entity.getSpecialty());
            //详情
            holder.onClick(R.id.ll_detail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the design detail screen titled "设计师详情" for this row's supervision
                    // code, using the same "page_titel" key that SupervisorSoftCaseDetailsActivity
                    // uses.
                    getActivity(DesignDetailsActivity.class).putExtra("page_titel", "设计师详情").putExtra("code",entity.getSupervisionCode()).startActivity();
                }
            });
        }else {
            // The 3 dp corner radius is converted to pixels for the current screen density.
            holder.displayCornerImgage(R.id.img_designer_photo,entity.getWorkIconUrl(), DensityUtils.dip2px(3f), R.mipmap.logo);
            holder.setTextView(R.id.tv_designer_name,entity.getWorkName());
            holder.setTextView(R.id.tv_designer_situation,"行业年限："+entity.getWorkAge());
            holder.setTextView(R.id.tv_main_work,"主要工种："+entity.getWorkTypeO());
            // The two secondary work types are joined with "、", e.g. "次要工种：A、B"; a null value
            // would appear as the text "null".
            holder.setTextView(R.id.tv_secondary_work,"次要工种："+entity.getWorkTypeS()+"、"+entity.getWorkTypeT());
            //详情
            holder.onClick(R.id.ll_designer_details, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity(WorkmanDetailsActivity.class).putExtra(WorkmanDetailsActivity.EXTRA_WORKMAN_CODE,entity.getWorkmanCode()).startActivity();
                }
            });
        }
    }
}
