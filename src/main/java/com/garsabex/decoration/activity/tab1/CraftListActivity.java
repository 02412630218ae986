/*
 * Lists the craft entries of one company as a paged, pull-to-refresh list, with the company code
 * taken from the launching Intent. The list calls getData for each page, which asks the server for
 * that page of the company's crafts. It then calls onRenderView to bind each returned entry to the
 * craft_list row layout.
 */
package com.garsabex.decoration.activity.tab1;

import android.os.Bundle;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.CraftEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import java.util.List;

/**
 * 工艺展示
 */

public class CraftListActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<CraftEntity> {
    /**
     * 传入公司编码
     */
    public static final String EXTRA_COMPANY_CODE = "company_code";

    private BravivioSwipeRefreshRecyclerView<CraftEntity> recyclerView;
    /**
     * Set once in onCreate from EXTRA_COMPANY_CODE and sent unchanged with every page request.
     */
    private String companyCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_craft_list);
        companyCode = getIntent().getStringExtra(EXTRA_COMPANY_CODE);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (BravivioSwipeRefreshRecyclerView<CraftEntity>) getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "工艺展示", false);
    }

    private void initListener() {
        // Registering this activity makes the list use getData, onRenderView and getItemViewLayout
        // below to load and bind rows.
        recyclerView.setOnBravivioRecyclerDataListener(this);

    }

    @Override
    public void getData(int page, PageDataCallBack<CraftEntity> pageDataCallBack) {
        RequestServer.showCompanyCrafts(page,companyCode,new SimpleHttpCallBack<List<CraftEntity>>(){
            @Override
            public void onCallBackEntity(boolean success, String msg, List<CraftEntity> result) {
                super.onCallBackEntity(success, msg, result);
                // The server result goes to the list under the same page number it was requested
                // with, whether or not the call succeeded.
                pageDataCallBack.loadData(page,result);

            }
        });

    }

    @Override
    public void onRenderView(CraftEntity entity, int position, int viewType, BravivioViewHolder holder) {
        holder.setTextView(R.id.tv_title,entity.getTitle());
        holder.setTextView(R.id.tv_describe,entity.getContent());
        // The cover loads from the entry's URL, with R.mipmap.logo passed as the default image.
        holder.displayImage(R.id.img_path,entity.getCoverUrl(),R.mipmap.logo);
    }

    @Override
    public int getItemViewLayout(CraftEntity entity, int position, int viewType) {
        return R.layout.craft_list;
    }
}
