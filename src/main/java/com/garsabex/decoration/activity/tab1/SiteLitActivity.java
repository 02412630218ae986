/*
 * Shows a list of sites that the caller passes in the intent under EXTRA_DATA, with no network
 * request of its own; tapping a card opens that site's detail screen by its site code.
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
import com.garsabex.decoration.entity.CasebaseEntity;
import com.garsabex.decoration.util.HeadUntils;

import java.util.List;

public class SiteLitActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<CasebaseEntity> {
    /**
     * Intent key under which the caller must put a serializable list of CasebaseEntity.
     */
    public static final String EXTRA_DATA = "data";

    private BravivioSwipeRefreshRecyclerView<CasebaseEntity> recyclerView;

    private List<CasebaseEntity> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_lit);
        // Read once at creation; it is null if the caller passed no extra under this key.
        list = (List<CasebaseEntity>) getIntent().getSerializableExtra(EXTRA_DATA);

        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (BravivioSwipeRefreshRecyclerView) getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "装修工地", false);
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, PageDataCallBack<CasebaseEntity> callBack) {
        // The whole list is delivered as page 1; when it is null or empty loadDone is signalled
        // first, and loadData is still called with that same list.
        if (list == null || list.size() == 0) {
            callBack.loadDone();
        }
        callBack.loadData(1, list, true);
    }

    @Override
    public void onRenderView(final CasebaseEntity obj, int position, int viewType, BravivioViewHolder holder) {
        holder.displayImage(R.id.img_path, obj.getSiteImgUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_title, obj.getCommunity());
        holder.setTextView(R.id.tv_address, obj.getAddress());
        // The card opens ConSiteDetailActivity with the site's code as "site_code".
        holder.onClick(R.id.cd, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(ConSiteDetailActivity.class)
                        .putExtra("site_code", obj.getSiteCode())
                        .startActivity();
            }
        });
    }

    @Override
    public int getItemViewLayout(CasebaseEntity obj, int position, int viewType) {
        // Every row uses the same site layout.
        return R.layout.item_site_view;
    }
}
