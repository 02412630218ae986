/*
 * Lists workers for the screenId passed in the fragment arguments, optionally narrowed by text
 * typed into a search box. Pressing the keyboard's search action stores the text in searchResult
 * and reloads. getData sends screenId and that text to RequestServer.showWorkType and hands the
 * whole response to the list as page 1. Each row shows the worker's details and opens
 * MasterWorkerDetailActivity with the worker code.
 */
package com.garsabex.decoration.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab1.MasterWorkerDetailActivity;
import com.garsabex.decoration.entity.WorkTypeEntity;
import com.garsabex.decoration.server.RequestServer;

import java.util.List;

public class WorkTypeFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<WorkTypeEntity> {
    private int screenId;
    public static final String EXTRA_SCREENID = "screen_id";
    private BravivioSwipeRefreshRecyclerView<WorkTypeEntity> recyclerView;
    private EditText et_search;
    private String searchResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_work_type, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getInt returns 0 when the key is absent; getArguments() must not be null, or this line
        // fails.
        screenId = getArguments().getInt(EXTRA_SCREENID);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_search = getView(R.id.et_search);
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {

    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action triggers a reload; returning false lets the editor go on
                // with its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // searchResult stays null until the first search, and the latest text is sent
                    // again with every later reload.
                    searchResult = v.getText().toString();
                    recyclerView.loadData(1);
                }
                return false;
            }
        });
    }

    @Override
    public void getData(int page, final PageDataCallBack<WorkTypeEntity> callBack) {
        // The page argument is ignored: each call requests the full list and reports it as page 1,
        // even after a failed response.
        RequestServer.showWorkType(screenId, searchResult, new SimpleHttpCallBack<List<WorkTypeEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<WorkTypeEntity> workTypeEntities) {
                super.onCallBackEntity(success, message, workTypeEntities);
                callBack.loadData(1, workTypeEntities, true);
            }
        });
    }

    @Override
    public int getItemViewLayout(WorkTypeEntity obj, int position, int viewType) {
        return R.layout.item_fragment_work_type;
    }

    @Override
    public void onRenderView(final WorkTypeEntity obj, int position, int viewType, BravivioViewHolder holder) {
        holder.displayImage(R.id.cir_head, obj.getWorkerIconUrl(), R.mipmap.icon_headdefault_me);
        holder.setTextView(R.id.tv_name, obj.getWorkerName());
        // Wage, work age, skills and follow count are shown as the entity returns them; only the
        // labels before work age and skills are added here.
        holder.setTextView(R.id.tv_price, obj.getHourlyWage());
        holder.setTextView(R.id.tv_work_age, "行业年限：" + obj.getWorkAge());
        holder.setTextView(R.id.tv_work_type, "擅长：" + obj.getAllWorkName());
        holder.setTextView(R.id.tv_describe, obj.getFollowCount());
        // The tv_main_work badge shows only for recommended workers.
        holder.setVisibility(R.id.tv_main_work, obj.isRecommend() ? View.VISIBLE : View.GONE);
        holder.onClick(R.id.ll_master_worker, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets the worker code as its only extra.
                getActivity(MasterWorkerDetailActivity.class).putExtra("worker_code", obj.getWorkerCode()).startActivity();
            }
        });
    }
}
