/*
 * Receives WeChat payment results and acts on them. The WeChat API object is built in onCreate,
 * and both the first intent and any later ones are routed through handleIntent back into onResp.
 * On success, onResp reads a saved "orderCode" preference of the form "type-code". A recharge
 * order then opens the points result screen; any other order is reported to the server, which then
 * posts a success event. Each response closes the activity.
 */
package com.garsabex.decoration.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.SharedPrefenUtils;
import com.garsabex.decoration.UserApplication;
import com.garsabex.decoration.activity.tab4.IntegralResultActivity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调界面
 */
public class WXPayEntryActivity extends BravivioBaseSlidingActivity implements IWXAPIEventHandler {

    /**
     * Set in onCreate; onNewIntent depends on that having run first.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, UserApplication.WX_APPID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return this one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only the log line depends on the type; the result handling below runs for every response
        // type.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Log.e("TAG", "onResp: " + resp.getType());
        }
        // 0 means success, -1 failure and -2 cancel; any other code only closes the screen.
        if (resp.errCode == 0) {
            ToastUtils.showToastLong(this, "支付成功");
            // The saved value must contain a hyphen; with the empty default, indexOf returns -1
            // and substring throws.
            String orderCode = SharedPrefenUtils.getStringPreferences(context, "orderCode", "");
            // Splits at the first hyphen: "goods-A-1" gives type "goods" and code "A-1".
            String type = orderCode.substring(0, orderCode.indexOf("-"));
            String code = orderCode.substring(orderCode.indexOf("-") + 1, orderCode.length());

            if (type.equals("recharge"))
                getActivity(IntegralResultActivity.class).putExtra("order_code", code).startActivity();
            else {
                // For non-recharge orders, the server is told of the payment; subscribers get the
                // "WXPaySuccessAction" string event only after it succeeds.
                RequestServer.payCommoditySuccess(code, new SimpleHttpCallBack() {
                    @Override
                    public void onCallBack(boolean success, String msg, Object obj) {
                        super.onCallBack(success, msg, obj);
                        if (success) {
                            WXPayEntryActivity.this.finish();
                            EventBus.getDefault().post("WXPaySuccessAction");
                        }
                    }
                });
            }

        } else if (resp.errCode == -1) {
            ToastUtils.showToastLong(this, "支付失败");
        } else if (resp.errCode == -2) {
            ToastUtils.showToastLong(this, "取消支付");
        }
        // Runs on every path, so the screen closes without waiting for the server request above.
        finish();
    }
}
