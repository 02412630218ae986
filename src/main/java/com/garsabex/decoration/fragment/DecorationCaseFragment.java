/*
 * Shows a paged list of finished decoration cases that can be narrowed by a search keyword
 * received over EventBus. After registering on the default bus, onActivityCreated binds the
 * recycler view and makes this fragment its data listener. getData then fetches each page from
 * RequestServer with the current keyword, and onRenderView fills each card. An "action3_" event
 * replaces the keyword and reloads page 1, and onDestroy unregisters the fragment.
 */
package com.garsabex.decoration.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab1.CaseDetailActivity;
import com.garsabex.decoration.entity.DecorationcaseEntity;
import com.garsabex.decoration.server.RequestServer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DecorationCaseFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<DecorationcaseEntity> {
    private BravivioSwipeRefreshRecyclerView<DecorationcaseEntity> recyclerView;
    /**
     * Keyword shared by onEvent and getData; it is null until the first matching event, so
     * requests made before then send null.
     */
    private String searchResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_decoration_case, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Guarded because EventBus throws on a second registration of the same subscriber before
        // onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (BravivioSwipeRefreshRecyclerView<DecorationcaseEntity>) getView(R.id.recyclerView);
    }

    private void initData() {

    }

    private void initListener() {
        // Makes this fragment the source of pages and row views for the list.
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(final int page, final PageDataCallBack<DecorationcaseEntity> callBack) {
        // Each request reads the keyword as it stands at call time, so later pages after a search
        // keep the same filter. The callback forwards the list with its page number whatever
        // success is.
        RequestServer.showDecorateCase(page, searchResult, new SimpleHttpCallBack<List<DecorationcaseEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<DecorationcaseEntity> decorationcaseEntities) {
                super.onCallBackEntity(success, message, decorationcaseEntities);
                callBack.loadData(page, decorationcaseEntities);

            }
        });
    }

    @Override
    public int getItemViewLayout(DecorationcaseEntity entity, int position, int viewType) {
        return R.layout.item_decoration_case;
    }

    @Override
    public void onRenderView(DecorationcaseEntity entity, int position, int viewType, BravivioViewHolder holder) {
        holder.displayImage(R.id.img_decorationcase, entity.getCoverImgUrl(), R.mipmap.logo);
        // Completion time and style get fixed label prefixes; the area remark, company and case
        // name are shown as given.
        holder.setTextView(R.id.tv_decorationcase_design_time, "完成时间：" + entity.getCreateTime());
        holder.setTextView(R.id.tv_decorationcase_style, "装修风格：" + entity.getScreenName());
        holder.setTextView(R.id.tv_decotioncase_acreage, entity.getDecorationRemark());
        holder.setTextView(R.id.tv_decorationcase_company, entity.getCompanyName());
        holder.setTextView(R.id.tv_decorationcase_name, entity.getName());
        holder.onClick(R.id.ll_decorationcase, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the case detail with the case code under the "case_code" extra.
                getActivity(CaseDetailActivity.class).putExtra("case_code", entity.getCaseCode()).startActivity();
            }
        });
    }

    // Search events arrive as "action3_<keyword>"
    @Subscribe
    public void onEvent(String content){
        // Only the part before the first underscore is checked, and the rest is kept whole as the
        // keyword. "action3_red_oak" searches for "red_oak", and "action3_" for an empty keyword.
        String[] str = content.split("_", 2);
        if ("action3".equals(str[0])){
            searchResult = str[1];
            // Reloading from page 1 starts the list over with the new keyword rather than fetching
            // a further page.
            recyclerView.loadData(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
