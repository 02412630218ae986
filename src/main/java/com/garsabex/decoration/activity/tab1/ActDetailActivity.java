/*
 * Shows one activity's details and lets the user claim its coupons or enroll in it, depending on
 * the mode passed in the launching intent. onCreate reads the mode and activity code, then
 * initData sets the header, chooses between the coupon list and the enroll button, and calls
 * showDetail to fetch the activity from RequestServer. The detail callback fills the logo, rules
 * and coupon rows. It also stores shopCode, which the header's right-hand button later uses to
 * open the shop. Claiming a coupon fetches the details again, and a successful enrollment closes
 * the screen and posts an EventBus string.
 */
package com.garsabex.decoration.activity.tab1;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.CouponEntiy;
import com.garsabex.decoration.entity.GroupActivityEntity;
import com.garsabex.decoration.entity.UserEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.AppUserInfo;
import com.garsabex.decoration.util.HeadUntils;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 活动详情
 */
public class ActDetailActivity extends BravivioBaseSlidingActivity {

    public static final String EXTRA_TYPE = "type";//0.代金券列表  1.立即报名  其他.已报名
    public static final String EXTRA_ACTIVITY_CODE = "activity_code";

    private int type;//0.代金券列表  1.立即报名  其他.已报名

    // 活动logo
    private ImageView img_activity_logo;
    private LinearLayout ll_coupon_container;

    private Button btn_receive;
    private String activityCode;
    private String shopCode;

