/*
 * Shows the user's point balance next to the cost of an action and lets them pay it. There are two
 * modes. With release type 5 it pays to contact a worker and then dials the worker's phone. With
 * any other type it opens the release-content page when the balance covers the cost. initData
 * starts three independent loads: explanatory HTML for the WebView, the cached user, and the cost
 * from the server. onResume refreshes the user from the server as well. The shared fields
 * needIntegral and userIntegral are compared on the pay click. A delayed Handler message does the
 * dialing, and a string event can close the page.
 */
package com.garsabex.decoration.activity.tab2;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.DialogUtils;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab4.RechargeActivity;
import com.garsabex.decoration.entity.UserEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.AppUserInfo;
import com.garsabex.decoration.util.HeadUntils;
import com.garsabex.decoration.util.PhoneUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

public class ReleaseConsumptionIntegralActivity extends BravivioBaseSlidingActivity {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_MASTER_PHONE = "master_phone";
    public static final String EXTRA_RELEASE_TYPE = "release_type";
    public static final String EXTRA_WORKER_CODE = "worker_code";

    private CircleImageView cir_head;
    private TextView tv_gold;
    private TextView tv_name;
    private TextView tv_my_gold;
    private Button btn_pay;
    private TextView tv_tip;//联系师傅页面提示可支付联系电话还是获取联系方式
    private TextView tv_message;//联系师傅页面提示可支付联系电话还是获取联系方式
    private WebView webview;

