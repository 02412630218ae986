/*
 * Lets the user reset the login password using a phone number and a verification code. The phone
 * number is typed into a field, and that same field feeds both the code request and the final
 * submit. Tapping get-code opens a graphic-code dialog keyed by a millisecond timestamp.
 * Confirming that dialog calls getvericationCode, which starts a 60-second button countdown and
 * requests the code, cancelling the countdown if the request fails. The confirm button runs
 * confirm, which checks the fields and sends the phone, new password and code, closing the screen
 * on success.
 */
package com.garsabex.decoration.activity.tab4;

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

/**
 * 功能：修改登录密码
 */
public class ModifyLoginpwdActivity extends BravivioBaseSlidingActivity {
    private EditText et_vericode;
    private EditText et_passwrod;
    private EditText et_phone;
    private TextView tv_get_vericode;
    private EditText et_again_passwrod;

    /**
     * Counts down 60 seconds in 1-second ticks, showing whole seconds left on a disabled button;
     * 9,800 ms left shows "9s". onFinish restores the label and re-enables the button.
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long l) {
            tv_get_vericode.setText((l / 1000) + "s");
            tv_get_vericode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            tv_get_vericode.setText("获取验证码");
            tv_get_vericode.setEnabled(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_loginpwd);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_vericode = (EditText) getView(R.id.et_vericode);
        et_passwrod = (EditText) getView(R.id.et_passwrod);
        et_phone = (EditText) getView(R.id.et_phone);
        tv_get_vericode = (TextView) getView(R.id.tv_get_vericode);
        et_again_passwrod = (EditText) getView(R.id.et_again_passwrod);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "修改登录密码", false);
    }

    private void initListener() {
        // The confirm button is found in the layout with findViewById, so clicks on it reach
        // onClick through this activity.
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        tv_get_vericode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_confirm:
                confirm();
                break;

            case R.id.tv_get_vericode:
                // The timestamp string links the graphic code shown in the dialog to the later
                // code request.
                showImgCode("" + System.currentTimeMillis());
                break;
        }
    }


    private void showImgCode(String timeStamp) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(this, R.layout.dailog_img_code, null);
        ImageView imageView = view.findViewById(R.id.img_code);
        EditText code = view.findViewById(R.id.et_code);

        // The dialog's image view is stored in the inherited img field before getImageCode is
        // called.
        img = imageView;

        builder.setView(view);
        // The dialog cannot be cancelled, so it closes only through its cancel or confirm buttons.
        builder.setCancelable(false);

        AlertDialog dialog1 = builder.show();

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });

        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check uses the untrimmed text, while the value sent is trimmed.
                if (!code.getText().toString().isEmpty()){
                    getvericationCode(code.getText().toString().trim(), timeStamp);
                    dialog1.dismiss();
                }else {
                    toast("请输入图形验证码");
                }
            }
        });
        // Reloading the image keeps the same timestamp, so the request that follows stays matched
        // to it.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageCode("https://backend.example/", timeStamp);
            }
        });
        getImageCode("https://backend.example/", timeStamp);
    }

    // 确定
    private void confirm(){
        String phone = et_phone.getText().toString();
        String pwd1 = et_passwrod.getText().toString();
        String verification = et_vericode.getText().toString();
        String pwd2 = et_again_passwrod.getText().toString();
        // Checks run in the order phone, new password, repeated password, match, and code last.
        // Mismatched passwords are therefore reported even when the code is empty.
        if (StringUtils.isEmpty(phone)){
            toast("请输入手机号码");
            return;
        }
        if (StringUtils.isEmpty(pwd1)){
            toast("请输入新密码");
            return;
        }
        if (StringUtils.isEmpty(pwd2)){
            toast("请再次输入新密码");
            return;
        }
        // This is an exact comparison, so "abc" and "abc " with a trailing space do not match.
        if (!pwd1.equals(pwd2)){
            toast("两次输入的密码不一致，请重新输入");
            return;
        }
        if (StringUtils.isEmpty(verification)){
            toast("请输入验证码");
            return;
        }
        showProgress("加载中……");
        // Only pwd1 is sent, since it has just been checked to equal pwd2.
        RequestServer.modifyPassword(phone, pwd1, verification, new SimpleHttpCallBack(){
            @Override
            public void onCallBack(boolean success, String msg, Object object) {
                super.onCallBack(success, msg, object);
                hideProgress();
                toast(msg);
                if (success){
                    finish();
                }
            }
        });
    }

    private void getvericationCode(String c, String timeStamp){
        String phone = et_phone.getText().toString();

        // If the phone field is empty, no countdown starts and nothing is sent.
        if (StringUtils.isEmpty(phone)){
            toast("请输入手机号");
            return;
        }
        // The countdown starts before the response, so repeated taps are blocked while the request
        // is in flight.
        timer.start(); // 倒计时
        // sendCode receives 5 as its second argument here, while the bind-phone screen passes 2.
        RequestServer.sendCode(phone, 5, new SimpleHttpCallBack(){
            @Override
            public void onCallBack(boolean success, String msg, Object object) {
                super.onCallBack(success, msg, object);
                toast(msg);
                // On failure, the button label and state are restored and the timer is cancelled
                // so the next tap can retry.
                if (!success){
                    tv_get_vericode.setText("获取验证码");
                    tv_get_vericode.setEnabled(true);
                    timer.cancel();
                }
            }
        }, c, timeStamp);
    }
}
