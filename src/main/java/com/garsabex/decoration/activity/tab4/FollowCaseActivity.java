/*
 * Shows a paged, pull-to-refresh list of the user's followed decoration cases. The list view asks
 * getData for each page and renders rows through onRenderView. The server returns the page as raw
 * JSON, which is parsed into DecorationcaseEntity objects here. Tapping a row opens
 * CaseDetailActivity for that case's code.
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
import com.garsabex.decoration.activity.tab1.CaseDetailActivity;
import com.garsabex.decoration.entity.DecorationcaseEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import java.util.List;

/**
 * 关注的案例
 */
public class FollowCaseActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<DecorationcaseEntity> {

    private BravivioSwipeRefreshRecyclerView<DecorationcaseEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_case);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "关注的案例",false);
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, final PageDataCallBack<DecorationcaseEntity> callBack) {
        // Requests the given page with fixed arguments 4 and -1. Success with a payload loads the
        // parsed page; a failure or an empty payload only ends loading.
        RequestServer.showMyFocusOn(page, 4, -1, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String error, Object entity) {
                super.onCallBack(isSuccess, error, entity);
                if (isSuccess) {
                    if (entity != null) {
                        // The payload's string form is parsed as a JSON array with fastjson. A
                        // string that is not a JSON array makes parseArray throw inside this
                        // callback.
                        List<DecorationcaseEntity> list = JSON.parseArray(entity.toString(), DecorationcaseEntity.class);
                        callBack.loadData(page, list);
                    } else {
                        callBack.loadDone();
                    }
                } else {
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public void onRenderView(final DecorationcaseEntity obj, int position, int viewType, BravivioViewHolder bravivioViewHolder) {
        bravivioViewHolder.displayImage(R.id.img_decorationcase, obj.getCoverImgUrl(), R.mipmap.logo);
        bravivioViewHolder.setTextView(R.id.tv_decorationcase_name, obj.getName());
        bravivioViewHolder.setTextView(R.id.tv_decotioncase_acreage, obj.getDecorationRemark());
        // Labels are prefixed in code ("decoration style:", "completion time:"). The other fields
        // are shown exactly as the server sent them.
        bravivioViewHolder.setTextView(R.id.tv_decorationcase_style, "装修风格：" + obj.getScreenName());
        bravivioViewHolder.setTextView(R.id.tv_decorationcase_design_time, "完成时间：" + obj.getCreateTime());
        bravivioViewHolder.setTextView(R.id.tv_decorationcase_company, obj.getCompanyName());
        bravivioViewHolder.onClick(R.id.ll_decorationcase, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the case detail screen, passing the case code under the "case_code" key.
                getActivity(CaseDetailActivity.class)
                        .putExtra("case_code", obj.getCaseCode())
                        .startActivity();
            }
        });
    }

    @Override
    public int getItemViewLayout(DecorationcaseEntity obj, int position, int viewType) {
        return R.layout.item_decoration_case;
    }
}
