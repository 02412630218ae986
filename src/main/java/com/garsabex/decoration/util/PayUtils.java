/*
 * Starts a recharge payment through Alipay or WeChat Pay. pay shows a progress dialog and asks the
 * server for a recharge order. When the server answers, pay hands the payload to alipay or wxPay
 * depending on payType. alipay blocks in the Alipay SDK on a background thread and reports the
 * outcome to the listener. wxPay builds a payment request from the server's fields and sends it to
 * the WeChat app without calling any listener. The class is a lazily created singleton whose
 * dialog field is shared by successive calls.
 */
package com.garsabex.decoration.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.SharedPrefenUtils;
import com.garsabex.decoration.UserApplication;
import com.garsabex.decoration.entity.AlipayEntity;
import com.garsabex.decoration.entity.WXpayEntity;
import com.garsabex.decoration.helper.listener.OnPayListener;
import com.garsabex.decoration.server.RequestServer;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayUtils {
    private static PayUtils payUtils;
    private ProgressDialog dialog;

    public static PayUtils getInstance() {
        // Double-checked creation, so concurrent first calls build only one instance.
        if (payUtils == null) {
            synchronized (PayUtils.class) {
                if (payUtils == null) {
                    payUtils = new PayUtils();
                }
            }
        }
        return payUtils;
    }

    private PayUtils() {
    }

    /**
     * @param context       当前调用支付的环境
     * @param baoId         充值所选项的id
     * @param payType       支付方式 1 支付宝，其他 微信
     * @param onPayListener 回调
     */
    public void pay(final Context context, int baoId, final int payType, final OnPayListener onPayListener) {
        showProgress(context, "加载……");
        // The device's Android id is sent with the item id and pay type. The progress dialog is
        // hidden whatever the outcome, and on failure nothing else happens, so the listener is not
        // called.
        RequestServer.recharge(baoId, payType, new com.bravivio.android.base.utils.PhoneUtils(context).getAndroidId(), new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object obj) {
                super.onCallBack(isSuccess, msg, obj);
                hideProgress();
                if (isSuccess) {
                    // For Alipay, the server payload is passed on directly as the order string;
                    // for any other pay type it is parsed as JSON into WXpayEntity.
                    if (payType == 1) {
                        alipay(context, (String) obj, onPayListener);
                    } else {
                        WXpayEntity wXpayEntity = JSON.parseObject(obj.toString(), WXpayEntity.class);
                        // Saves the order number, prefixed with "recharge-", in shared preferences
                        // under "orderCode", since the WeChat path reports no result back through
                        // this class.
                        SharedPrefenUtils.saveStringPreferences(context, "orderCode", "recharge-" + wXpayEntity.getNo());
                        wxPay(context, wXpayEntity, null);
                    }
                }
            }
        });
    }

    public void alipay(final Context context, final String orderInfo, final OnPayListener onPayListener) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // The context must be an Activity or this cast fails. payV2 blocks until the user
                // leaves the Alipay payment page, which is why it runs on its own thread.
                PayTask alipay = new PayTask((Activity) context);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                String resultStatus = result.get("resultStatus");
                String byInfo = result.get("result");
                String msg = result.get("memo");
                boolean isSuccess = true;

                // Only "9000" counts as success. "6001" and "4000" get their own messages, and any
                // other status keeps the SDK's memo text and still reports failure.
                if (resultStatus.equals("9000")) {
                    msg = "支付成功！";
                } else {
                    if (resultStatus.equals("6001")) {
                        msg = "取消支付！";
                    } else if (resultStatus.equals("4000")) {
                        msg = "支付失败！";
                    }
                    isSuccess = false;
                }
                // The listener is called on the payment thread, not the main thread, so the caller
                // must post any UI updates itself.
                if (onPayListener != null) {
                    if (isSuccess) {
                        // On success, the "result" JSON is parsed so the listener receives the
                        // out_trade_no from the trade response instead of the raw text.
                        AlipayEntity alipayEntity = JSON.parseObject(byInfo, AlipayEntity.class);
                        onPayListener.onPay(isSuccess, msg, alipayEntity.getAlipay_trade_app_pay_response().getOut_trade_no());
                    } else {
                        onPayListener.onPay(isSuccess, msg, byInfo);
                    }

                }
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void wxPay(final Context context, final WXpayEntity entity, final OnPayListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The API object is registered with the app's WeChat app id before the request is
                // sent, and each PayReq field is copied from the server's order.
                IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
                msgApi.registerApp(UserApplication.WX_APPID);
                PayReq request = new PayReq();

                request.appId = entity.getAppid();
                request.partnerId = entity.getPartnerid();
                request.prepayId = entity.getPrepayid();
                request.packageValue = entity.getPackageStr();
                request.nonceStr = entity.getNoncestr();
                request.timeStamp = entity.getTimestamp();
                request.sign = entity.getSign();
                msgApi.sendReq(request);
            }
        }).start();
    }

    private void showProgress(Context context, String message) {
        // Each call replaces the field with a new dialog, so hideProgress dismisses only the
        // latest one.
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.show();
    }

    private void hideProgress() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
