/*
 * Lists the coupons for one commodity in a recycler view that uses this class as its data listener
 * to fetch rows, pick their layouts and render them. Each load requests the commodity's coupons,
 * resets the section tip markers and hands the whole result over as page 1. Rows are split by
 * getIsToReceive. A value of 0 gets an active claim button, and the first such row gets a tip1
 * header. Any other value gets a disabled claimed button, and the first such row gets a tip2
 * header. Claiming a coupon reloads page 1, so the list and its headers are rebuilt from the
 * server.
 */
package com.garsabex.decoration.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.CouponEntiy;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.ToastUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CommodityCouponView extends FrameLayout implements OnBravivioRecyclerDataListener<CouponEntiy> {

    private BravivioRecyclerView<CouponEntiy> recyclerView;

    private String commodityCode;

    /**
     * Hold the position plus one of the first claimable (type1) and claimed (type2) row, 0 if none
     * yet, so that only the first of each kind shows its section tip.
     */
    private int type1,type2 ;



    public CommodityCouponView(Context context, String commodityCode) {
        super(context);
        this.commodityCode = commodityCode;
        View view = LayoutInflater.from(context).inflate(R.layout.item_commodity_coupon_view, this);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    /**
     * The page argument is not used: the request has no paging, so every load delivers the full
     * list as page 1.
     */
    @Override
    public void getData(int page, PageDataCallBack<CouponEntiy> pageDataCallBack) {
        RequestServer.showCommodityTicket(commodityCode, new SimpleHttpCallBack<List<CouponEntiy>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, List<CouponEntiy> result) {
                super.onCallBackEntity(isSuccess, msg, result);
                // Reset before handing the data over, because rows render after loadData and the
                // markers from an old list would hide the new headers.
                type1 = 0;
                type2 = 0;
                pageDataCallBack.loadData(1, result, true);
            }
        });
    }

    /**
     * Chooses the layout from getIsToReceive alone: 0 maps to item_received_view, and any other
     * value maps to item_commodity_coupon.
     */
    @Override
    public int getItemViewLayout(CouponEntiy entiy, int position, int viewType) {
        if (entiy.getIsToReceive() == 0) {
            return R.layout.item_received_view;
        } else {
            return R.layout.item_commodity_coupon;
        }
    }

    @Override
    public void onRenderView(CouponEntiy obj, int position, int viewType, BravivioViewHolder holder) {
        Button btnUse = holder.getView(R.id.btn_use);

        if (obj.getIsToReceive() == 0){
            //待领取
            // The first claimable row shown so far carries tip1; later rows hide it. Both branches
            // set visibility because row views are recycled.
            if (type1 == 0 || position + 1 <= type1){
                // Example: the first claimable row renders at position 3, so the marker becomes 4.
                // Position 5 gives 6, which is above 4, so its tip is hidden. Scrolling back to
                // position 2 gives 3, which moves the marker to 3 and shows the tip there.
                type1 = position + 1;
                holder.setVisibility(R.id.tv_tip1,VISIBLE);
            }else {
                holder.setVisibility(R.id.tv_tip1,GONE);
            }

            btnUse.setText("领取");
            btnUse.setEnabled(true);
            // Each bind sets a new listener that captures this row's coupon, so a recycled view
            // claims the ticket of the row it now shows.
            btnUse.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    receiveCoupon(obj.getTicketCode());
                }
            });
        }else {

            //已领取
            // Same header rule for claimed coupons, using tip2.
            if (type2 == 0 || position + 1 <= type2){
                type2 = position + 1;
                holder.setVisibility(R.id.tv_tip2,VISIBLE);
            }else {
                holder.setVisibility(R.id.tv_tip2,GONE);
            }


            btnUse.setText("已领取");
            btnUse.setEnabled(false);
            btnUse.setBackground(getContext().getDrawable(R.drawable.buy_mall_bg3));
            holder.displayImage(R.id.img_ling,R.mipmap.icon_received);
        }
        holder.setTextView(R.id.tv_coupon_name, obj.getTicketName());
        TextView tv_content = holder.getView(R.id.tv_content);
        tv_content.setText(obj.getTicketSummary());

        TextView tv_time = holder.getView(R.id.tv_time);
        // Picks the validity text from which of the two times are present and keeps the first 16
        // characters of each, so any time given must be at least that long. When neither time is
        // set, a fixed text is shown.
        if (StringUtils.isNotEmpty(obj.getTicketBeginTime()) && StringUtils.isNotEmpty(obj.getTicketEndTime())) {
            tv_time.setText(obj.getTicketBeginTime().substring(0, 16) + "-" + obj.getTicketEndTime().substring(0, 16));
        }else if (StringUtils.isEmpty(obj.getTicketBeginTime()) && StringUtils.isNotEmpty(obj.getTicketEndTime())) {
            tv_time.setText(obj.getTicketEndTime().substring(0, 16) + "后过期");
        }else if (StringUtils.isNotEmpty(obj.getTicketBeginTime()) && StringUtils.isEmpty(obj.getTicketEndTime())) {
            tv_time.setText(obj.getTicketBeginTime().substring(0, 16) + "后可用");
        }else {
            tv_time.setText("永久可用");
        }

        TextView tv_coupon_price = holder.getView(R.id.tv_coupon_price);
        // Type 0 shows the value as an amount, so 5.0 formatted with #.## gives 5. Type 1
        // multiplies the value by ten and adds a suffix, so 0.85 becomes 8.5.
        if (obj.getTicketType() == 0){
            tv_coupon_price.setText(NumberUtils.numberFormat(Double.valueOf(obj.getTicketValue()),"#.##"));
        }else if (obj.getTicketType() == 1){
            double coupon_price = obj.getTicketValue()*10;
            String s = NumberUtils.numberFormat(Double.valueOf(coupon_price),"#.##") + "折";
            tv_coupon_price.setText(s);
        }

        TextView tv_coupon_condition = holder.getView(R.id.tv_coupon_condition);

        // A threshold of 0 gets a fixed no-threshold text. Any other threshold is formatted like
        // the value, so 100.0 shows as 100 inside the threshold text.
        if (obj.getTicketFull() == 0){
            tv_coupon_condition.setText("无门槛");
        }else {
            String s = "满" +  NumberUtils.numberFormat(Double.valueOf(obj.getTicketFull()),"#.##") + "可用";
            tv_coupon_condition.setText(s);
        }

    }

    /**
     * 领取优惠券
     */
    private void receiveCoupon(String ticketCode) {
        // The server message is toasted whatever the outcome. Only success reloads page 1, which
        // calls getData again and resets the tip markers.
        RequestServer.receiveTicket(ticketCode, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object result) {
                super.onCallBack(isSuccess, msg, result);
                ToastUtils.showToastLong(getContext(),msg);
                if (isSuccess){
                    recyclerView.loadData(1);
                }
            }
        });
    }




}
