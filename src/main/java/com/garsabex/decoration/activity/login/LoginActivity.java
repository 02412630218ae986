/*
 * Signs a user in with phone and password, but only once the agreement checkbox is ticked. On
 * success it saves the credentials in the "login" ARecord, installs the returned UserEntity, posts
 * a user-update event, starts the chat client login and opens MainActivity. The same record is
 * read at start-up to prefill both fields, so the last successful login reappears next time. An
 * intent extra can open the screen with a notice that the account was signed in on another device.
 * Links lead to password recovery, registration and two agreement pages.
 */
package com.garsabex.decoration.activity.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.bravivio.android.base.ARecord;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.DialogUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.UserApplication;
import com.garsabex.decoration.activity.MainActivity;
import com.garsabex.decoration.activity.tab4.RechargeAgreementActivity;
import com.garsabex.decoration.entity.UserEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.AppUserInfo;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.EaseSharedPrefenUtils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BravivioBaseSlidingActivity {

    private EditText et_phone, et_pwd;
    private CheckBox cb_xieyi;
    private ARecord record;
    private boolean isShowDialog = false;

    /**
     * Callers set this boolean extra to show the other-device notice; when it is absent the value
     * defaults to false.
     */
    public static final String EXTRA_IS_SHOW_DIALOG = "isShowDialgo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setSlideEnable(false);
        if (getIntent() != null) {
            isShowDialog = getIntent().getBooleanExtra(EXTRA_IS_SHOW_DIALOG, false);
        }
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_phone = getView(R.id.et_phone);
        et_pwd = getView(R.id.et_pwd);
        // The record must be fetched here, before initData reads the saved phone and password from
        // it.
        record = ARecord.get("login");
        cb_xieyi = getView(R.id.cb_xieyi);
    }

    private void initData() {
        // The empty-string defaults leave both fields blank until a login has succeeded once.
        String phone = record.getString("phone", "");
        String pwd = record.getString("pwd", "");
        et_phone.setText(phone);
        et_pwd.setText(pwd);

        if (isShowDialog) {
            DialogUtils.alert(LoginActivity.this, "温馨提示", "您的账号在其他设备登录，若不是本人操作请及时更改登录密码", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

    }

    private void initListener() {
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_user_agreement).setOnClickListener(this);
        findViewById(R.id.tv_privacy_policy).setOnClickListener(this);
        cb_xieyi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
    }


    @Override
    public void hasPermission() {
        // After the base handling, this initialises the application object, just as
        // RegisterActivity does.
        super.hasPermission();
        UserApplication.getInstance().init();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_login:
                // The agreement is checked here rather than inside login, so login itself assumes
                // the box is already ticked.
                if (!cb_xieyi.isChecked()) {
                    toast("请选择是否同意示例平台 巜用户协议和隐私政策》");
                    return;
                }
                login();

                break;
            case R.id.tv_forget_password:
                getActivity(ForgetPwdActivity.class).startActivity();
                break;
            case R.id.tv_register:
                getActivity(RegisterActivity.class).startActivity();
                break;
            case R.id.tv_user_agreement:
                // Both agreement links open the same activity and are told apart only by their
                // page_title and type extras.
                getActivity(RechargeAgreementActivity.class)
                        .putExtra("page_title", "用户协议")
                        .putExtra("type", 0)
                        .startActivity();
                break;
            case R.id.tv_privacy_policy:
                getActivity(RechargeAgreementActivity.class)
                        .putExtra("page_title", "隐私政策")
                        .putExtra("type", 27)
                        .startActivity();
                break;
        }
    }


    /**
     * 登录
     */
    private void login() {
        String phone = et_phone.getText().toString();
        String pwd = et_pwd.getText().toString();
        // The phone is checked before the password and the first empty one stops the request; a
        // field holding only spaces does not count as empty.
        if (StringUtils.isEmpty(phone)) {
            toast("请输入手机号");
            return;
        }
        if (StringUtils.isEmpty(pwd)) {
            toast("请输入密码");
            return;
        }
        showProgress("登录……");
        RequestServer.login(phone, pwd, new SimpleHttpCallBack<UserEntity>() {
            @Override
            public void onCallBackEntity(boolean hasData, String msg, UserEntity data) {
                super.onCallBackEntity(hasData, msg, data);
                // The spinner is hidden and the server message shown for both outcomes; everything
                // below runs only when hasData is true.
                hideProgress();
                toast(msg);
                if (hasData) {
                    // The credentials are written only after a successful login, so initData later
                    // prefills values the server accepted.
                    record.setAttr("phone", phone);
                    record.setAttr("pwd", pwd);
                    AppUserInfo.setUser(data);
                    // Subscribers to the default EventBus receive the plain string
                    // "update_user_info" as the event object.
                    EventBus.getDefault().post("update_user_info");
                    UserApplication.getInstance().initParams();
                    // The chat login is asynchronous: MainActivity starts and this screen finishes
                    // without waiting for it, and chat errors are only logged, so a failed chat
                    // login does not block entry into the app.
                    EMClient.getInstance().login(data.getUserCode(), "IM_PASSWORD_PLACEHOLDER", new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            Log.e("TAG", "onSuccess: 环信登录成功" );
                            // Once the chat login succeeds, conversations are loaded and the
                            // user's avatar URL and nickname are stored in preferences under
                            // "headurl" and "nickname".
                            EMClient.getInstance().chatManager().loadAllConversations();
                            EaseSharedPrefenUtils.saveStringPreferences(context,"headurl",data.getUserIconUrl());
                            EaseSharedPrefenUtils.saveStringPreferences(context,"nickname",data.getNickname());
                        }

                        @Override
                        public void onError(int code, String error) {
                            Log.e("TAG", "onError: 环信登录错误 == "+error.toString() );
                        }

                        @Override
                        public void onProgress(int progress, String status) {
                            Log.e("TAG", "onProgress: 环信登录中 == "+status.toString() );
                        }
                    });

                    getActivity(MainActivity.class).startActivity();
                    finish();
                }
            }
        });
    }
}