    private TextView tv_rule;
    private TextView tv_activity_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_detail);
        fullScreen();
        // With no extra the mode falls back to 0, so the screen opens as a coupon list with the
        // enroll button hidden.
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        // activityCode is the key for both the detail request in showDetail and the enroll request
        // in receive.
        activityCode = getIntent().getStringExtra(EXTRA_ACTIVITY_CODE);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        img_activity_logo = getView(R.id.img_activity_logo);
        tv_rule = getView(R.id.tv_rule);
        tv_activity_content = getView(R.id.tv_activity_content);
        ll_coupon_container = getView(R.id.ll_coupon_container);
        btn_receive = getView(R.id.btn_receive);

    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "代金券详情", false);
        HeadUntils.setTextRight(this, "进店逛逛", false);
        // Mode 0 shows only the coupon container. Any other mode shows only the button, labelled
        // "立即报名" for 1 and "已报名" for every other value.
        if (type == 0) {
            btn_receive.setVisibility(View.GONE);
            ll_coupon_container.setVisibility(View.VISIBLE);
        } else {
            ll_coupon_container.setVisibility(View.GONE);
            btn_receive.setVisibility(View.VISIBLE);
            btn_receive.setText(type == 1 ? "立即报名" : "已报名");
        }
        // The request always runs, so the rules and coupons are filled in every mode, even when
        // the coupon container is hidden.
        showDetail();
    }

    /**
     * 活动详情
     */
    private void showDetail() {
        // The progress dialog is hidden at the start of the callback on both success and failure.
        // On failure, or when the entity is null, the views keep whatever they showed before.
        showProgress("加载中……");
        RequestServer.activityDetails(activityCode, new SimpleHttpCallBack<GroupActivityEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, GroupActivityEntity activityEntity) {
                super.onCallBackEntity(isSuccess, message, activityEntity);
                hideProgress();
                if (isSuccess && activityEntity != null) {
                    // Kept in a field because the header's "进店逛逛" handler in onClick reads it
                    // later; until this callback succeeds it is null.
                    shopCode = activityEntity.getSplitShopCode();
                    //活动logo
                    if (StringUtils.isNotEmpty(activityEntity.getActivityImg())) {
                        ImageUtils.displayImage(img_activity_logo, activityEntity.getActivityImgUrl(), R.mipmap.logo);
                    } else {
                        img_activity_logo.setVisibility(View.GONE);
                    }
                    //活动规则
                    tv_rule.setText(activityEntity.getActivityRules());
                    //优惠券信息
                    showCoupon(activityEntity.getTicketList(), activityEntity.getActivityType());

                }
            }
        });
    }


    private void showCoupon(List<CouponEntiy> couponEntiyList, int activityType) {
        // Clearing first matters because receiveCoupon calls showDetail again after a claim;
        // without it the refreshed rows would be appended below the old ones.
        ll_coupon_container.removeAllViews();
        // A null or empty list leaves the container empty.
        if (couponEntiyList!=null&&couponEntiyList.size()>0){
            for (final CouponEntiy couponEntiy:couponEntiyList) {
                View couponContainer = LayoutInflater.from(context).inflate(R.layout.item_coupon_view, null);
                TextView nameText = couponContainer.findViewById(R.id.tv_coupon_name);
                TextView timeText = couponContainer.findViewById(R.id.tv_time);
                TextView countText = couponContainer.findViewById(R.id.tv_count);
                ExpandableTextView expandText = couponContainer.findViewById(R.id.expand_text_view);
                final TextView tv_coupon_price = couponContainer.findViewById(R.id.tv_coupon_price);
                TextView conditionText = couponContainer.findViewById(R.id.tv_coupon_condition);
                Button button = couponContainer.findViewById(R.id.btn_use);
                final Button btn_shop = couponContainer.findViewById(R.id.btn_shop);
                // For activityType 0 the remaining amount is worded as a balance ("余额"); for any
                // other type it is counted in coupons ("张").
                countText.setText(activityType == 0?"剩余"+couponEntiy.getRemainder()+"余额":"剩余"+couponEntiy.getRemainder()+"张");
                nameText.setText(couponEntiy.getTicketName());
                expandText.setText(couponEntiy.getTicketSummary());

                btn_shop.setVisibility(View.VISIBLE);
                // Commodity codes win over a shop code. A coupon with neither has its shop button
                // hidden. This label is also read back by the click handler below to choose where
                // to go.
                if (StringUtils.isNotEmpty(couponEntiy.getCommodityCodes())){
                    btn_shop.setText("可用商品");
                }else if (StringUtils.isNotEmpty(couponEntiy.getShopCode())){
                    btn_shop.setText("进店逛逛");
                }else {
                    btn_shop.setVisibility(View.GONE);
                }
                // The four branches cover every combination of empty and non-empty start and end
                // times. Each non-empty time is cut to its first 16 characters, so the server must
                // send strings at least that long or substring throws.
                if (StringUtils.isNotEmpty(couponEntiy.getTicketBeginTime()) && StringUtils.isNotEmpty(couponEntiy.getTicketEndTime())) {
                    timeText.setText(couponEntiy.getTicketBeginTime().substring(0, 16) + "-" + couponEntiy.getTicketEndTime().substring(0, 16));
                } else if (StringUtils.isEmpty(couponEntiy.getTicketBeginTime()) && StringUtils.isNotEmpty(couponEntiy.getTicketEndTime())) {
                    timeText.setText(couponEntiy.getTicketEndTime().substring(0, 16) + "后过期");
                } else if (StringUtils.isNotEmpty(couponEntiy.getTicketBeginTime()) && StringUtils.isEmpty(couponEntiy.getTicketEndTime())) {
                    timeText.setText(couponEntiy.getTicketBeginTime().substring(0, 16) + "后可用");
                } else if (StringUtils.isEmpty(couponEntiy.getTicketBeginTime()) && StringUtils.isEmpty(couponEntiy.getTicketEndTime())) {
                    timeText.setText("永久可用");
                }
                // Ticket type 0 shows the value as an amount. Type 1 shows it as a discount. Other
                // types leave the price text unchanged.
                if (couponEntiy.getTicketType() == 0) {
                    tv_coupon_price.setText(NumberUtils.numberFormat(couponEntiy.getTicketValue(), "#.##"));
                } else if (couponEntiy.getTicketType() == 1) {
                    // The value is scaled by 10 before formatting, e.g. 0.85 * 10 = 8.5, shown as
                    // "8.5折".
                    tv_coupon_price.setText(NumberUtils.numberFormat(couponEntiy.getTicketValue() * 10, "#.##") + "折");
                }
                // A threshold of 0 means no minimum spend. Otherwise, e.g. with 100, the text
                // becomes "满100可用".
                if (couponEntiy.getTicketFull()== 0) {
                    conditionText.setText("无门槛");
                } else {
                    conditionText.setText("满" + NumberUtils.numberFormat(couponEntiy.getTicketFull(), "#.##") + "可用");
                }

                // Any positive count counts as already claimed; the button is disabled and
                // restyled so it cannot be claimed twice.
                if (couponEntiy.getIsReceive()>0){
                    button.setText("已领取");
                    button.setEnabled(false);
                    button.setBackground(getDrawable(R.drawable.buy_mall_bg3));
                }else {
                    button.setText("领取");
                    button.setEnabled(true);
                }

                // couponEntiy is final so each row's listeners keep their own coupon, not the
                // loop's last one.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        receiveCoupon(couponEntiy.getTicketCode());
                    }
                });

                btn_shop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Routing depends on the label set above, so changing "可用商品" there without
                        // changing it here sends every click to the shop page.
                        if (btn_shop.getText().toString().equals("可用商品")){
                            // The remark combines the threshold with the price text, e.g.
                            // threshold 100 and price text "20" give "满100减20". For a discount
                            // coupon the price text already ends in "折".
                            String couponRemarks = couponEntiy.getTicketFull() == 0 ? "无门槛" :  "满" + NumberUtils.numberFormat(couponEntiy.getTicketFull(), "#.##") + "减" + tv_coupon_price.getText().toString();
                            getActivity(CouponCommodityActivity.class).putExtra("ticket_code",couponEntiy.getTicketCode()).putExtra("coupon_remarks",couponRemarks).startActivity();
                        }else {
                            getActivity(ShopDetailActivity.class).putExtra("shop_code",couponEntiy.getSplitShopCode()).startActivity();
                        }
                    }
                });

                ll_coupon_container.addView(couponContainer);
            }
        }


    }

    /**
     * 领取卡券
     */
    private void receiveCoupon(String ticketCode){
        // After the server answers, the message is shown either way. On success showDetail runs
        // again, so the claimed state and remaining count come fresh from the server.
        showProgress("领取……");
        RequestServer.receiveTicket(ticketCode, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object data) {
                super.onCallBack(isSuccess, message, data);
                hideProgress();
                toast(message);
                if (isSuccess){
                    showDetail();
                }
            }
        });
    }

    private void initListener() {
        // Both views route into this class's onClick, so initView must have run to find
        // btn_receive before this call.
        btn_receive.setOnClickListener(this);
        HeadUntils.ll_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_receive:
                // goLogin returns false when it has asked the user to log in, so enrollment is
                // skipped until the user is signed in.
                if (!AppUserInfo.goLogin(context)) {
                    return;
                }
                receive();
                break;
            case R.id.ll_right://右边  进店逛逛
                // shopCode comes from the last successful detail load and is null if none has
                // finished yet.
                getActivity(ShopDetailActivity.class).putExtra("shop_code",shopCode).startActivity();
                break;
        }
    }

    /**
     * 报名
     */
    private void receive() {
        // Only reached after goLogin lets the click through, so a logged-in user's phone, nickname
        // and icon are sent with the enrollment.
        UserEntity userEntity = AppUserInfo.getUser();
        showProgress("报名……");
        RequestServer.activityEnroll(activityCode, userEntity.getUserPhone(), userEntity.getNickname(), userEntity.getUserIcon(), new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object data) {
                super.onCallBack(isSuccess, message, data);
                hideProgress();
                toast(message);
                if (isSuccess) {
                    // On success the screen closes and "refreshActivityList" is posted so screens
                    // listening on the default EventBus can reload.
                    finish();
                    EventBus.getDefault().post("refreshActivityList");
                }
            }
        });
    }
}
