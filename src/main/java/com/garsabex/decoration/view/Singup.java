/*
 * A sign-up form for an activity shown in a popup, with name, sex, phone and an SMS code. Getting
 * the code takes two steps: a dialog first asks for an image code that the hosting
 * ActivitySignupActivty loads with a timestamp key, then getVericode sends the phone, image code
 * and key to the server and starts a 60-second resend countdown. signup checks the fields and
 * applies with activityCode; on success it closes the popup and posts an event. The context must
 * be an ActivitySignupActivty for the image code step.
 */
package com.garsabex.decoration.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab1.ActivitySignupActivty;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.ToastUtils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class Singup extends FrameLayout implements View.OnClickListener {

    private ImageView img_finish;

    private EditText et_user_name;
    private EditText et_phone;
    private EditText et_vericode;

    private TextView tv_man;
    private TextView tv_woman;
    private TextView tv_get_vericode;
    private Button btn_signup;


    private Context context;
    /**
     * Holds 0 or 1 as set by changeSex; it stays 0 if neither button is ever tapped.
     */
    private int sex;
    private BravivioPopupMenu bravivioPopupMenu;
    private String activityCode;

    public Singup(final Context context, String activityCode, BravivioPopupMenu bravivioPopupMenu) {
        super(context);
        this.context = context;
        this.activityCode = activityCode;
        this.bravivioPopupMenu = bravivioPopupMenu;
        View view = LayoutInflater.from(context).inflate(R.layout.item_sign_up, this);
        img_finish = view.findViewById(R.id.img_finish);
        et_user_name = view.findViewById(R.id.et_user_name);
        et_phone = view.findViewById(R.id.et_phone);
        et_vericode = view.findViewById(R.id.et_vericode);
        tv_man = view.findViewById(R.id.tv_man);
        tv_woman = view.findViewById(R.id.tv_woman);
        tv_get_vericode = view.findViewById(R.id.tv_get_vericode);
        btn_signup = view.findViewById(R.id.btn_signup);
        img_finish.setOnClickListener(this);
        tv_man.setOnClickListener(this);
        tv_woman.setOnClickListener(this);
        tv_get_vericode.setOnClickListener(this);
        btn_signup.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_finish:
                bravivioPopupMenu.close();
                break;
            case R.id.tv_man:
                changeSex(0);
                break;
            case R.id.tv_woman:
                changeSex(1);
                break;
            case R.id.tv_get_vericode:
                // The current time in milliseconds is the key that ties the image code to the
                // later SMS request.
                String key1 = System.currentTimeMillis() + "";
                showImgCode(key1);
                break;
            case R.id.btn_signup:
                signup();
                break;
        }
    }

    private void showImgCode(final String key) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(getContext(), R.layout.dailog_img_code, null);
        ImageView img_code = view.findViewById(R.id.img_code);
        final EditText code = view.findViewById(R.id.et_code);
        ((ActivitySignupActivty) getContext()).img = img_code;
        builder.setView(view);
        builder.setCancelable(false);
        // The dialog is not cancelable, so only its cancel and confirm buttons dismiss it.
        final AlertDialog alertDialog = builder.show();
        view.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        view.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open on empty input; otherwise the trimmed code and the same
                // key go to getVericode.
                if (!code.getText().toString().isEmpty()) {
                    getVericode(code.getText().toString().trim(), key);
                    alertDialog.dismiss();
                } else {
                    ToastUtils.showToastShort(getContext(), "请输入图形验证码");
                }
            }
        });

        ((ActivitySignupActivty) getContext()).img.setOnClickListener(new OnClickListener() {
            // Tapping the image requests a new image for the same key.
            @Override
            public void onClick(View v) {
                ((ActivitySignupActivty) getContext()).getImageCode("https://api.example/", key);
            }
        });
        ((ActivitySignupActivty) getContext()).getImageCode("https://api.example/", key);
    }


    private void changeSex(int i) {
        sex = i;
        // The selected side gets white text on login_bg; the other gets primary-colored text and
        // no background.
        tv_man.setTextColor(sex == 0 ? Color.WHITE : context.getColor(R.color.colorPrimary));
        tv_man.setBackground(sex == 0 ? context.getDrawable(R.drawable.login_bg) : null);
        tv_woman.setTextColor(sex == 0 ? context.getColor(R.color.colorPrimary) : Color.WHITE);
        tv_woman.setBackground(sex == 0 ? null : context.getDrawable(R.drawable.login_bg));
    }


    /**
     * Counts down 60 s in one-second ticks, disabling the code button and showing the seconds left
     * (42000 ms left shows "42s"); onFinish enables it again.
     */
    private CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tv_get_vericode.setEnabled(false);
            tv_get_vericode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tv_get_vericode.setEnabled(true);
            tv_get_vericode.setText("获取验证码");
        }
    };

    //获取验证码
    private void getVericode(final String imgCode, final String key) {
        // The phone must be non-empty; this step does no format check.
        final String phone = et_phone.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            Toast.makeText(context, "请输入您的手机号", Toast.LENGTH_LONG).show();
            return;
        }
        // The countdown starts before the request, so the button is already disabled while the
        // request runs; a failed send cancels it and restores the button.
        timer.start();
        RequestServer.sendCode(phone, 6, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object object) {
                super.onCallBack(success, message, object);
                if (!success) {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    tv_get_vericode.setText("获取验证码");
                    tv_get_vericode.setEnabled(true);
                    timer.cancel();
                }
            }
        }, imgCode, key);
    }


    private void signup() {
        String user_name = et_user_name.getText().toString();
        String phone = et_phone.getText().toString();
        String vericode = et_vericode.getText().toString();
        // Fields are checked in the order name, phone, code; the first empty one shows a toast and
        // stops the sign-up.
        if (StringUtils.isEmpty(user_name)) {
            Toast.makeText(context, "请输入您的姓名", Toast.LENGTH_LONG).show();
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            Toast.makeText(context, "请输入您的手机号", Toast.LENGTH_LONG).show();
            return;
        }

        if (StringUtils.isEmpty(vericode)) {
            Toast.makeText(context, "请输入验证码", Toast.LENGTH_LONG).show();
            return;
        }
        // The server's message is toasted whether or not the application succeeds; only a success
        // closes the popup.
        RequestServer.applyCompanyActivity(activityCode, user_name, sex, phone, 6, vericode, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object object) {
                super.onCallBack(success, message, object);
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                if (success) {
                    bravivioPopupMenu.close();
                    // Posts the "signupAction" event that ActivitySignupActivty closes on.
                    EventBus.getDefault().post(new Intent().putExtra("EXTRA_DO_ACTION", "signupAction"));
                }
            }
        });
    }
}
