/*
 * Shows a searchable, paged list of either designers or supervisors, chosen by an integer type in
 * the fragment arguments. onActivityCreated reads the type first, so that the search hint, every
 * page request and the row click all use it. Pressing the keyboard's search action stores the text
 * and reloads from page 1. getData passes the page, the type and the keyword to
 * RequestServer.showDecorateType. After the login check, a row click opens the designer detail
 * screen for type 26 or the supervisor detail screen for type 24.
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
import com.bravivio.android.base.utils.ViewUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab1.DesignDetailsActivity;
import com.garsabex.decoration.activity.tab1.SupervisorDetailActivity;
import com.garsabex.decoration.entity.SupervisorEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.AppUserInfo;

import java.util.List;

public class SupervisorFragement extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<SupervisorEntity> {
    /**
     * Callers put the target type in the arguments under this key as an int.
     */
    public static final String EXTRA_TARGET_TYPE = "type";
    private BravivioSwipeRefreshRecyclerView<SupervisorEntity> recyclerView;

    private int targetType;//目标类型（目前有：26设计师；24监理师）

    private String searchResult;

    private EditText et_search;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_supervisor, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Bundle.getInt returns 0 when the key is absent. In that case no hint is set and row
        // clicks open nothing. getArguments itself must not be null here.
        targetType = getArguments().getInt(EXTRA_TARGET_TYPE);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_search = getView(R.id.et_search);
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        // Only types 26 and 24 get a hint. Any other value leaves the hint from the layout in
        // place.
        if (targetType == 26) {
            et_search.setHint("请输入设计师名称");
        } else if (targetType == 24) {
            et_search.setHint("请输入监理师名称");
        }
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Storing the keyword before loadData(1) makes the first page use the new search.
                // Later pages keep using the same keyword.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchResult = v.getText().toString();
                    recyclerView.loadData(1);
                    ViewUtils.closeKeyboard(et_search);
                }
                return false;
            }
        });
    }

    @Override
    public int getItemViewLayout(SupervisorEntity entity, int position, int viewType) {
        return R.layout.item_supervisor;
    }

    @Override
    public void getData(final int page, final PageDataCallBack<SupervisorEntity> callBack) {
        // The list content depends on targetType, which is fixed for the fragment's life once read
        // from the arguments.
        RequestServer.showDecorateType(page, targetType, searchResult, new SimpleHttpCallBack<List<SupervisorEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<SupervisorEntity> entity) {
                super.onCallBackEntity(success, message, entity);
                callBack.loadData(page, entity);
            }
        });
    }

    @Override
    public void onRenderView(final SupervisorEntity obj, int position, int viewType, BravivioViewHolder holder) {
        holder.displayImage(R.id.cir_head, obj.getWorkIconUrl(), R.mipmap.icon_headdefault_me);
        holder.setTextView(R.id.tv_name, obj.getWorkName());
        holder.setTextView(R.id.tv_work_year, "行业年限：" + obj.getWorkAge());
        holder.setTextView(R.id.tv_company, obj.getCompanyName());
        holder.setTextView(R.id.tv_supervisor_money, "工酬：" + obj.getHourlyWage());
        holder.setTextView(R.id.tv_follow_count, obj.getTotalFocusOn());

        holder.onClick(R.id.ll_supervisor_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUserInfo.goLogin(context)) {
                    return;
                }
                // For type 26 the designer screen receives a title and the code under "code". For
                // type 24 the supervisor screen receives "supervisor_code" and title_type 0. Any
                // other type does nothing after a successful login check.
                if (targetType == 26) {
                    getActivity(DesignDetailsActivity.class)
                            .putExtra("page_titel", "设计师详情")
                            .putExtra("code", obj.getSupervisionCode())
                            .startActivity();
                } else if (targetType == 24) {
                    getActivity(SupervisorDetailActivity.class)
                            .putExtra("supervisor_code", obj.getSupervisionCode())
                            .putExtra("title_type", 0)
                            .startActivity();
                }
            }
        });
    }
}
