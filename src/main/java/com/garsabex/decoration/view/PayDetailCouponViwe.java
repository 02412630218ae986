/*
 * Shows a popup with two coupon tabs, usable and unusable, backed by one paged recycler view that
 * calls back into this class for data and row rendering. The field type records the selected tab:
 * 0 is usable, 1 is unusable, and it starts at 0. getData, getItemViewLayout and onRenderView all
 * read it, so it must be set before loadData runs. getData fetches both lists in one request
 * chosen by dataType, updates both tab counts and feeds only the selected list to the recycler.
 * Choosing a usable coupon posts an Intent on the EventBus and closes the popup.
 */
package com.garsabex.decoration.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.CouponEntiy;
import com.garsabex.decoration.server.RequestServer;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class PayDetailCouponViwe extends FrameLayout implements View.OnClickListener, OnBravivioRecyclerDataListener<CouponEntiy> {

    private BravivioRecyclerView<CouponEntiy> recyclerView;
    private TextView tv_can_coupon;
    private TextView tv_nocan_coupon;
    private View view_can;
    private View view_nocan;
    private int type;
    private BravivioPopupMenu bravivioPopupMenu;
    private String carCodes;
    private int dataType;
    private String commodityCode;
    private int commodityCount;
    private String propertyValue;

    public PayDetailCouponViwe(Context context, BravivioPopupMenu bravivioPopupMenu, String carCodes, int dataType, String commodityCode, int commodityCount, String propertyValue) {
        super(context);
        this.bravivioPopupMenu = bravivioPopupMenu;
        this.carCodes = carCodes;
        this.dataType = dataType;
        this.commodityCode = commodityCode;
        this.commodityCount = commodityCount;
        this.propertyValue = propertyValue;

        // The constructor only stores request parameters; nothing in this class requests data
        // until a tab is clicked.
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated directly into this FrameLayout, so view is this container and the
        // lookups search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.item_pay_detail_coupon, this);
        tv_can_coupon = view.findViewById(R.id.tv_can_coupon);
        tv_nocan_coupon = view.findViewById(R.id.tv_nocan_coupon);
        view_can = view.findViewById(R.id.view_can);
        view_nocan = view.findViewById(R.id.view_nocan);
        recyclerView = view.findViewById(R.id.recyclerView);

        view.findViewById(R.id.rl_can_coupon).setOnClickListener(this);
        view.findViewById(R.id.rl_nocan_coupon).setOnClickListener(this);
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_can_coupon:
                // type is changed before loadData(1), so the reload's getData and layout choices
                // see the new tab.
                type = 0;
                view_can.setVisibility(VISIBLE);
                view_nocan.setVisibility(GONE);
                recyclerView.loadData(1);
                break;
            case R.id.rl_nocan_coupon:
                type = 1;
                view_can.setVisibility(GONE);
                view_nocan.setVisibility(VISIBLE);
                recyclerView.loadData(1);
                break;
        }
    }

    @Override
    public void getData(int page, PageDataCallBack<CouponEntiy> back) {
        SimpleHttpCallBack simpleHttpCallBack = new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String returnInfo, Object returnData) {
                super.onCallBack(isSuccess, returnInfo, returnData);
                // On failure or null data, back is never called, so the recycler receives nothing
                // for that load.
                if (isSuccess && returnData != null) {
                    JSONObject obj = JSON.parseObject(returnData.toString());

                    // Both lists are parsed on every response so both tab counts stay current. For
                    // example, 3 usable and 2 unusable coupons give the labels 可用优惠券(3) and
                    // 不可用优惠券(2).
                    List<CouponEntiy> listCan = JSONArray.parseArray(obj.getString("available"), CouponEntiy.class);
                    List<CouponEntiy> listNoCan = JSONArray.parseArray(obj.getString("notAvailable"), CouponEntiy.class);

                    tv_can_coupon.setText("可用优惠券(" + listCan.size() + ")");
                    tv_nocan_coupon.setText("不可用优惠券(" + listNoCan.size() + ")");

                    // type is read when the response arrives, not when the request was sent.
                    if (type == 0) {
                        back.loadData(1, listCan, true);
                    } else {
                        back.loadData(1, listNoCan, true);
                    }
                }
            }
        };
        // dataType 0 queries coupons for carCodes; any other value queries coupons for buying one
        // commodity with its count and property value.
        if (dataType == 0) {
            RequestServer.showUserTicket(carCodes, simpleHttpCallBack);
        } else {
            RequestServer.showbBuyCommodityTicket(commodityCode, commodityCount, propertyValue, simpleHttpCallBack);
        }
    }

    @Override
    public int getItemViewLayout(CouponEntiy entity, int viewType, int index) {
        // All rows of a load share one layout, picked from the current tab.
        return type == 0 ? R.layout.item_can_coupon_view : R.layout.item_nocan_coupon_view;
    }

    @Override
    public void onRenderView(final CouponEntiy obj, int viewType, int index, BravivioViewHolder holder) {
        holder.setTextView(R.id.tv_coupon_name, obj.getTicketName());
        holder.setTextView(R.id.tv_remark, obj.getTicketSummary());
        TextView textView = (TextView) holder.getView(R.id.tv_time);
        // Each non-empty timestamp is cut to its first 16 characters, so a non-empty begin or end
        // time shorter than 16 characters throws StringIndexOutOfBoundsException. With neither
        // time present, the text is 永久可用.
        if (StringUtils.isNotEmpty(obj.getTicketBeginTime()) && StringUtils.isNotEmpty(obj.getTicketEndTime())) {
            textView.setText(obj.getTicketBeginTime().substring(0, 16) + "-" + obj.getTicketEndTime().substring(0, 16));
        } else if (StringUtils.isEmpty(obj.getTicketBeginTime()) && StringUtils.isNotEmpty(obj.getTicketEndTime())) {
            textView.setText(obj.getTicketEndTime().substring(0, 16) + "后过期");
        } else if (StringUtils.isNotEmpty(obj.getTicketBeginTime()) && StringUtils.isEmpty(obj.getTicketEndTime())) {
            textView.setText(obj.getTicketBeginTime().substring(0, 16) + "后可用");
        } else {
            textView.setText("永久可用");
        }

        TextView tv_coupon_price = (TextView) holder.getView(R.id.tv_coupon_price);
        // ticketType 0 shows the value as an amount, e.g. 20.0 gives 20. ticketType 1 shows it
        // times ten with 折, e.g. 0.85 gives 8.5折. Any other type leaves the text untouched.
        if (obj.getTicketType() == 0) {
            tv_coupon_price.setText(NumberUtils.numberFormat(Double.valueOf(obj.getTicketValue()), "#.##"));
        } else if (obj.getTicketType() == 1) {
            tv_coupon_price.setText(String.valueOf(NumberUtils.numberFormat(Double.valueOf(obj.getTicketValue() * 10.0), "#.##") + "折"));
        }

        TextView tv_coupon_condition = (TextView) holder.getView(R.id.tv_coupon_condition);
        // A ticketFull of exactly 0.0 shows 无门槛; otherwise e.g. 100.0 gives 满100可用.
        if (obj.getTicketFull() == 0.0) {
            tv_coupon_condition.setText("无门槛");
        } else {
            tv_coupon_condition.setText(String.valueOf("满" + NumberUtils.numberFormat(Double.valueOf(obj.getTicketFull()), "#.##") + "可用"));

        }

        if (type == 0) {
            holder.setTextView(R.id.btn_use, "使用");
            // The posted Intent is tagged userCouponAction and carries ticketFull under
            // userCouponStr, ticketValue under userCouponPrice and the code under tickerCode. The
            // Intent is posted first and the popup closes afterwards.
            holder.onClick(R.id.btn_use, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_DO_ACTION", "userCouponAction");
                    intent.putExtra("userCouponStr", obj.getTicketFull());
                    intent.putExtra("userCouponPrice", obj.getTicketValue());
                    intent.putExtra("tickerCode", obj.getTicketCode());
                    EventBus.getDefault().post(intent);
                    bravivioPopupMenu.close();
                }
            });
        } else {
            // Unusable rows get no click handling and show the coupon instructions instead.
            holder.setTextView(R.id.tv_introduce, obj.getInstructions());
        }
    }
}
