/*
 * Shows a searchable, paged list of workers fetched with a fixed category of 25. Tapping a row
 * opens the supervisor detail screen once the login check passes. onActivityCreated finds the
 * search box and list and makes the fragment the list's data listener. Pressing the keyboard's
 * search action stores the text and reloads from page 1. getData sends the page, the category and
 * the keyword to RequestServer.showDecorateType, and onRenderView binds each worker's photo, name,
 * years, company, wage and follower count.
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
import com.garsabex.decoration.activity.tab1.SupervisorDetailActivity;
import com.garsabex.decoration.entity.SupervisorEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.AppUserInfo;

import java.util.List;

public class SoftwearerFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<SupervisorEntity> {
    private BravivioSwipeRefreshRecyclerView<SupervisorEntity> recyclerView;

    /**
     * This is null before any search. Afterwards it holds the last submitted text, which getData
     * sends with every page.
     */
    private String searchResult;

    private EditText et_search;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_softwear, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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
                // The keyword is stored before the reload so that page 1 is already fetched with
                // it. The keyboard is then closed, and returning false leaves the action
                // unconsumed.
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
        // This fragment always passes 25 as the category, while SupervisorFragement passes its
        // targetType in the same position.
        RequestServer.showDecorateType(page, 25, searchResult, new SimpleHttpCallBack<List<SupervisorEntity>>() {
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
        // The follower count is passed straight to setTextView, with no unit or prefix added.
        holder.setTextView(R.id.tv_follow_count, obj.getTotalFocusOn());

        holder.onClick(R.id.ll_supervisor_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When goLogin returns false, the click stops here and no detail screen opens.
                if (!AppUserInfo.goLogin(context)) {
                    return;
                }
                // title_type is 1 here, while SupervisorFragement opens the same screen with 0 for
                // its 24 type.
                getActivity(SupervisorDetailActivity.class)
                        .putExtra("supervisor_code", obj.getSupervisionCode())
                        .putExtra("title_type", 1)
                        .startActivity();
            }
        });
    }
}
