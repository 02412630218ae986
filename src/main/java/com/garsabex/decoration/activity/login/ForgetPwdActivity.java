/*
 * Lets a user reset a forgotten password by phone. Tapping the get-code label opens a
 * graphic-captcha dialog, and a confirmed answer there triggers an SMS code request; the confirm
 * button then submits the phone, new password and SMS code. One dialog's image loads and its SMS
 * request share a single validKey built from the tap time. A 60-second CountDownTimer field keeps
 * the get-code label locked between requests, and the screen closes only when the reset request
 * reports data.
 */
package com.garsabex.decoration.activity.login;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration.R;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import org.apache.commons.lang3.StringUtils;

public class ForgetPwdActivity extends BravivioBaseSlidingActivity {
    private EditText et_vericode,et_passwrod, et_phone;
    private TextView tv_get_vericode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        // initView must run before initListener, because initListener attaches a click handler to
        // tv_get_vericode, which stays null until initView assigns it.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_vericode = getView(R.id.et_vericode);
        et_passwrod = getView(R.id.et_passwrod);
        et_phone = getView(R.id.et_phone);
        tv_get_vericode = getView(R.id.tv_get_vericode);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "找回密码", false);
    }

    private void initListener() {
        // The activity itself is the listener, so both clicks arrive in onClick below and are told
        // apart by view id.
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        tv_get_vericode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_confirm:
                confirm();
                break;
            case R.id.tv_get_vericode:
                // Each tap builds a fresh key from the current time in milliseconds, so separate
                // taps get different keys while everything inside one dialog shares the same key.
                showImgCode(System.currentTimeMillis() + "");
                break;
        }
    }

    private void showImgCode(String validKey) {
        final EditText codeInput;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(this, R.layout.dailog_img_code, null);
        ImageView img_code = view.findViewById(R.id.img_code);
        codeInput = view.findViewById(R.id.et_code);
        img = img_code;
        builder.setView(view);
        // Because the dialog is non-cancelable, back presses and outside taps leave it open; only
        // the cancel button, or confirm with non-empty input, dismisses it.
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.show();
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!codeInput.getText().toString().isEmpty()) {
                    getvericationCode(codeInput.getText().toString().trim(), validKey);
                    // The dialog closes after getvericationCode returns even if that method
                    // stopped early on an empty phone field, so the user has to reopen it to try
                    // again.
                    alertDialog.dismiss();
                } else {
                    toast("请输入图形验证码");
                }
            }
        });
        // Tapping the image reloads it under the same validKey, which gives a new picture without
        // changing the key the SMS request will carry.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageCode("https://backend.example/",validKey);
            }
        });
        getImageCode("https://backend.example/",validKey);
    }

    /**
     * 找回密码
     */
    private void confirm() {
        String phone = et_phone.getText().toString();
        String pwd = et_passwrod.getText().toString();
        String vericode = et_vericode.getText().toString();

        // Fields are checked in order (phone, password, code) and the first empty one stops the
        // request; StringUtils.isEmpty counts only null or zero-length text, so a field of spaces
        // passes.
        if (StringUtils.isEmpty(phone)) {
            toast("请输入手机号码");
            return;
        }
        if (StringUtils.isEmpty(pwd)) {
            toast("请输入新密码");
            return;
        }
        if (StringUtils.isEmpty(vericode)) {
            toast("请输入验证码");
            return;
        }

        showProgress("加载中……");

        RequestServer.findPassword(phone, pwd, vericode,new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean hasData, String msg, Object data) {
                super.onCallBack(hasData, msg, data);
                // The spinner is hidden and the server message shown for both outcomes, but the
                // screen finishes only when hasData is true.
                hideProgress();
                toast(msg);
                if (hasData) {
                    finish();
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {

        // The timer runs for 60000 ms with a 1000 ms interval; the label shows whole seconds left
        // by integer division, so 42500 ms displays "42s", and the label is disabled again on
        // every tick.
        public void onTick(long millisUntilFinished) {
            tv_get_vericode.setText(millisUntilFinished / 1000 + "s");
            tv_get_vericode.setEnabled(false);
        }

        // When the full minute has elapsed, the label gets its original text back and becomes
        // tappable again.
        public void onFinish() {
            tv_get_vericode.setText("获取验证码");
            tv_get_vericode.setEnabled(true);
        }

    };

    private void getvericationCode(String code, String validKey) {
        String phone = et_phone.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            toast("请输入手机号");
            return;
        }
        // The countdown starts before the request is sent so the label locks at once; the callback
        // cancels it if sending fails.
        timer.start();
        RequestServer.sendCode(phone, 1, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean hasData, String msg, Object data) {
                super.onCallBack(hasData, msg, data);

                toast(msg);

                // CountDownTimer.cancel does not call onFinish, so the label reset that onFinish
                // would do is repeated here by hand.
                if (!hasData) {
                    tv_get_vericode.setText("获取验证码");
                    tv_get_vericode.setEnabled(true);
                    timer.cancel();
                }
            }
        }, code, validKey);
    }

}
