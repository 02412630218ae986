/*
 * Lists group-buy activities in a swipe-refresh list, optionally narrowed by shop or market codes
 * taken from the intent. Each page is fetched from the server and passed straight to the list.
 * Each row's source type decides which labels show. Its state text sets the button's label, colour
 * and whether it is enabled. The tap passes a numeric type and the activity code to the detail
 * screen. A "refreshActivityList" string event reloads the list from page 1.
 */
package com.garsabex.decoration.activity.tab1;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.GroupActivityEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Description:团购活动
 */
public class GroupbuyActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<GroupActivityEntity> {

    /**
     * Optional intent filters; when absent, null is passed through to the request.
     */
    public static final String EXTRA_SHOP_CODE = "shop_code";
    public static final String EXTRA_MARKET_CODE = "markt_code";
    private BravivioSwipeRefreshRecyclerView<GroupActivityEntity> recyclerView;
    private String shopCode;
    private String marketCode;
    /**
     * Set while rendering a row from its state text and captured per row for the click.
     */
    private int targetType;    //0是立即领取    1是立即报名    2是已报名


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupbuy);
        shopCode = getIntent().getStringExtra(EXTRA_SHOP_CODE);
        marketCode = getIntent().getStringExtra(EXTRA_MARKET_CODE);
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (BravivioSwipeRefreshRecyclerView) getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "团购活动", false);
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }


    @Override
    public void getData(int pageIndex, final PageDataCallBack<GroupActivityEntity> callBack) {
        // The fourth filter argument is always an empty string here; only shop and market codes
        // vary.
        RequestServer.activityList(pageIndex, shopCode, marketCode, "", new SimpleHttpCallBack<List<GroupActivityEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<GroupActivityEntity> obj) {
                super.onCallBackEntity(success, message, obj);
                // The server list is handed over as is, whatever the success flag says.
                callBack.loadData(pageIndex, obj);
            }
        });
    }

    @Override
    public int getItemViewLayout(GroupActivityEntity groupActivityEntity, int position, int conentType) {
        return R.layout.item_grop_activity_view;
    }

    @Override
    public void onRenderView(final GroupActivityEntity obj, int position, int conentType, BravivioViewHolder itemHolder) {
        itemHolder.displayImage(R.id.img_shop, obj.getActivityImgUrl(), R.mipmap.logo);
        itemHolder.setTextView(R.id.tv_name, obj.getActivityTitle());
        // The deadline text gets "截止" appended, e.g. "12-31" becomes "12-31截止".
        itemHolder.setTextView(R.id.tv_time, obj.getTimeStr() + "截止");
        itemHolder.setTextView(R.id.tv_market_name, obj.getFromName());
        // Source type 0 hides both market name and shop link, type 1 shows only the name, type 2
        // shows both.
        if (obj.getFromType() == 0) {//平台
            itemHolder.setVisibility(R.id.tv_market_name, View.GONE);
            itemHolder.setVisibility(R.id.ll_into_shop, View.GONE);

        } else if (obj.getFromType() == 1) {//市场

            itemHolder.setVisibility(R.id.tv_market_name, View.VISIBLE);
            itemHolder.setVisibility(R.id.ll_into_shop, View.GONE);
        } else if (obj.getFromType() == 2) {//商铺
            itemHolder.setVisibility(R.id.tv_market_name, View.VISIBLE);
            itemHolder.setVisibility(R.id.ll_into_shop, View.VISIBLE);
        }
        Button btn_receive = (Button) itemHolder.getView(R.id.btn_receive);
        // The button label is the state text itself, so the checks below must match the server's
        // wording exactly.
        btn_receive.setText(obj.getTimeState());

        // "立即领取" maps to 0 and "立即报名" to 1; both use the enabled bg1 style.
        if ("立即领取".equals(obj.getTimeState()) || "立即报名".equals(obj.getTimeState())) {
            targetType = "立即领取".equals(obj.getTimeState()) ? 0 : 1;
            btn_receive.setEnabled(true);
            btn_receive.setBackground(getDrawable(R.drawable.buy_mall_bg1));
        } else if ("已报名".equals(obj.getTimeState())) {
            targetType = 2;
            btn_receive.setEnabled(true);
            btn_receive.setBackground(getDrawable(R.drawable.buy_mall_bg2));
        } else if ("已截止".equals(obj.getTimeState())) {
            btn_receive.setEnabled(false);
            btn_receive.setBackground(getDrawable(R.drawable.buy_mall_bg3));
        } else if ("进行中".equals(obj.getTimeState())) {
            btn_receive.setEnabled(false);
            btn_receive.setBackground(getDrawable(R.drawable.buy_mall_bg3));
        }
        //本行的类型，点击时使用
        final int rowType = targetType;

        //0代表按名额 1 代表按数量
        if (obj.getActivityType() == 0) {
            // Activity type 0 counts places and 1 counts items, e.g. a remainder of 5 shows
            // "剩余5名额" or "剩余5张".
            itemHolder.setTextView(R.id.tv_shop, "剩余" + obj.getRemainder() + "名额");
        } else if (obj.getActivityType() == 1) {
            itemHolder.setTextView(R.id.tv_shop, "剩余" + obj.getRemainder() + "张");
        }
        itemHolder.onClick(R.id.btn_receive, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the row's type number and activity code as "type" and
                // "activity_code".
                getActivity(ActDetailActivity.class)
                        .putExtra("type", rowType)
                        .putExtra("activity_code", obj.getCommodityActivityCode()).startActivity();
            }
        });

    }

    @Subscribe
    public void onEvent(String action) {
        // Any other string posted on the bus is ignored; this one reloads from page 1.
        if ("refreshActivityList".equals(action)) {
            recyclerView.loadData(1);
        }
    }
}
