/*
 * Shows one order that is passed in through the intent and then refreshed from the server, and
 * offers the actions its state allows. onCreate reads the passed OrderEntity, draws its commodity
 * rows at once, and requests the full detail. initValue fills the remaining fields and stores
 * orderState, which the two bottom buttons in onClick read to choose between cancelling, paying,
 * viewing logistics, confirming receipt or reviewing. Payment starts when a "payAction" action
 * reaches onDefaultEvent, and runs through pay and confirmOrderPaySuccess. Confirming receipt or
 * payment finishes the screen and posts "refreshOrderList" on the default EventBus, and onEvent
 * also answers that event by finishing.
 */
package com.garsabex.decoration.activity.tab4;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.utils.PhoneUtils;
import com.bravivio.android.base.utils.SharedPrefenUtils;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab1.CommodityDetailActivity;
import com.garsabex.decoration.activity.tab1.ShopDetailActivity;
import com.garsabex.decoration.entity.OrderCommodityEntity;
import com.garsabex.decoration.entity.OrderEntity;
import com.garsabex.decoration.entity.WXpayEntity;
import com.garsabex.decoration.helper.listener.OnPayListener;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;
import com.garsabex.decoration.util.PayUtils;
import com.garsabex.decoration.view.CancelOrderView;
import com.garsabex.decoration.view.PayDialogView;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订单详情界面
 */
public class OrderDetailActivity extends BravivioBaseSlidingActivity {
    /**
     * Intent key under which callers pass a Serializable OrderEntity; the same key carries the
     * commodity list to ShopEvaluateActivity.
     */
    public static final String EXTRA_DATA = "data";
    private TextView tv_left;
    private TextView tv_submit_right;
    private TextView tv_user_name;
    private TextView tv_user_address;
    private TextView tv_shop_name;
    private TextView tv_commodity_price;
    private TextView tv_freight;
    private TextView tv_coupon_price;
    private TextView tv_order_price;
    private TextView tv_real_price;
    private TextView tv_order_code;
    private TextView tv_order_time;
    private TextView tv_pay_type;
    private TextView tv_pay_time;
    private TextView tv_delivery_mode;
    private TextView tv_price_tip;
    private TextView tv_logitics;
    private LinearLayout ll_commodity;
    private LinearLayout ll_pay_type;//支付方式
    private LinearLayout ll_order_logistics;//物流

