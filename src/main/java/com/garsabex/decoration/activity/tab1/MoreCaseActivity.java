/*
 * Shows a paged two-column list of cases similar to the one given by the case_code extra. The
 * case_type extra picks the kind: 1 means design cases and anything else means decoration cases,
 * which sets both the title and the request used. getData chooses the request and hands each page
 * to the list, and tapping an item opens that case's detail screen.
 */
package com.garsabex.decoration.activity.tab1;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.SimilarDecorationCaseEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import java.util.List;

public class MoreCaseActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<SimilarDecorationCaseEntity> {
    public static final String EXTRA_CASE_CODE = "case_code";
    /**
     * Defaults to 0 when absent, which falls into the decoration branch.
     */
    public static final String EXTRA_CASE_TYPE = "case_type";

    private BravivioSwipeRefreshRecyclerView<SimilarDecorationCaseEntity> recyclerView;
    private String caseCode;
    private int targetType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_case);
        caseCode = getIntent().getStringExtra(EXTRA_CASE_CODE);
        targetType = getIntent().getIntExtra(EXTRA_CASE_TYPE, 0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        // The same targetType test as in getData picks the title here, so the title and the data
        // always agree.
        HeadUntils.setHeadAndBack(this, targetType == 1 ? "同类设计案例" : "同类装修案例",false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, PageDataCallBack<SimilarDecorationCaseEntity> callBack) {
        SimpleHttpCallBack simpleHttpCallBack = new SimpleHttpCallBack<List<SimilarDecorationCaseEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String info, List<SimilarDecorationCaseEntity> similarDecorationCaseEntities) {
                super.onCallBackEntity(isSuccess, info, similarDecorationCaseEntities);
                // The requested page number is passed through, so the base list can tell the first
                // page from later ones. The call is made whatever isSuccess is.
                callBack.loadData(page, similarDecorationCaseEntities);
            }
        };

        // Only this branch differs between the two kinds: each request receives the same page,
        // caseCode and callback.
        if (targetType == 1) {
            RequestServer.similarCaseDesign(page, caseCode, simpleHttpCallBack);
        } else {
            RequestServer.similarCaseDecorate(page, caseCode, simpleHttpCallBack);
        }

    }

    @Override
    public void onRenderView(SimilarDecorationCaseEntity obj, int viewType, int position, BravivioViewHolder holder) {
        holder.displayImage(R.id.img_path, obj.getCoverImgUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_describe, obj.getCaseDescribe());
        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The case code from this item is passed, not the caseCode this screen was opened
                // with.
                getActivity(CaseDetailActivity.class)
                        .putExtra("case_code", obj.getCaseCode())
                        .startActivity();
            }
        });
    }

    @Override
    public int getItemViewLayout(SimilarDecorationCaseEntity obj, int viewType, int position) {
        return R.layout.item_case_more;
    }
}
