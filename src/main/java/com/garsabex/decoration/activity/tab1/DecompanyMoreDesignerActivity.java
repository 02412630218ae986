/*
 * Shows a list of designers, passed in through the Intent as a serialized list, on one page with
 * no network request. onRenderView fills each item_team_list row with photo, name, years in the
 * trade and specialty. A tap opens the designer's detail screen by supervision code.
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
 * 装修公司-》更多-》设计师
 */
public class DecompanyMoreDesignerActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<SupervisorEntity> {
    /**
     * 设计师列表
     */
    public static final String EXTRA_DATA = "data";

    private BravivioSwipeRefreshRecyclerView<SupervisorEntity> recyclerView;
    /**
     * Read once from EXTRA_DATA and handed to the list as is rather than copied.
     */
    private List<SupervisorEntity> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decompany_more_designer);
        list = (List<SupervisorEntity>) getIntent().getSerializableExtra(EXTRA_DATA);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (BravivioSwipeRefreshRecyclerView<SupervisorEntity>) getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "设计师", false);
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, PageDataCallBack<SupervisorEntity> pageDataCallBack) {
        if (list == null || list.size() == 0){
            pageDataCallBack.loadDone();
        }
        // The requested page number is not used; the whole list is delivered as page 1.
        pageDataCallBack.loadData(1,list,true);
    }

    @Override
    public void onRenderView(final SupervisorEntity obj, int position, int viewType, BravivioViewHolder holder) {
        holder.displayImage(R.id.img_path, obj.getWorkIconUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_name, obj.getWorkName());
        holder.setTextView(R.id.tv_post, "行业年限：" + obj.getWorkAge());
        holder.setTextView(R.id.tv_company_name, obj.getCompanyName());
        holder.setTextView(R.id.tv_goodat, "擅长：" + obj.getSpecialty());
        // The company name is set and then hidden on every row, so it never shows on this screen.
        holder.setVisibility(R.id.tv_company_name, View.GONE);

        holder.onClick(R.id.ll_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same designer-details title through page_titel as the construction
                // team screen does for targetType 26.
                getActivity(DesignDetailsActivity.class)
                        .putExtra("code", obj.getSupervisionCode())
                        .putExtra("page_titel", "设计师详情")
                        .startActivity();
            }
        });
    }

    @Override
    public int getItemViewLayout(SupervisorEntity obj, int position, int viewType) {
        return R.layout.item_team_list;
    }
}
