/*
 * Shows the recharge result after a payment. On creation it reads the order code from the
 * launching intent and reports it through RequestServer.paySuccess. On every resume it refetches
 * the user profile and stores it with AppUserInfo.setUser. Both buttons close the screen, and the
 * return button also posts an event on the default EventBus.
 */
package com.garsabex.decoration.activity.tab4;

import android.os.Bundle;
import android.view.View;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.UserEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.AppUserInfo;
import com.garsabex.decoration.util.HeadUntils;

import org.greenrobot.eventbus.EventBus;

/**
 * 充值结果
 */
public class IntegralResultActivity extends BravivioBaseSlidingActivity {
    /**
     * Intent key under which callers must pass the order code, which is read once in onCreate.
     */
    public static final String EXTRA_ORDER_CODE="order_code";
    private String orderCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_result);
        // Read before initListener runs, because that method sends this code to the server.
        orderCode=getIntent().getStringExtra(EXTRA_ORDER_CODE);
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // The recharge button only closes this screen.
        findViewById(R.id.tv_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Posts the String "finish" to the default EventBus after finishing, so any
                // subscriber registered for String events receives it.
                EventBus.getDefault().post("finish");
            }
        });
    }

    /**
     * 初始化资源
     */
    private void initData() {
        HeadUntils.setHeadAndBack(this,"充值结果",false);
    }

    /**
     * 通知服务器订单支付成功
     */
    private void initListener() {
        // Sent once per creation, not on resume. The callback does nothing beyond the base class
        // handling.
        RequestServer.paySuccess(orderCode, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String strMsg, Object data) {
                super.onCallBack(isSuccess, strMsg, data);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so the local user
        // data is refreshed each time this screen returns to the foreground.
        showUserInfo();
    }

    /**
     * 刷新本地用户信息
     */
    private void showUserInfo(){
        RequestServer.getUserInfo(new SimpleHttpCallBack<UserEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String strMsg, UserEntity data) {
                super.onCallBackEntity(isSuccess, strMsg, data);
                // The local user is replaced only on success, so a failed request leaves the
                // stored data as it was.
                if (isSuccess){
                    AppUserInfo.setUser(data);
                }
            }
        });
    }
}
