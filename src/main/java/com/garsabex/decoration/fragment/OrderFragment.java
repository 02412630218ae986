/*
 * Shows a paged list of the user's orders, filtered by an order state read from the fragment
 * arguments, and runs each order's actions from its row. The list view calls getData for each
 * page, and onRenderView then fills each row, builds its commodity sub-rows and sets up the two
 * action buttons by order state. Paying takes two steps: tapping pay stores the order's summary
 * code in a field and opens a pay picker, and a later "payAction" default event runs pay() with
 * that stored code. Every successful order change, and a "refreshOrderList" bus event, reloads
 * page 1.
 */
package com.garsabex.decoration.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.utils.PhoneUtils;
import com.bravivio.android.base.utils.SharedPrefenUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab1.ShopDetailActivity;
import com.garsabex.decoration.activity.tab4.ApplyRefundActivity;
import com.garsabex.decoration.activity.tab4.LogisticsDetailActivity;
import com.garsabex.decoration.activity.tab4.OrderDetailActivity;
import com.garsabex.decoration.activity.tab4.RefundDetailsActivity;
import com.garsabex.decoration.activity.tab4.ShopEvaluateActivity;
import com.garsabex.decoration.entity.OrderCommodityEntity;
import com.garsabex.decoration.entity.OrderEntity;
import com.garsabex.decoration.entity.WXpayEntity;
import com.garsabex.decoration.helper.listener.OnPayListener;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.PayUtils;
import com.garsabex.decoration.view.CancelOrderView;
import com.garsabex.decoration.view.PayDialogView;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订单列表
 */
public class OrderFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<OrderEntity> {
    /**
     * The paging list. Every successful action refreshes the screen by calling loadData(1) on it,
     * which asks for page 1 again through getData.
     */
    private BravivioSwipeRefreshRecyclerView<OrderEntity> recyclerView;
    /**
     * Argument key read in onActivityCreated. If the key is missing, the state is 0.
     */
    public static final String EXTRA_ORDER_STATE = "order_state";

