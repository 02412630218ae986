/*
 * Collects a supervision booking. The target user code comes from the intent, the form is
 * prefilled with the logged-in user's phone, and pickers fill house type, service date and style
 * before submitAppointment sends the booking. Phone verification is needed only when the entered
 * phone differs from the logged-in one. The code flow runs from the get-code button through an
 * image-captcha dialog to getVericode, all keyed by one timestamp string, with a shared 60-second
 * timer locking the button. The chosen style comes back through onDefaultEvent, which stores
 * styleCode for submission.
 */
package com.garsabex.decoration.activity.tab1;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.SelfDateTimeUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab2.DecorationStyleActivity;
import com.garsabex.decoration.entity.SupervisorEntity;
import com.garsabex.decoration.entity.UserEntity;
import com.garsabex.decoration.helper.listener.OnHouseTypeSelectedListener;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.AppUserInfo;
import com.garsabex.decoration.util.HeadUntils;
import com.garsabex.decoration.util.SoftkeyboardUtils;
import com.garsabex.decoration.view.CustomPickerView;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 监理立即预约
 */
public class SupervisorAppointmentActivity extends BravivioBaseSlidingActivity{
    public static final String EXTRA_COMPANY_USER_CODE = "user_code";
    private String userCode;

    private TextView tv_housexing;
    private TextView tv_style;
    private TextView tv_get_vericode;
    private TextView tv_time;
    private EditText et_house_acreage;
    private EditText et_phone;
    private EditText et_vericode;
    private LinearLayout ll_get_vericode;

