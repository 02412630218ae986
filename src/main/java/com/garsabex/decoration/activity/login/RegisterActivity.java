/*
 * Registers a new account from a name, phone, SMS code, password and an optional inviter phone.
 * Requesting the SMS code goes through a non-cancelable graphic-captcha dialog. The confirmed
 * answer is sent with the phone and a key made from the tap time, while a 60-second CountDownTimer
 * locks the get-code label. The register button validates the fields and the agreement checkbox,
 * submits them, and closes the screen when the server reports data. Two links open the user
 * agreement and privacy policy pages.
 */
package com.garsabex.decoration.activity.login;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration.R;
import com.garsabex.decoration.UserApplication;
import com.garsabex.decoration.activity.tab4.RechargeAgreementActivity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import org.apache.commons.lang3.StringUtils;

public class RegisterActivity extends BravivioBaseSlidingActivity {

    private EditText et_phone, et_vericode, et_passwrod,  et_inviter_phone, et_name;
    private TextView tv_get_vericode;
    private CheckBox cb_xieyi;
    private boolean isChecked = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
        initData();
        // initView must run before initListener, because the listeners attach to tv_get_vericode
        // and cb_xieyi, which initView assigns.
        initListener();
    }

    private void initView() {
        tv_get_vericode = getView(R.id.tv_get_vericode);
        et_phone = getView(R.id.et_phone);
        et_vericode = getView(R.id.et_vericode);
        et_passwrod = getView(R.id.et_passwrod);
        et_inviter_phone = getView(R.id.et_inviter_phone);
        et_name = getView(R.id.et_name);
        cb_xieyi = getView(R.id.cb_xieyi);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "注册", false);
    }

    private void initListener() {
        findViewById(R.id.btn_register).setOnClickListener(this);
        tv_get_vericode.setOnClickListener(this);
        findViewById(R.id.tv_user_agreement).setOnClickListener(this);
        findViewById(R.id.tv_privacy_policy).setOnClickListener(this);
        cb_xieyi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                RegisterActivity.this.isChecked = isChecked;
            }
        });
    }

    @Override
    public void hasPermission() {
        super.hasPermission();
        UserApplication.getInstance().init();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_register:
                register();
                break;
                case R.id.tv_get_vericode:
                // Each tap builds a fresh key from the current time in milliseconds, which that
                // dialog's image loads and SMS request then all share.
                showImgCode(System.currentTimeMillis() + "");
                break;
            case R.id.tv_user_agreement:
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

    private void showImgCode(String validKey) {
        final EditText codeInput;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(this, R.layout.dailog_img_code, null);
        ImageView img_code = view.findViewById(R.id.img_code);
        codeInput = view.findViewById(R.id.et_code);
        img = img_code;
        builder.setView(view);
        // Because the dialog is non-cancelable, only the cancel button, or confirm with non-empty
        // input, closes it; back presses and outside taps do not.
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
                    // The dialog is dismissed after getvericationCode returns, even when that
                    // method stopped early because the phone field was empty.
                    alertDialog.dismiss();
                } else {
                    toast("请输入图形验证码");
                }
            }
        });
        // Tapping the image fetches a new picture under the same key, so the answer the user types
        // still matches the key sent with the SMS request.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageCode("https://backend.example/",validKey);
            }
        });
        // The first image is requested right after the dialog appears, using the same key as the
        // refresh listener and the SMS request.
        getImageCode("https://backend.example/",validKey);
    }

    /**
     * 获取验证码
     */
    CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {

        // The timer runs for 60000 ms at 1000 ms intervals; whole seconds left come from integer
        // division, so 59800 ms shows "59s", and each tick keeps the label disabled.
        public void onTick(long millisUntilFinished) {
            tv_get_vericode.setText(millisUntilFinished / 1000 + "s");
            tv_get_vericode.setEnabled(false);
        }

        // After the full minute, the label's text is restored and it accepts taps again.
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
        // Starting the countdown before the network call locks the label immediately, so repeated
        // taps cannot send several requests while one is pending.
        timer.start();
        // The phone, the captcha answer and its key go with the request, and the callback shows
        // the server message whatever the outcome.
        RequestServer.sendCode(phone, 0, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean hasData, String msg, Object data) {
                super.onCallBack(hasData, msg, data);

                toast(msg);

                // cancel does not trigger onFinish, so this branch restores the label text and
                // enabled state itself.
                if (!hasData) {
                    tv_get_vericode.setText("获取验证码");
                    tv_get_vericode.setEnabled(true);
                    timer.cancel();
                }
            }
        }, code, validKey);
    }


    /**
     * 注册
     */
    private void register() {
        String phone = et_phone.getText().toString();
        String vericode = et_vericode.getText().toString();
        String pwd = et_passwrod.getText().toString();
        // The inviter phone is read but not checked, so it is passed on even when empty.
        String inviterPhone = et_inviter_phone.getText().toString();
        String name = et_name.getText().toString();
        // Checks run in the order name, phone, code, password, agreement, and each failure stops
        // with its own message; the code is tested only for being non-empty.
        if (StringUtils.isEmpty(name)) {
            toast("请填写姓名");
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            toast("请输入手机号");
            return;
        }
        if (StringUtils.isEmpty(vericode)) {
            toast("请先获取验证码");
            return;
        }
        if (StringUtils.isEmpty(pwd)) {
            toast("请输入密码");
            return;
        }
        // The checkbox state is read directly at submit time.
        if (!cb_xieyi.isChecked()) {
            toast("请同意协议");
            return;
        }
        showProgress("注册……");
        RequestServer.register(phone, pwd, inviterPhone, vericode, name, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean hasData, String msg, Object data) {
                super.onCallBack(hasData, msg, data);
                // The spinner is hidden and the message shown for both outcomes, and the screen
                // closes only when hasData is true.
                hideProgress();
                toast(msg);
                if (hasData) {
                    finish();
                }
            }
        });
    }

}