    /**
     * Filter sent with every page request. It is set once in onActivityCreated.
     */
    private int orderState;
    /**
     * Written when a row's pay button is tapped and read by pay(). It stays null until a pay
     * button has been tapped, and after that it holds the code of the last row tapped.
     */
    private String summaryCode;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The check is needed because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // getArguments() is used without a null check, so this fragment must be created with an
        // argument bundle.
        orderState = getArguments().getInt(EXTRA_ORDER_STATE, 0);
        // initView must run before initListener, because initListener sets the data listener on
        // the recyclerView that initView looks up.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (BravivioSwipeRefreshRecyclerView<OrderEntity>) getView(R.id.recyclerView);
    }

    private void initData() {

    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(final int page, final PageDataCallBack<OrderEntity> callBack) {
        // callBack.loadData runs whatever the status is, so the list always gets an answer for the
        // page number it asked for.
        RequestServer.showOrderList(page, orderState, new SimpleHttpCallBack<List<OrderEntity>>() {
            @Override
            public void onCallBackEntity(boolean status, String statusMsg, List<OrderEntity> orderEntities) {
                super.onCallBackEntity(status, statusMsg, orderEntities);

                callBack.loadData(page, orderEntities);
            }
        });

    }

    @Override
    public void onRenderView(final OrderEntity order, final int position, int itemViewType, BravivioViewHolder holder) {
        holder.setTextView(R.id.tv_shop_name, order.getShopName());
        holder.setTextView(R.id.tv_order_state, order.getOrderStep());
        holder.setTextView(R.id.tv_all_price, "合计：¥" + NumberUtils.numberFormat(order.getRealPayPrice(), "#.##"));
        // Counts the commodity entries, not their quantities. For example, entries with counts 3
        // and 1 show "共2件商品". A null list shows 0.
        holder.setTextView(R.id.tv_commodity_count, "共" + (order.getOrderCommodityList() == null ? 0 : order.getOrderCommodityList().size()) + "件商品\t\t\t");
        // Cleared when there is no freight, so a recycled row does not keep the freight text of an
        // earlier order with freight.
        if (order.getFreightPrice() > 0) {  //运费
            holder.setTextView(R.id.tv_freight, "(含运费：¥" + NumberUtils.numberFormat(order.getFreightPrice(), "#.##") + ")");
        } else {
            holder.setTextView(R.id.tv_freight, "");
        }
        //订单商品信息
        LinearLayout orderGoodsLayout = (LinearLayout) holder.getView(R.id.ll_commodity);
        final List<OrderCommodityEntity> orderCommodity = order.getOrderCommodityList();
        showCommodityData(orderGoodsLayout, orderCommodity,order);

        // Rows are recycled, so both buttons are made visible again before the state checks. A
        // state not matched below, such as 6 or 8, leaves both buttons visible with their current
        // text.
        holder.setVisibility(R.id.tv_look, View.VISIBLE);
        holder.setVisibility(R.id.tv_confirm, View.VISIBLE);
        // 取消订单和物流信息
        if (order.getOrderState()== 1) {  //待付款
            holder.setTextView(R.id.tv_look,"取消订单");
            holder.setTextView(R.id.tv_confirm,"立即付款");
        }else if(order.getOrderState() == 2){
            holder.setVisibility(R.id.tv_look,View.GONE);
            holder.setVisibility(R.id.tv_confirm,View.GONE);
        }else if(order.getOrderState() == 3){   //待收货
            holder.setTextView(R.id.tv_look,"查看物流");
            holder.setTextView(R.id.tv_confirm,"确认收货");
        }else if(order.getOrderState() == 4){   //待评价
            holder.setTextView(R.id.tv_look,"查看物流");
            holder.setTextView(R.id.tv_confirm,"立即评价");
        }else if(order.getOrderState() == 5 || order.getOrderState() == 7){
            holder.setVisibility(R.id.tv_look,View.GONE);
            holder.setVisibility(R.id.tv_confirm,View.GONE);
        }else if(order.getOrderState() == 9){
            holder.setVisibility(R.id.tv_look,View.GONE);
            holder.setTextView(R.id.tv_confirm,"退款原因");
        }else if(order.getOrderState() == 10){
            holder.setVisibility(R.id.tv_look,View.GONE);
            holder.setVisibility(R.id.tv_confirm,View.GONE);
        }

        // The listeners capture this row's order. Binding the row again replaces them, so a click
        // always acts on the order shown now.
        holder.onClick(R.id.tv_shop_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(ShopDetailActivity.class).putExtra("shop_code", order.getShopCode()).startActivity();
            }
        });
        holder.onClick(R.id.tv_look, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is checked again at click time, using the same order object the row
                // was bound with.
                if(order.getOrderState() == 1){
                    // Cancelling takes two steps: this confirm dialog, then a bottom sheet built
                    // from CancelOrderView with the order code.
                    View view = LayoutInflater.from(context).inflate(R.layout.item_cancel_order,null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setView(view);
                    final AlertDialog dialog = builder.show();
                    dialog.setCanceledOnTouchOutside(true); // 外部点击取消
                    dialog.setCancelable(true);
                    view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is dismissed first, so it does not stay on screen over
                            // the sheet it opens.
                            dialog.dismiss();
                            BravivioPopupMenu menu = BravivioPopupMenu.newInstance(context);
                            menu.addItem(new CancelOrderView(context,order.getOrderCode(),menu)).showFromBottomMask();
                        }
                    });
                }else{
                    // Every state other than 1 opens logistics. The button is visible in states 3
                    // and 4 and in any unmatched state.
                    getActivity(LogisticsDetailActivity.class)
                            .putExtra("order_code",order.getOrderCode())
                            .startActivity();
                }

            }
        });

        holder.onClick(R.id.tv_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(order.getOrderState() == 1){   //立即付款
                    // pay() reads this field later. The order that gets paid is the last row whose
                    // pay button was tapped before a payAction event arrives.
                    summaryCode = order.getSummaryCode();
                    BravivioPopupMenu menu = BravivioPopupMenu.newInstance(context);
                    menu.addItem(new PayDialogView(context,menu)).showFromBottomMask();
                }else if(order.getOrderState() == 3){  //确认收货
                    confirmshou(order.getOrderCode());
                }else if(order.getOrderState() == 4){  //评价
                    // The cast requires that the list object returned by the entity is
                    // Serializable. Otherwise putExtra cannot carry it.
                    getActivity(ShopEvaluateActivity.class)
                            .putExtra("data", (Serializable) orderCommodity)
                            .startActivity();
                }else if(order.getOrderState() == 9){  //退款原因
                    getActivity(RefundDetailsActivity.class)
                            .putExtra("refund_code",order.getRefundCode())
                            .startActivity();
                }
            }
        });
    }

    private void deleteOrder(String orderCode) {
        showProgress("删除订单……");
        RequestServer.deleteOrder(orderCode, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean status, String statusMsg, Object data) {
                super.onCallBack(status, statusMsg, data);
                hideProgress();
                toast(statusMsg);
                if (status) {
                    recyclerView.loadData(1);
                }
            }
        });
    }

    /**
     * Shows progress, asks the server to confirm receipt, shows the server's message, and reloads
     * page 1 only on success.
     */
    private void confirmshou(String orderCode) {
        showProgress("确认收货……");
        RequestServer.confirmOrder(orderCode, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean status, String statusMsg, Object data) {
                super.onCallBack(status, statusMsg, data);
                hideProgress();
                toast(statusMsg);
                if (status) {
                    recyclerView.loadData(1);
                }
            }
        });
    }
    /*订单商品信息*/
    private void showCommodityData(LinearLayout carGoodsLayout, List<OrderCommodityEntity> list,final OrderEntity orderEntity) {
        // The layout belongs to a recycled row. Without clearing it, sub-rows from earlier binds
        // would pile up under the new ones.
        carGoodsLayout.removeAllViews();
        if (list != null && list.size() > 0) {
            for (final OrderCommodityEntity entity : list) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_order_commodity, null);
                ImageView img_shop = (ImageView) view.findViewById(R.id.img_shop);
                TextView tv_commodity_name = (TextView) view.findViewById(R.id.tv_commodity_name);
                TextView tv_spec = (TextView) view.findViewById(R.id.tv_spec);
                TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
                TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
                TextView tv_refound = (TextView) view.findViewById(R.id.tv_refound);
                LinearLayout ll_commodity_detail = (LinearLayout) view.findViewById(R.id.ll_commodity_detail);
                ImageUtils.displayImage(img_shop, entity.getCommodityCoverUrl(), R.mipmap.logo);
                tv_commodity_name.setText(entity.getCommodityTitle());
                tv_spec.setText(entity.getPropertyValue());
                tv_price.setText("¥" + NumberUtils.numberFormat(entity.getSalePrice(), "#.##"));
                tv_count.setText("X" + entity.getCommodityCount());
                view.findViewById(R.id.fl_refound).setVisibility(View.GONE);
                ll_commodity_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping any commodity opens the detail screen for the whole order, not
                        // for that commodity.
                        getActivity(OrderDetailActivity.class).putExtra("data",orderEntity).startActivity();
                    }
                });
                tv_refound.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity(ApplyRefundActivity.class)
                                .putExtra("order_code",entity.getOrderCode())
                                .putExtra("order_info_id",entity.getOrderInfoId())
                                .startActivity();
                    }
                });
                carGoodsLayout.addView(view);
            }
        }
    }

    @Subscribe
    public void onEvent(String title) {
        // Only this exact string triggers a reload. Other String events posted on the bus are
        // ignored.
        if ("refreshOrderList".equals(title)) {
            recyclerView.loadData(1);
        }

    }

    @Override
    public void onDefaultEvent(String action, Intent data) {
        super.onDefaultEvent(action, data);
        if ("payAction".equals(action)) {
            // If the extra is missing, the type is 1 (the Alipay branch in pay). Any value other
            // than 1 takes the WeChat branch.
            int payType = data.getIntExtra("payType", 1);
            pay(payType);
        }
    }
    /*支付*/
    private void pay(final int payType){
        // Sends the stored summaryCode, the device code and the pay type to continuePay. On
        // success, data is handed to the Alipay SDK as a string or parsed as WeChat JSON into
        // WXpayEntity.
        showProgress("支付订单……");
        SimpleHttpCallBack callBack = new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean status, String statusMsg, Object data) {
                super.onCallBack(status, statusMsg, data);
                hideProgress();
                if (status) {
                    if (payType == 1) {
                        PayUtils.getInstance().alipay(context, data.toString(), new OnPayListener() {
                            @Override
                            public void onPay(final boolean status, final String statusMsg, final String orderCode) {
                                // runOnUiThread makes the toast and the follow-up request run on
                                // the main thread, whatever thread the Alipay listener is called
                                // on.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        toast(statusMsg);
                                        if (status) {
                                            confirmOrderPaySuccess(orderCode);
                                        }
                                    }
                                });

                            }
                        });
                    } else {
                        WXpayEntity wx = JSON.parseObject(data.toString(), WXpayEntity.class);
                        // The WeChat payment is not finished in this fragment. The listener is
                        // null, and the order number is saved in preferences under "orderCode" as
                        // "pay-" plus the number, for example "pay-123".
                        SharedPrefenUtils.saveStringPreferences(context, "orderCode", "pay-" + wx.getNo());
                        PayUtils.getInstance().wxPay(context, wx, null);
                    }
                }
            }
        };
        PhoneUtils utils = new PhoneUtils(context);
        RequestServer.continuePay(summaryCode, utils.getDeviceCode(), payType, callBack);
    }
    /*支付成功*/
    private void confirmOrderPaySuccess(String orderCode) {
        // Reports a successful Alipay payment to the server. The list reloads only if that report
        // succeeds; a failure gives no message.
        RequestServer.payCommoditySuccess(orderCode, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean status, String statusMsg, Object data) {
                super.onCallBack(status, statusMsg, data);
                if (status) {
                    recyclerView.loadData(1);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onActivityCreated, so the destroyed fragment no longer
        // receives bus events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public int getItemViewLayout(OrderEntity entity, int position, int viewType) {
        // Every row uses one layout, whatever its position or view type.
        return R.layout.item_order_view;
    }
}
