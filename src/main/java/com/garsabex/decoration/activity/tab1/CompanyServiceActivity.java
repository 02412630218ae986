/*
 * Fills in a booking form for a design service, either measure-and-design or whole-house
 * customisation, and submits it to the server with the company and location passed in the intent.
 * Details that come from other screens arrive through onDefaultEvent (style and village), and the
 * house type comes from a picker callback. When the entered phone matches the logged-in user's
 * phone, the verification-code row is hidden and the code is sent as "-1". Otherwise the user
 * passes an image captcha dialog to request an SMS code, and the button then counts down for 60
 * seconds. signup checks the fields in a fixed order, builds the request map and closes the screen
 * on success.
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

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.release.VillageActvity;
import com.garsabex.decoration.activity.tab2.DecorationStyleActivity;
import com.garsabex.decoration.entity.UserEntity;
import com.garsabex.decoration.helper.listener.OnHouseTypeSelectedListener;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.AppUserInfo;
import com.garsabex.decoration.util.HeadUntils;
import com.garsabex.decoration.util.SoftkeyboardUtils;
import com.garsabex.decoration.view.CustomPickerView;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class CompanyServiceActivity extends BravivioBaseSlidingActivity {

    /**
     * Read from the intent, with 0 as the default. It chooses the header title and is sent as
     * designType.
     */
    private int targetType;//0 为丈量设计，1 为全屋定制

    public static final String EXTRA_TARGET_TYPE = "target_type";//0 为丈量设计，1 为全屋定制

    /**
     * Company code and location keys. province, city and area are sent unchanged, and city is also
     * passed to the village picker.
     */
    public static final String EXTRA_COMPANY_CODE = "company_code";
    public static final String EXTRA_COMPANY_PROVINCE = "company_province";
    public static final String EXTRA_COMPANY_CITY = "company_city";
    public static final String EXTRA_COMPANY_AREA = "company_area";

    private TextView tv_man, tv_woman, tv_style, tv_housexing, tv_village;

    /**
     * userCode and userPhone are taken from the logged-in user and stay null when there is none.
     * userPhone decides whether a verification code is needed.
     */
    private String companyCode, userCode, userPhone;

    private EditText et_acreage, et_name, et_vericode, et_phone;

    /**
     * Changed only through changeSexBg, and 0 until then.
     */
    private int sex;//0男 1女

    /**
     * styleId and villageId stay 0 until the matching event arrives.
     */
    private int styleId;

    private int villageId;

    /**
     * signup sends each of these only when it is above -1. An empty id from the picker stores -1,
     * which leaves that key out of the request.
     */
    private int room, hall, toilet;

    /**
     * Location from the intent. signup has a local variable named area (the house size) that hides
     * this field, which is why that method writes this.area.
     */
    private String province, city, area;
    private TextView tv_get_vericode;

    private LinearLayout ll_vericode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_service);
        targetType = getIntent().getIntExtra(EXTRA_TARGET_TYPE, 0);
        companyCode = getIntent().getStringExtra(EXTRA_COMPANY_CODE);
        province = getIntent().getStringExtra(EXTRA_COMPANY_PROVINCE);
        city = getIntent().getStringExtra(EXTRA_COMPANY_CITY);
        area = getIntent().getStringExtra(EXTRA_COMPANY_AREA);
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_acreage = getView(R.id.et_acreage);
        et_name = getView(R.id.et_user_name);
        et_vericode = getView(R.id.et_vericode);
        et_phone = getView(R.id.et_phone);
        tv_style = getView(R.id.tv_style);
        tv_housexing = getView(R.id.tv_housexing);
        tv_man = getView(R.id.tv_man);
        tv_woman = getView(R.id.tv_woman);
        tv_village = getView(R.id.tv_village);
        tv_get_vericode = getView(R.id.tv_get_vericode);
        ll_vericode = getView(R.id.ll_vericode);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, targetType == 0 ? "丈量设计" : "全屋定制", false);
        UserEntity user = AppUserInfo.getUser();
        if (user != null) {
            userCode = user.getUserCode();
            userPhone = user.getUserPhone();
            et_name.setText(user.getNickname());
            et_phone.setText(user.getUserPhone());
            // Sex 0 highlights "man"; any other value highlights "woman".
            if (user.getUserSex() == 0) {
                changeSexBg(0);
            } else {
                changeSexBg(1);
            }
            // The phone box is prefilled with the account phone, so no code is needed at first
            // when the account has a phone.
            if (StringUtils.isNotEmpty(userPhone)) {
                ll_vericode.setVisibility(View.GONE);
            } else {
                ll_vericode.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initListener() {
        findViewById(R.id.ll_select_hx).setOnClickListener(this);
        findViewById(R.id.ll_select_style).setOnClickListener(this);
        findViewById(R.id.btn_signup).setOnClickListener(this);
        findViewById(R.id.ll_select_village).setOnClickListener(this);
        tv_man.setOnClickListener(this);
        tv_woman.setOnClickListener(this);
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

                // Shows the code row only while the typed phone differs from the account phone.
                // For example, editing one digit shows it, and typing the account number back
                // hides it again. When the box is empty or the account has no phone, the row's
                // visibility is left unchanged.
                if (StringUtils.isNotEmpty(s.toString())) {
                    if (StringUtils.isNotEmpty(userPhone)) {
                        if (s.toString().equals(userPhone)) {
                            ll_vericode.setVisibility(View.GONE);
                        } else {
                            ll_vericode.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_select_style:
                getActivity(DecorationStyleActivity.class)
                        .putExtra("target_type", 1)
                        .startActivity();
                break;

            case R.id.tv_get_vericode:
                // One timestamp is made per dialog. It is reused for every captcha image refresh
                // and for the SMS request, so the typed captcha and the code request share the
                // same key.
                String time = System.currentTimeMillis() + "";
                showImgCode(time);
                break;
            case R.id.ll_select_hx:
                // The keyboard is closed first so it does not cover the picker.
                SoftkeyboardUtils.closeKeyboard(this);
                CustomPickerView.getInstance().showHouseType(context, new OnHouseTypeSelectedListener() {
                    @Override
                    public void selected(String roomId, String roomString, String hallId, String hallString,
                                         String toiletId, String toliletString) {
                        // A room id of "-1" is rejected with a toast and none of the values are
                        // stored.
                        if (roomId.equals("-1")) {
                            toast("请选择正确的户型");
                            return;
                        }
                        // An empty id becomes -1, so signup leaves that key out of the request.
                        room = StringUtils.isNotEmpty(roomId) ? Integer.valueOf(roomId) : -1;
                        hall = StringUtils.isNotEmpty(hallId) ? Integer.valueOf(hallId) : -1;
                        toilet = StringUtils.isNotEmpty(toiletId) ? Integer.valueOf(toiletId) : -1;
                        // The hall text is left out when it is still the placeholder. The room and
                        // toilet text are always joined in.
                        tv_housexing.setText(roomString + (hallString.equals("请选择") ? "" : hallString) + toliletString);
                    }
                });
                break;

            case R.id.btn_signup:
                signup();
                break;
            case R.id.tv_man:
                changeSexBg(0);
                break;
            case R.id.tv_woman:
                changeSexBg(1);
                break;
            case R.id.ll_select_village:
                // The village picker opens only when goLogin reports a logged-in user; otherwise
                // the click stops here.
                if (!AppUserInfo.goLogin(context))
                    return;
                getActivity(VillageActvity.class).putExtra("city", city).putExtra("page_title", "小区(商业)").startActivity();
                break;
        }
    }

    /**
     * Because the dialog cannot be cancelled, only its cancel and confirm buttons close it.
     * Confirm needs a non-empty captcha and then requests the SMS code with the trimmed text.
     * Tapping the image fetches a new one with the same timestamp. The first image is fetched when
     * the dialog opens.
     */
    private void showImgCode(final String time) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View view = View.inflate(this, R.layout.dailog_img_code, null);
        final ImageView imageView = view.findViewById(R.id.img_code);
        final EditText code = view.findViewById(R.id.et_code);
        img = imageView;
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog alertDialog = builder.show();
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!code.getText().toString().isEmpty()) {
                    getVeriCode(code.getText().toString().trim(), time);
                    alertDialog.dismiss();
                } else {
                    toast("请输入图形验证码");
                }
            }
        });
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageCode("https://backend.example/", time);
            }
        });
        getImageCode("https://backend.example/", time);
    }

    private void getVeriCode(String captcha,String timestamp) {
        final String phone = et_phone.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            toast("请输入手机号");
            return;
        }
        // The timer starts before the request returns, so the button is disabled at once. A failed
        // send restores the label, re-enables the button and stops the countdown.
        timer.start();
        RequestServer.sendCode(phone, 3, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object data) {
                super.onCallBack(isSuccess, message, data);
                toast(message);
                if (!isSuccess) {
                    tv_get_vericode.setText("获取验证码");
                    tv_get_vericode.setEnabled(true);
                    timer.cancel();
                }
            }
        }, captcha,timestamp);
    }

    /**
     * Counts 60 seconds in 1-second ticks. Each tick shows the seconds left (for example 59000 ms
     * gives "59s") and keeps the button disabled, and onFinish restores the label and re-enables
     * it.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            tv_get_vericode.setText(l / 1000 + "s");
            tv_get_vericode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            tv_get_vericode.setText("获取验证码");
            tv_get_vericode.setEnabled(true);
        }
    };

    private void signup() {
        String area = et_acreage.getText().toString();
        String hx = tv_housexing.getText().toString();
        String name = et_name.getText().toString();
        String phone = et_phone.getText().toString();
        String village = tv_village.getText().toString();
        String style = tv_style.getText().toString();
        String code = et_vericode.getText().toString();
        // Fields are checked in this order: village, house size, house type, style, name, phone.
        // The first empty one shows a toast and stops the submission.
        if (StringUtils.isEmpty(village)) {
            toast("请选择小区(商业)");
            return;
        }
        if (StringUtils.isEmpty(area)) {
            toast("请输入您的房屋面积");
            return;
        }
        if (StringUtils.isEmpty(hx)) {
            toast("请选择您家的户型");
            return;
        }
        if (StringUtils.isEmpty(style)) {
            toast("请选择您的装修风格");
            return;
        }
        if (StringUtils.isEmpty(name)) {
            toast("请输入您的姓名");
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            toast("请输入您的手机号码");
            return;
        }
        // A phone equal to the account phone needs no code and sends "-1". Any other phone needs a
        // code to be entered.
        if (phone.equals(userPhone)) {
            code = "-1";
        } else {
            if (StringUtils.isEmpty(code)) {
                toast("请填写验证码");
                return;
            }
        }
        showProgress("报名中……");
        Map<String, Object> map = new HashMap<>();
        map.put("province", province);
        map.put("city", city);
        // this.area is the company's location field, while the local area (sent as houseArea) is
        // the typed house size.
        map.put("area", this.area);
        map.put("companyCode", companyCode);
        map.put("userCode", userCode);
        map.put("userName", name);
        map.put("sex", sex);
        map.put("userPhone", phone);
        map.put("houseArea", area);
        map.put("decorationStyle", styleId);
        map.put("decorationStyleName", style);
        map.put("villageName", village);
        map.put("villageId", villageId);
        if (room > -1) map.put("room", room);
        if (hall > -1) map.put("hall", hall);
        if (toilet > -1) map.put("toilet", toilet);
        map.put("code", code);
        // designType carries the same 0/1 value that chose the page title.
        map.put("designType", targetType);
        RequestServer.design(map, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object data) {
                super.onCallBack(isSuccess, message, data);
                // The progress dialog is hidden in both cases. On success the screen closes; on
                // failure the server message is shown and the form stays filled.
                hideProgress();
                if (isSuccess) {
                    toast("预约成功，设计人员马上会联系您！");
                    finish();
                } else {
                    toast(message);
                }
            }
        });
    }

    /**
     * Stores the choice used by signup and highlights that option: the chosen label gets white
     * text on the button background, and the other label is grey with no background.
     */
    private void changeSexBg(int sex) {
        this.sex = sex;
        tv_man.setTextColor(sex == 0 ? getResourceColor(R.color.white) : getResourceColor(R.color.textColor6));
        tv_man.setBackground(sex == 0 ? getDrawable(R.drawable.login_bg) : null);
        tv_woman.setTextColor(sex == 0 ? getResourceColor(R.color.textColor6) : getResourceColor(R.color.white));
        tv_woman.setBackground(sex == 0 ? null : getDrawable(R.drawable.login_bg));
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        if ("select_style_action".equals(action)) {
            String styleName = intent.getStringExtra("style_name");
            // Both ids fall back to 0 when the event carries no value.
            styleId = intent.getIntExtra("styleId", 0);
            tv_style.setText(styleName);
        } else if ("village".equals(action)) {
            String villageName = intent.getStringExtra("text");
            tv_village.setText(villageName);
            villageId = intent.getIntExtra("id", 0);
        }
    }
}
