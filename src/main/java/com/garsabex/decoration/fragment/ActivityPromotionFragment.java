/*
 * The promotion list of the market page: a pull-to-refresh list that asks the server one page at a
 * time. Each row shows the activity's picture, title, deadline, source and a state button. The
 * button's text decides whether it can be pressed and which mode ActDetailActivity opens in. The
 * fragment listens on EventBus for two things: a search keyword, which replaces the filter and
 * reloads from page 1, and a refresh request. It registers when its activity is created and
 * unregisters in onDestroy.
 */
package com.garsabex.decoration.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab1.ActDetailActivity;
import com.garsabex.decoration.entity.GroupActivityEntity;
import com.garsabex.decoration.server.RequestServer;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 活动促销: the third tab of the market page, a paged list of promotion activities shown like the
 * group-buy list. A search keyword arrives as an "action_2_<keyword>" string event.
 */
public class ActivityPromotionFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<GroupActivityEntity> {

    private BravivioSwipeRefreshRecyclerView<GroupActivityEntity> recyclerView;
    /**
     * The search keyword starts empty. It is kept across paging, so later pages of the same list
     * use the same keyword.
     */
    private String searchResult = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_activity_promotion, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated can run again when the view is rebuilt. EventBus rejects a second
        // register of the same subscriber, so the check prevents that error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(final int page, final PageDataCallBack<GroupActivityEntity> callBack) {
        // The market page gives this tab no shop or market code, so all promotions are listed.
        RequestServer.activityList(page, null, null, searchResult, new SimpleHttpCallBack<List<GroupActivityEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<GroupActivityEntity> obj) {
                super.onCallBackEntity(success, message, obj);
                // This is called whether the request succeeded or not, so the list always gets an
                // answer for the page it asked for.
                callBack.loadData(page, obj);
            }
        });
    }

    @Override
    public int getItemViewLayout(GroupActivityEntity obj, int position, int viewType) {
        return R.layout.item_grop_activity_view;
    }

    @Override
    public void onRenderView(final GroupActivityEntity obj, int position, int viewType, BravivioViewHolder holder) {
        holder.displayImage(R.id.img_shop, obj.getActivityImgUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_name, obj.getActivityTitle());
        // The deadline text comes from the entity, and "截止" is appended to it.
        holder.setTextView(R.id.tv_time, obj.getTimeStr() + "截止");
        holder.setTextView(R.id.tv_market_name, obj.getFromName());
        // fromType 0 platform, 1 market, 2 shop: the source name and the shop entry as in the
        // group-buy list.
        holder.setVisibility(R.id.tv_market_name, obj.getFromType() == 0 ? View.GONE : View.VISIBLE);
        holder.setVisibility(R.id.ll_into_shop, obj.getFromType() == 2 ? View.VISIBLE : View.GONE);
        // activityType 0 counts places, 1 counts tickets.
        holder.setTextView(R.id.tv_shop, "剩余" + obj.getRemainder() + (obj.getActivityType() == 0 ? "名额" : "张"));
        Button btn_receive = (Button) holder.getView(R.id.btn_receive);
        btn_receive.setText(obj.getTimeState());
        // 0 receive, 1 sign up, 2 signed up; closed and running activities cannot be opened here.
        final int rowType;
        // Only three button texts are recognised. For example, "立即报名" maps to 1, and any text not
        // listed here maps to -1.
        if ("立即领取".equals(obj.getTimeState())) {
            rowType = 0;
        } else if ("立即报名".equals(obj.getTimeState())) {
            rowType = 1;
        } else if ("已报名".equals(obj.getTimeState())) {
            rowType = 2;
        } else {
            rowType = -1;
        }
        // A disabled button gets no clicks on Android, so the click listener below only fires for
        // 0, 1 and 2.
        btn_receive.setEnabled(rowType >= 0);
        // Worked example: 2 ("已报名") gets bg2, 0 or 1 gets bg1, and -1 gets bg3.
        btn_receive.setBackground(context.getDrawable(rowType == 2 ? R.drawable.buy_mall_bg2
                : rowType >= 0 ? R.drawable.buy_mall_bg1 : R.drawable.buy_mall_bg3));
        holder.onClick(R.id.btn_receive, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rowType is final so the listener can capture it. ActDetailActivity receives it
                // as the "type" extra, together with the activity's code.
                getActivity(ActDetailActivity.class)
                        .putExtra("type", rowType)
                        .putExtra("activity_code", obj.getCommodityActivityCode())
                        .startActivity();
            }
        });
    }

    @Subscribe
    public void onEvent(String string) {
        if (StringUtils.isNotEmpty(string)) {
            // A limit of 3 keeps underscores inside the keyword. For example, "action_2_red_sofa"
            // gives ["action", "2", "red_sofa"]. "action_2" alone gives two parts and an empty
            // keyword.
            String[] split = string.split("_", 3);
            // A string with no "_" has one part, so actionType is the whole string. That is how
            // "refreshActivityList" reaches the second branch.
            String actionType = split.length > 1 ? split[0] + "_" + split[1] : string;
            if ("action_2".equals(actionType)) {//搜索
                searchResult = split.length > 2 ? split[2] : "";
                // Page 1 is reloaded, so the list is refilled from the start with the new keyword.
                recyclerView.loadData(1);
            } else if ("refreshActivityList".equals(string)) {
                // Posted after a sign-up or a receive, whose button state changes.
                recyclerView.loadData(1);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fragment unregisters here, not when its view is destroyed. Events that arrive while
        // the view is gone can still reach the handler.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
