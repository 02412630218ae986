/*
 * Lists supervision team members that the caller hands over through the intent, in a
 * swipe-to-refresh recycler view. onCreate reads the list and binds the recycler. It then sets the
 * header and registers this activity as the data listener, so the recycler pulls rows through
 * getData and onRenderView. A tap on a row's detail area opens DesignDetailsActivity with the
 * member's code and a supervisor-detail title.
 */
package com.garsabex.decoration.activity.tab1;

import android.os.Bundle;
import android.view.View;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.SupervisorEntity;
import com.garsabex.decoration.util.HeadUntils;

import java.util.List;

/**
* Title: 监理团队列表
 */
public class CaseMoreSupervisorActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<SupervisorEntity> {


    /**
     * Intent key for a serializable List of SupervisorEntity. The cast in onCreate trusts the
     * caller to supply that type.
     */
    public static final String EXTRA_DATA = "data";
    private BravivioSwipeRefreshRecyclerView<SupervisorEntity> recyclerView;

    private List<SupervisorEntity> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_more_supervisor);

        // Null when the extra was not supplied. That case is handled in getData.
        list = (List<SupervisorEntity>) getIntent().getSerializableExtra(EXTRA_DATA);


        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this,"监理团队",false);
    }

    private void initListener() {

        // This must run after initView, because the recycler field is assigned there.
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(int i, PageDataCallBack<SupervisorEntity> pageDataCallBack) {
        // A null or empty list makes getData call loadDone on the callback.
        if (list== null || list.size() == 0){
            pageDataCallBack.loadDone();
        }
        pageDataCallBack.loadData(1,list,true);
    }

    @Override
    public void onRenderView(final SupervisorEntity obj, int i, int i1, BravivioViewHolder holder) {
        holder.displayImage(R.id.img_path, obj.getWorkIconUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_name,obj.getWorkName());
        // The years in the trade are appended to a fixed label, with no formatting.
        holder.setTextView(R.id.tv_post,"行业年限："+obj.getWorkAge());
        holder.setTextView(R.id.tv_company_name,obj.getCompanyName());
        holder.setTextView(R.id.tv_goodat,"擅长："+obj.getSpecialty());
        // The company name is set, then hidden on every row.
        holder.setVisibility(R.id.tv_company_name,View.GONE);
        holder.onClick(R.id.ll_detail, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen receives its title under "page_titel" and the supervision code
                // under "code". The keys match those used by the soft-furnishing list.
                getActivity(DesignDetailsActivity.class).putExtra("page_titel", "监理师详情").putExtra("code",obj.getSupervisionCode()).startActivity();

            }
        });
    }

    @Override
    public int getItemViewLayout(SupervisorEntity obj, int i, int i1) {
        // Every row shares the team-list layout.
        return R.layout.item_team_list;
    }
}
