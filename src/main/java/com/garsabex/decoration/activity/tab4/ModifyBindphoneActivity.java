/*
 * Lets the user change the phone number bound to the account. The current number comes from
 * AppUserInfo, is shown in a TextView, and is the number the verification code is sent to. Tapping
 * get-code opens a graphic-code dialog keyed by a millisecond timestamp. Confirming that dialog
 * calls getvericationCode, which starts a 60-second countdown on the button and requests the code.
 * The countdown is cancelled if the request fails. The header's right button runs confirm, which
 * checks the form and submits the old number, new number and code, and closes the screen on
 * success.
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
import com.garsabex.decoration.util.AppUserInfo;
import com.garsabex.decoration.util.HeadUntils;

import org.apache.commons.lang3.StringUtils;

/**
 * 功能：修改绑定手机
 */
public class ModifyBindphoneActivity extends BravivioBaseSlidingActivity {
    private TextView tvNowPhone;
    private TextView tvGetCode;
    private EditText etCode;
    private EditText etPhone;
    private EditText etPhoneOk;

    /**
     * Counts down 60 seconds in 1-second ticks. Each tick shows the whole seconds left and keeps
     * the button disabled; for example, 42,500 ms left shows "42s". onFinish restores the label
     * and re-enables the button.
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long l) {
            tvGetCode.setText((l / 1000) + "s");
            tvGetCode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            tvGetCode.setText("获取验证码");
            tvGetCode.setEnabled(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_bindphone);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tvNowPhone = (TextView) getView(R.id.tvNowPhone);
        tvGetCode = (TextView) getView(R.id.tvGetCode);
        etCode = (EditText) getView(R.id.etCode);
        etPhone = (EditText) getView(R.id.etPhone);
        etPhoneOk = (EditText) getView(R.id.etPhoneOk);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "修改绑定手机", false);
        HeadUntils.setTextRight(this, "提交", false);

        // If there is no user, the field stays empty and getvericationCode stops at its empty
        // check.
        if (AppUserInfo.getUser() != null){
            tvNowPhone.setText(AppUserInfo.getUser().getUserPhone());
        }
    }

    private void initListener() {
        // HeadUntils.ll_right is a static field, and it is read after initData has set up the
        // header and its right text.
        HeadUntils.ll_right.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_right: // 确定
                confirm();
                break;

            case R.id.tvGetCode: //获取验证码
                // The current time in milliseconds, as a string, ties the graphic code to the
                // later code request.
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
                // The empty check uses the untrimmed text, so input made only of spaces passes the
                // check and is sent trimmed to an empty string.
                if (!code.getText().toString().isEmpty()){
                    getvericationCode(code.getText().toString().trim(), timeStamp);
                    dialog1.dismiss();
                }else {
                    toast("请输入图形验证码");
                }
            }
        });
        // Tapping the image reloads it with the same timestamp, so the key does not change.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageCode("https://backend.example/", timeStamp);
            }
        });
        getImageCode("https://backend.example/", timeStamp);
    }

    // 获取验证码
    private void getvericationCode(String c, String timeStamp){
        // The code goes to the currently bound number, not to the new one typed below.
        String phone = tvNowPhone.getText().toString();

        if (StringUtils.isEmpty(phone)){
            toast("请输入手机号");
            return;
        }
        // The countdown starts before the request returns, so the button is disabled at once.
        timer.start(); // 倒计时
        // sendCode receives 2 as its second argument here, while the password screen passes 5 for
        // the same call.
        RequestServer.sendCode(phone, 2, new SimpleHttpCallBack(){
            @Override
            public void onCallBack(boolean success, String msg, Object object) {
                super.onCallBack(success, msg, object);
                toast(msg);
                // On failure, the button is reset and the countdown cancelled so the user can ask
                // again straight away.
                if (!success){
                    tvGetCode.setText("获取验证码");
                    tvGetCode.setEnabled(true);
                    timer.cancel();
                }

            }
        }, c, timeStamp);
    }

    private void confirm() {
        String nowPhone = tvNowPhone.getText().toString();
        String code = etCode.getText().toString();
        String phone = etPhone.getText().toString();
        String phoneok = etPhoneOk.getText().toString();

        // Checks run in order and stop at the first failure. The code is only checked for
        // emptiness here.
        if (StringUtils.isEmpty(code)){
            toast("请输入验证码");
            return;
        }

        if (StringUtils.isEmpty(phone)){
            toast("请输入新手机号");
            return;
        }

        if (StringUtils.isEmpty(phoneok)){
            toast("请确认手机号");
            return;
        }

        // This is an exact string comparison, so "123" and "123 " with a trailing space count as
        // different.
        if (!phone.equals(phoneok)){
            toast("两次输入的手机号不一致，请重新输入！");
            return;
        }

        showProgress("提交……");
        RequestServer.updateUserPhone(nowPhone, phone, code, new SimpleHttpCallBack(){
            @Override
            public void onCallBack(boolean success, String msg, Object object) {
                super.onCallBack(success, msg, object);
                // The progress indicator is hidden before the toast on both outcomes. Only a
                // success closes the screen.
                hideProgress();
                toast(msg);
                if (success){
                    finish();
                }
            }
        });
    }
}