    /**
     * Entity from the intent, read for the order and summary codes, shop phone, state title, state
     * and commodity rows; the other displayed values come from the detail response.
     */
    private OrderEntity orderEntity;
    /**
     * State from the detail response. It stays 0 until initValue runs, so until then neither
     * bottom button matches any branch in onClick.
     */
    private int orderState;
    private String orderCode;
    /**
     * Sent to continuePay when the order is paid from this screen.
     */
    private String summaryCode;
    /**
     * Set only in initValue, so it is still null if the shop row is tapped before the detail
     * response arrives.
     */
    private String shopCode;
    private String shopPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        isEvent = true;
        // Null when no extra was given; initData then skips setOrderData and the fields it would
        // set.
        orderEntity = (OrderEntity) getIntent().getSerializableExtra(EXTRA_DATA);
        initView();
        // initView must run first, since initData writes into the views it looks up.
        initData();
        initListener();
    }

    private void initView() {
        tv_left = (TextView) getView(R.id.tv_left);
        tv_submit_right = (TextView) getView(R.id.tv_submit_right);
        tv_user_name = (TextView) getView(R.id.tv_user_name);
        tv_user_address = (TextView) getView(R.id.tv_user_address);
        tv_shop_name = (TextView) getView(R.id.tv_shop_name);
        tv_commodity_price = (TextView) getView(R.id.tv_commodity_price);
        tv_freight = (TextView) getView(R.id.tv_freight);
        tv_coupon_price = (TextView) getView(R.id.tv_coupon_price);
        tv_order_price = (TextView) getView(R.id.tv_order_price);
        tv_real_price = (TextView) getView(R.id.tv_real_price);
        tv_order_code = (TextView) getView(R.id.tv_order_code);
        tv_order_time = (TextView) getView(R.id.tv_order_time);
        tv_pay_type = (TextView) getView(R.id.tv_pay_type);
        tv_pay_time = (TextView) getView(R.id.tv_pay_time);
        tv_delivery_mode = (TextView) getView(R.id.tv_delivery_mode);
        tv_price_tip = (TextView) getView(R.id.tv_price_tip);
        tv_logitics = (TextView) getView(R.id.tv_logitics);

        ll_commodity = (LinearLayout) getView(R.id.ll_commodity);
        ll_pay_type = (LinearLayout) getView(R.id.ll_pay_type);
        ll_order_logistics = (LinearLayout) getView(R.id.ll_order_logistics);
    }


    private void initData() {
        if (orderEntity != null) {
            orderCode = orderEntity.getOrderCode();
            summaryCode = orderEntity.getSummaryCode();
            shopPhone = orderEntity.getShopPhone();
            // The header title comes from the passed entity's state text rather than a fixed
            // string.
            HeadUntils.setHeadAndBack(this, orderEntity.getOrderStateStr(), false);//加载头部
            setOrderData();
        }
        // Runs even without an entity; in that case orderCode is still null when the detail
        // request is sent.
        showDetails();
    }

    /**
     * Builds one row per commodity from the passed entity, not from the server response; a null or
     * empty list adds nothing.
     */
    private void setOrderData() {
        List<OrderCommodityEntity> list = orderEntity.getOrderCommodityList();
        if (list != null && list.size() > 0) {
            for (final OrderCommodityEntity orderCommodityEntity : list) {
                // Inflated with no parent, so the layout_ attributes on the row's root are not
                // applied.
                View view = LayoutInflater.from(context).inflate(R.layout.item_order_commodity, null);
                ImageView imgShop = view.findViewById(R.id.img_shop);//商品图片
                TextView tvCommodityName = view.findViewById(R.id.tv_commodity_name);//商品标题
                TextView tvSpec = view.findViewById(R.id.tv_spec);//商品规格
                TextView tvPrice = view.findViewById(R.id.tv_price);//商品售价
                TextView tvOldPrice = view.findViewById(R.id.tv_old_price);//商品原价
                TextView tvCount = view.findViewById(R.id.tv_count);//商品数量
                LinearLayout layout = view.findViewById(R.id.ll_commodity_detail);//商品详情

                ImageUtils.displayImage(imgShop, orderCommodityEntity.getCommodityCoverUrl(), R.mipmap.logo);
                tvCommodityName.setText(orderCommodityEntity.getCommodityTitle());
                tvSpec.setText(orderCommodityEntity.getPropertyValue());
                tvCount.setText("X" + orderCommodityEntity.getCommodityCount());
                double salePrice = orderCommodityEntity.getSalePrice();
                double payPrice = orderCommodityEntity.getPayPrice();
                tvPrice.setText("¥" + NumberUtils.numberFormat(salePrice, "#.##"));

                // Hides the refund area for states 9 and 1, using the state passed in the intent,
                // because the detail response has not been applied yet.
                if (orderEntity.getOrderState() == 9) {
                    view.findViewById(R.id.fl_refound).setVisibility(View.GONE);
                } else if (orderEntity.getOrderState() == 1) {
                    view.findViewById(R.id.fl_refound).setVisibility(View.GONE);
                }
                // Tapping the row opens that commodity by its code; each listener captures its own
                // loop variable, which is why the variable is final.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity(CommodityDetailActivity.class).putExtra("commodity_code", orderCommodityEntity.getCommodityCode()).startActivity();
                    }
                });
                // A refund is requested per commodity line, identified by its order code and order
                // info id.
                view.findViewById(R.id.tv_refound).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity(ApplyRefundActivity.class)
                                .putExtra("order_code", orderCommodityEntity.getOrderCode())
                                .putExtra("order_info_id", orderCommodityEntity.getOrderInfoId())
                                .startActivity();
                    }
                });
                // Rows are appended, so a second call would add them again; initData calls this
                // once.
                ll_commodity.addView(view);
            }
        }
    }

    /**
     * All four clicks route to this activity's onClick, which needs a case for each id.
     */
    private void initListener() {
        findViewById(R.id.ll_shop).setOnClickListener(this);//店铺详情
        tv_left.setOnClickListener(this);
        tv_submit_right.setOnClickListener(this);
        ll_order_logistics.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every click; the switch below adds the order-specific
        // cases.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_shop://店铺详情
                getActivity(ShopDetailActivity.class).putExtra("shop_code", shopCode).startActivity();
                break;
            // Left button: state 1 opens the cancel confirmation, and states 3 and 4 open
            // logistics by order code. Other states do nothing.
            case R.id.tv_left:
                if (orderState == 1) {//取消订单
                    cancelOrderDialog();
                } else if (orderState == 2) {

                } else if (orderState == 3 || orderState == 4) {//查看物流
                    getActivity(LogisticsDetailActivity.class).putExtra("order_code", orderCode).startActivity();
                }
                break;
            case R.id.tv_submit_right:
                // State 1 only shows the pay dialog from the bottom; payment itself starts when a
                // "payAction" action reaches onDefaultEvent.
                if (orderState == 1) {//去支付
                    BravivioPopupMenu popupMenu = BravivioPopupMenu.newInstance(context);
                    PayDialogView payDialogView = new PayDialogView(context, popupMenu);
                    popupMenu.addItem(payDialogView).showFromBottomMask();
                } else if (orderState == 2) {

                } else if (orderState == 3) {//确认收货
                    // State 3 confirms receipt and state 4 opens the review screen.
                    confirmShou();
                } else if (orderState == 4) {//立即评价
                    // The cast needs the runtime list class to be Serializable, otherwise it
                    // throws ClassCastException.
                    getActivity(ShopEvaluateActivity.class).putExtra(EXTRA_DATA, (Serializable) orderEntity.getOrderCommodityList()).startActivity();
                }
                break;
            case R.id.ll_order_logistics:
                getActivity(LogisticsDetailActivity.class).putExtra("order_code", orderCode).startActivity();
                break;
        }
    }

    //取消订单
    private void cancelOrderDialog() {
        // This dialog only asks for confirmation. tv_ok then hands the order code to
        // CancelOrderView in a bottom popup.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.item_cancel_order, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        // show returns the dialog, so the button listeners below are attached after it is on
        // screen and can dismiss it.
        final AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();//关闭弹窗
            }
        });
        dialogView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the popup opens, so the two are never shown
                // together.
                dialog.dismiss();//关闭弹窗
                BravivioPopupMenu popupMenu = BravivioPopupMenu.newInstance(context);
                CancelOrderView cancelOrderView = new CancelOrderView(context, orderCode, popupMenu);
                popupMenu.addItem(cancelOrderView).showFromBottomMask();
            }
        });
    }

    private void deleteOrder() {
        showProgress("删除订单……");
        RequestServer.deleteOrder(orderCode, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object result) {
                super.onCallBack(success, msg, result);
                hideProgress();
                toast(msg);
                if (success) {
                    finish();
                    EventBus.getDefault().post("refreshOrderList");
                }
            }
        });
    }

    /**
     * Confirms receipt on the server. On success the screen closes and "refreshOrderList" is
     * posted; on failure only the server message appears and the screen stays open.
     */
    private void confirmShou() {
        showProgress("确认收货……");
        RequestServer.confirmOrder(orderCode, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object result) {
                super.onCallBack(success, msg, result);
                hideProgress();
                // The server message is shown whether or not the call succeeded.
                toast(msg);
                if (success) {
                    finish();
                    EventBus.getDefault().post("refreshOrderList");
                }
            }
        });
    }

    //订单详情
    private void showDetails() {
        // No progress is shown here. On failure or a null entity nothing changes: the fields keep
        // their layout defaults and orderState stays 0.
        RequestServer.orderDetails(orderCode, new SimpleHttpCallBack<OrderEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, OrderEntity entity) {
                super.onCallBackEntity(success, msg, entity);
                if (success) {
                    if (entity != null) {
                        initValue(entity);
                    }
                }
            }
        });
    }

    /**
     * Fills the fields from the response, then sets button labels and visibility per state. States
     * not listed, such as 6 or 8, keep the layout's defaults.
     */
    private void initValue(OrderEntity entity) {
        shopCode = entity.getShopCode();//商店ID
        // Name and phone share one line, separated by three tabs.
        tv_user_name.setText(entity.getReceivingUser() + "\t\t\t" + entity.getReceivingPhone());//收货人
        // Area and street address are joined with no separator.
        tv_user_address.setText(entity.getReceivingArea() + entity.getReceivingAddress());//收货地址
        tv_shop_name.setText(entity.getShopName());//店铺名称
        tv_commodity_price.setText("¥" + NumberUtils.numberFormat(entity.getOrderPrice(), "#.##"));//商品金额
        tv_freight.setText("¥" + NumberUtils.numberFormat(entity.getFreightPrice(), "#.##"));//运费
        tv_coupon_price.setText("¥" + NumberUtils.numberFormat(entity.getCheapPrice(), "#.##"));//优惠券
        // Both the order amount and the paid amount show the real paid price.
        tv_order_price.setText("¥" + NumberUtils.numberFormat(entity.getRealPayPrice(), "#.##"));//订单金额
        tv_real_price.setText("¥" + NumberUtils.numberFormat(entity.getRealPayPrice(), "#.##"));//实付款
        tv_order_code.setText(entity.getOrderCode());//订单编号
        tv_order_time.setText(entity.getCreatOrderTime());//下单时间
        tv_pay_time.setText(entity.getPayTime());//付款时间
        tv_pay_type.setText(entity.getPayTypeStr());//付款方式
        // Stored here so that onClick acts on the server's state rather than on the one passed in.
        orderState = entity.getOrderState();
        if (orderState == 1) {//待付款
            ll_pay_type.setVisibility(View.GONE);
        } else if (orderState == 2) {//待发货
            tv_price_tip.setText("实付款");
            tv_left.setVisibility(View.GONE);
            tv_submit_right.setText("联系卖家");
            tv_submit_right.setVisibility(View.GONE);
            // Hiding ll_bottom removes both buttons for this state.
            findViewById(R.id.ll_bottom).setVisibility(View.GONE);//底部

        } else if (orderState == 3) {//待收货
            tv_price_tip.setText("实付款");
            tv_delivery_mode.setVisibility(View.VISIBLE);//配送方式
            ll_order_logistics.setVisibility(View.VISIBLE);//物流状态
            // For states 3 and 4 alike, the delivery mode and logistics views are made visible but
            // their text is set to empty.
            tv_delivery_mode.setText("");
            tv_logitics.setText("");
            tv_left.setText("查看物流");
            tv_submit_right.setText("确认收货");
        } else if (orderState == 4) {//待评论
            tv_price_tip.setText("实付款");
            tv_delivery_mode.setVisibility(View.VISIBLE);//配送方式
            ll_order_logistics.setVisibility(View.VISIBLE);//物流状态
            tv_delivery_mode.setText("");
            tv_logitics.setText("");
            tv_left.setText("查看物流");
            tv_submit_right.setText("立即评价");
        } else if (orderState == 5) {
            tv_left.setVisibility(View.GONE);
            ll_pay_type.setVisibility(View.GONE);
            tv_price_tip.setText("实付款");
            tv_submit_right.setText("删除订单");
            tv_submit_right.setVisibility(View.GONE);
            findViewById(R.id.ll_bottom).setVisibility(View.GONE);//底部

        } else if (orderState == 7) {
            tv_left.setVisibility(View.GONE);
            ll_pay_type.setVisibility(View.GONE);
            tv_price_tip.setText("实付款");
            tv_submit_right.setText("删除订单");
            tv_submit_right.setVisibility(View.GONE);
            findViewById(R.id.ll_bottom).setVisibility(View.GONE);//底部
        } else if (orderState == 9) {//售后处理
            findViewById(R.id.ll_bottom).setVisibility(View.GONE);//底部
            tv_submit_right.setText("退款原因");
        } else if (orderState == 10) {
            findViewById(R.id.ll_bottom).setVisibility(View.GONE);//底部
        }
    }

    /**
     * 刷新订单列表
     */
    @Subscribe
    public void onEvent(String event) {
        // Any poster of this string closes the screen, including the success paths in this class.
        if ("refreshOrderList".equals(event)) {
            finish();
        }
    }

    /**
     * 接收事件
     */
    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        // A missing payType extra defaults to 1, which pay treats as Alipay.
        if ("payAction".equals(action)) {
            int payType = intent.getIntExtra("payType", 1);
            pay(payType);
        }
    }

    /**
     * 付款
     */
    private void pay(final int payType) {
        showProgress("支付订单……");
        // On failure, the progress is hidden and no message is shown. Type 1 passes the result
        // string to Alipay, and any other type parses it as JSON into WXpayEntity.
        SimpleHttpCallBack postCallBack = new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, final Object result) {
                super.onCallBack(success, msg, result);
                hideProgress();
                if (success) {
                    if (payType == 1) {//支付宝
                        PayUtils.getInstance().alipay(context, result.toString(), new OnPayListener() {
                            @Override
                            public void onPay(final boolean isSuccess, final String msg, String tradeNo) {
                                // The toast is posted to the UI thread, but confirmOrderPaySuccess
                                // below is called directly on the listener's thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        toast(msg);
                                    }
                                });
                                if (isSuccess) {
                                    confirmOrderPaySuccess(tradeNo);
                                }
                            }
                        });
                    } else {
                        WXpayEntity weixinEntity = JSON.parseObject(result.toString(), WXpayEntity.class);
                        // Stores "pay-" plus the WeChat order number under the preference key
                        // "orderCode" before the WeChat call starts.
                        SharedPrefenUtils.saveStringPreferences(context, "orderCode", "pay-" + weixinEntity.getNo());
                        // No listener is passed, so this screen does not itself confirm a WeChat
                        // payment.
                        PayUtils.getInstance().wxPay(context, weixinEntity, null);
                    }
                }
            }
        };
        PhoneUtils phoneUtils = new PhoneUtils(context);
        // summaryCode comes from the passed entity, so it is null if no entity was given.
        RequestServer.continuePay(summaryCode, phoneUtils.getDeviceCode(), payType, postCallBack);
    }

    /**
     * 确认订单已经支付成功
     */
    private void confirmOrderPaySuccess(String tradeNo) {
        // Reports the Alipay trade number to the server with no progress or message shown. On
        // success the screen closes and the refresh event is posted.
        RequestServer.payCommoditySuccess(tradeNo, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object result) {
                super.onCallBack(success, msg, result);
                if (success) {
                    finish();
                    EventBus.getDefault().post("refreshOrderList");
                }
            }
        });
    }
}