    private String userPhone;
    /**
     * Set only by onDefaultEvent; it stays null if no style was picked and is sent as is.
     */
    private String styleCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervisor_appointment);

        // Set to true here; onDefaultEvent below is where the style selection is received.
        isEvent = true;
        userCode = getIntent().getStringExtra(EXTRA_COMPANY_USER_CODE);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_housexing = (TextView) getView(R.id.tv_housexing);
        tv_style = (TextView) getView(R.id.tv_style);
        tv_time = (TextView) getView(R.id.tv_time);
        tv_get_vericode = (TextView) getView(R.id.tv_get_vericode);

        et_house_acreage = (EditText) getView(R.id.et_house_acreage);
        et_phone = (EditText) getView(R.id.et_phone);
        et_vericode = (EditText) getView(R.id.et_vericode);
        ll_get_vericode = (LinearLayout) getView(R.id.ll_get_vericode);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "立即预约", false);

        UserEntity login = AppUserInfo.getUser();
        // With no logged-in user, userPhone stays null and the code row keeps its layout
        // visibility; every non-empty phone then shows the row and needs a code at submit.
        if (login != null) {
            userPhone = login.getUserPhone();
            if (StringUtils.isNotEmpty(userPhone)) {
                et_phone.setText(userPhone);
                ll_get_vericode.setVisibility(View.GONE);
            } else {
                ll_get_vericode.setVisibility(View.VISIBLE);
            }
        }

    }

    private void initListener() {
        findViewById(R.id.ll_housexing).setOnClickListener(this);
        findViewById(R.id.ll_decoration_style).setOnClickListener(this);
        findViewById(R.id.ll_services_time).setOnClickListener(this);
        findViewById(R.id.btn_appointment).setOnClickListener(this);
        tv_get_vericode.setOnClickListener(this);
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field leaves the row as it was. Any non-empty text other than the
                // stored phone shows the row, so editing one digit of a prefilled number brings it
                // back.
                if (StringUtils.isNotEmpty(s.toString())) {
                    if (s.toString().equals(userPhone)) {
                        ll_get_vericode.setVisibility(View.GONE);
                    } else {
                        ll_get_vericode.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_housexing://户型
                SoftkeyboardUtils.closeKeyboard(this);
                CustomPickerView.getInstance().showHouseType(context, new OnHouseTypeSelectedListener() {
                    @Override
                    public void selected(String roomCode, String roomName, String hallCode, String hallName, String toiletCode, String toiletName) {
                        // A picker value of "-1" in any of the three parts is rejected with a
                        // toast, leaving the previous text in place.
                        if (roomCode.equals("-1") || hallCode.equals("-1") || toiletCode.equals("-1")) {
                            toast("户型不可选择空");
                            return;
                        }
                        // The names are joined with no separator, and this text is what
                        // submitAppointment sends as the house type.
                        tv_housexing.setText(roomName + hallName + toiletName);
                    }
                });
                break;
            case R.id.ll_decoration_style://装修风格
                // Launched with startActivity, not for a result; the picked style is read back in
                // onDefaultEvent.
                getActivity(DecorationStyleActivity.class).putExtra("target_type", 1).startActivity();
                break;
            case R.id.ll_services_time://服务时间
                SoftkeyboardUtils.closeKeyboard(this);
                CustomPickerView.getInstance().showTime(context, "服务时间", TimePickerView.Type.YEAR_MONTH_DAY, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tv_time.setText(SelfDateTimeUtils.formatMillisecond(date.getTime(), "yyyy-MM-dd"));
                    }
                });
                break;
            case R.id.btn_appointment://立即预约
                submitAppointment();
                break;
            case R.id.tv_get_vericode://获取验证码
                // Each tap makes a new key from the current time in milliseconds. The image
                // fetches and sendCode all share it, so a refreshed image keeps the same key.
                final String loginCode = System.currentTimeMillis() + "";
                showImgCode(loginCode);
                break;
        }
    }

    /**
     * 图形验证码
     */
    private void showImgCode(final String loginCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(this, R.layout.dailog_img_code, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_code);
        final EditText editText = (EditText) view.findViewById(R.id.et_code);
        // Stored in the inherited img field before the getImageCode calls below, which take no
        // view argument.
        img = imageView;
        builder.setView(view);
        // Not cancelable, so only the cancel and confirm buttons close the dialog.
        builder.setCancelable(false);
        final AlertDialog dialog = builder.show();
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptiness is tested on the raw text while the trimmed text is sent; the dialog
                // stays open until input is given or it is cancelled.
                if (!editText.getText().toString().isEmpty()) {
                    getVericode(editText.getText().toString().trim(), loginCode);
                    dialog.dismiss();
                } else {
                    toast("请输入图形验证码");
                }
            }
        });
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageCode("https://backend.example/", loginCode);
            }
        });
        getImageCode("https://backend.example/", loginCode);
    }

    /**
     * Counts 60 seconds in 1-second ticks, showing the remaining whole seconds (42500 ms left
     * shows 42s) and keeping the button disabled until onFinish restores its label.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tv_get_vericode.setText(millisUntilFinished / 1000 + "s");
            tv_get_vericode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            tv_get_vericode.setText("获取验证码");
            tv_get_vericode.setEnabled(true);
        }
    };

    /**
     * 获取验证码
     */

    private void getVericode(String imgCode, String loginCode) {
        String phone = et_phone.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            toast("请输入手机号码");
            return;
        }
        // Only the length is checked; a 10- or 12-character entry stops here before the timer
        // starts.
        if (phone.length() != 11) {
            toast("手机号码不正确");
            return;
        }
        // The timer starts before the request so the button is locked while it runs. A failed send
        // cancels it and restores the button; a successful one lets the countdown finish.
        timer.start();
        RequestServer.sendCode(phone, 7, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean resultCode, String resultString, Object resultJson) {
                super.onCallBack(resultCode, resultString, resultJson);
                if (!resultCode) {
                    tv_get_vericode.setText("获取验证码");
                    tv_get_vericode.setEnabled(true);
                    timer.cancel();
                }
            }
        }, imgCode, loginCode);
    }

    /**
     * 提交预约
     */
    private void submitAppointment() {
        // Acreage and house type are not validated and may be empty; tv_housexing holds the names
        // joined by the house-type picker.
        String houseAcreage = et_house_acreage.getText().toString();
        String phone = et_phone.getText().toString();
        String houseType = tv_housexing.getText().toString();
        String vericode = et_vericode.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            toast("请输入手机号码");
            return;
        }
        // The logged-in user's own phone skips verification and sends "-1" as the code. When
        // nobody is logged in, userPhone is null, so a code is always required.
        if (phone.equals(userPhone)) {
            vericode = "-1";
        } else {
            if (StringUtils.isEmpty(vericode)) {
                toast("请输入验证码");
                return;
            }
        }
        // The progress shown here is hidden in the callback on both outcomes; the server message
        // is toasted and the screen closes only on success.
        showProgress("预约中……");
        RequestServer.addPromptlySubscribe(userCode, phone, styleCode, houseType, houseAcreage, vericode, new SimpleHttpCallBack<List<SupervisorEntity>>() {
            @Override
            public void onCallBack(boolean resultCode, String resultString, Object resultJson) {
                super.onCallBack(resultCode, resultString, resultJson);
                hideProgress();
                toast(resultString);
                if (resultCode) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        if ("select_style_action".equals(action)) {
            String name = intent.getStringExtra("style_name");
            // Both extras are read from the event intent; a missing styleCode extra leaves
            // styleCode null.
            styleCode = intent.getStringExtra("styleCode");
            tv_style.setText(name);
        }
    }
}
