/*
 * Lists soft-furnishing team members that the caller passes in through the intent, in a
 * swipe-to-refresh recycler view. onCreate reads the list, binds the recycler, sets the header and
 * registers this activity as its data listener. getData then feeds the whole list as one page, and
 * onRenderView fills each row. A row's detail area opens DesignDetailsActivity for that member.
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
* Title: 软装列表
 */
public class CaseMoreSoftActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<SupervisorEntity> {


    /**
     * Intent key for a serializable List of SupervisorEntity. The unchecked cast below assumes
     * that element type.
     */
    public static final String EXTRA_DATA = "data";
    private BravivioSwipeRefreshRecyclerView<SupervisorEntity> recyclerView;

    private List<SupervisorEntity> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_more_soft);

        // Stays null if the extra is absent. getData checks for null and for an empty list.
        list = (List<SupervisorEntity>) getIntent().getSerializableExtra(EXTRA_DATA);


        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this,"软装团队",false);
    }

    private void initListener() {

        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(int i, PageDataCallBack<SupervisorEntity> pageDataCallBack) {
        // For a null or empty list, loadDone is signalled to the callback.
        if (list== null || list.size() == 0){
            pageDataCallBack.loadDone();
        }
        pageDataCallBack.loadData(1,list,true);
    }

    @Override
    public void onRenderView(final SupervisorEntity obj, int i, int i1, BravivioViewHolder holder) {
        holder.displayImage(R.id.img_path, obj.getWorkIconUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_name,obj.getWorkName());
        // The years in the trade are shown after a fixed Chinese label. The value is concatenated
        // as-is, so a null prints as "null".
        holder.setTextView(R.id.tv_post,"行业年限："+obj.getWorkAge());
        holder.setTextView(R.id.tv_company_name,obj.getCompanyName());
        holder.setTextView(R.id.tv_goodat,"擅长："+obj.getSpecialty());
        // The company name is filled in above but then hidden for every row of this list.
        holder.setVisibility(R.id.tv_company_name,View.GONE);
        holder.onClick(R.id.ll_detail, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen gets its title under "page_titel" and the member's supervision
                // code under "code".
                getActivity(DesignDetailsActivity.class).putExtra("page_titel", "软装师详情").putExtra("code",obj.getSupervisionCode()).startActivity();

            }
        });
    }

    @Override
    public int getItemViewLayout(SupervisorEntity obj, int i, int i1) {
        // This row layout is the same one used by the supervisor list screen.
        return R.layout.item_team_list;
    }
}