    /**
     * Set only by a successful cost response in showNeedConsumIntegral, and stays 0 until then.
     */
    private int needIntegral;
    private int userIntegral;
    /**
     * The code also uses the value 5, which switches initData, showData, showNeedConsumIntegral
     * and onClick into paid-contact mode. Every other value takes the release path.
     */
    private int targetType;//0 新增来源为装修 1新增来源为主材
    private String masterPhone;
    private String workerCode;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_consumption_integral);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        masterPhone = getIntent().getStringExtra(EXTRA_MASTER_PHONE);
        targetType = getIntent().getIntExtra(EXTRA_RELEASE_TYPE, 0);
        workerCode = getIntent().getStringExtra(EXTRA_WORKER_CODE);
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        cir_head = getView(R.id.cir_head);
        tv_gold = getView(R.id.tv_gold);
        tv_name = getView(R.id.tv_name);
        tv_my_gold = getView(R.id.tv_my_gold);
        btn_pay = getView(R.id.btn_pay);
        tv_tip = getView(R.id.tv_tip);
        tv_message = getView(R.id.tv_message);
        webview = getView(R.id.webview);
    }

    private void initData() {
        //0 新增来源为装修 1 新增来源为主材
        HeadUntils.setHeadAndBack(this, title, false);
        // Only the paid-contact mode relabels the tip and button. Other types keep the layout's
        // text.
        if (targetType == 5) {//付费联系师傅
            tv_tip.setText("联系师傅需支付大城币积分");
            btn_pay.setText("支付");
        }
        showData();
        setUserInfo();
        showNeedConsumIntegral();
    }
    private void showData() {
        // The key is chosen as a string and converted back with Integer.valueOf. Paid contact uses
        // 10 and everything else uses 15.
        String dataKey = targetType == 5 ? "10" : "15";
        RequestServer.getSummaryData(Integer.valueOf(dataKey), new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String resultMsg, Object results) {
                super.onCallBack(isSuccess, resultMsg, results);
                if (isSuccess) {
                    // The response body is parsed as JSON and its setValue field is rendered in
                    // the WebView. On failure the WebView is left as it is.
                    String setValue = JSON.parseObject(results.toString()).getString("setValue");
                    AppUserInfo.loadWebviewUrl(webview, setValue);
                }
            }
        });
    }
    private void setUserInfo() {
        // With no cached user, the balance and userIntegral keep their previous values, which
        // start at 0.
        if (AppUserInfo.getUser() != null) {
            ImageUtils.displayImage(cir_head, AppUserInfo.getUser().getUserIconUrl(), R.mipmap.icon_headdefault_me);
            tv_name.setText(AppUserInfo.getUser().getNickname());
            // This is the value onClick and confirmPay compare against needIntegral. It is
            // refreshed each time showUserInfo gets a successful response.
            userIntegral = AppUserInfo.getUser().getUserScore();
            tv_my_gold.setText("我的积分：" + userIntegral + "大城币");
        }
    }

    private void showNeedConsumIntegral() {
        showProgress("加载中……");
        SimpleHttpCallBack callBack = new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String resultMsg, Object results) {
                super.onCallBack(isSuccess, resultMsg, results);
                hideProgress();
                // On failure the old cost stays and only the progress dialog is hidden. A
                // non-numeric body would make Integer.valueOf throw.
                if (isSuccess && StringUtils.isNotEmpty(results.toString())) {
                    needIntegral = Integer.valueOf(results.toString());
                    tv_gold.setText(results.toString());
                }
            }
        };

        // One callback serves both endpoints. Paid contact asks payScore with 0 and the city from
        // OKHttpUtils' final params, and the other modes ask getDemandCost.
        if (targetType == 5) {
            RequestServer.payScore(0, (String) OKHttpUtils.getFinalParams("city"), callBack);
        } else {
            RequestServer.getDemandCost(callBack);
        }
    }


    private void initListener() {
        btn_pay.setOnClickListener(this);
        findViewById(R.id.tv_recharge).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_pay:

                // In paid-contact mode the balance check is left to confirmPay. Otherwise, for
                // example, a balance of 20 against a cost of 30 shows the alert, while 30 against
                // 30 opens the release page with the same release type.
                if (targetType == 5) {
                    confirmPay();
                } else {
                    if (userIntegral < needIntegral) {
                        alert("积分不够请充值或邀请人下载APP赚积分！");
                    } else {
                        getActivity(ReleaseRenovationContentActivity.class)
                                .putExtra(EXTRA_RELEASE_TYPE, targetType)
                                .startActivity();
                    }
                }
                break;
            case R.id.tv_recharge:
                getActivity(RechargeActivity.class).startActivity();
                break;
        }
    }

    //返回界面刷新用户数据
    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate as well, so on first display the cached user is shown first and then
        // replaced by the server copy.
        showUserInfo();
    }

    private void showUserInfo() {
        RequestServer.getUserInfo(new SimpleHttpCallBack<UserEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String resultMsg, UserEntity results) {
                super.onCallBackEntity(isSuccess, resultMsg, results);
                if (isSuccess) {
                    AppUserInfo.setUser(results);
                    setUserInfo();
                }
            }
        });
    }

    /**
     * 确认支付
     */
    private void confirmPay() {
        // This path shows a short toast rather than the alert used by the release path.
        if (userIntegral < needIntegral) {
            toast("去购买积分");
            return;
        }
        showProgress("支付中……");
        RequestServer.viewWorker(workerCode, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String resultMsg, Object results) {
                super.onCallBack(isSuccess, resultMsg, results);
                hideProgress();
                if (isSuccess) {
                    // Reloads the user so the reduced balance appears. Message 1 then waits 3000
                    // ms before the handler dials masterPhone.
                    showUserInfo();
                    toast(resultMsg);
                    handler.sendEmptyMessageDelayed(1,3000);
                } else {
                    // Every failed payment shows this insufficient-points dialog, whatever
                    // resultMsg says.
                    DialogUtils.confirm(context, "积分不足", "对不起！尊敬的业主你的大城币积分不足！请充值或邀请你的客户下载大城小家用户端挣积分！积分就是钱哟!", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
    }
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1 triggers dialing, and confirmPay is the only place it is sent.
            if (msg.what==1){
                PhoneUtils.callPhone(context, masterPhone);
            }
        }
    };
    @Subscribe
    public void onEvent(String event){
        // Other string events are ignored, and only this one closes the page.
        if ("refreshDetailsAction".equals(event)){
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending dial message, so a page closed within the 3000 ms delay does not place
        // the call.
        handler.removeCallbacksAndMessages(null);

    }
}
