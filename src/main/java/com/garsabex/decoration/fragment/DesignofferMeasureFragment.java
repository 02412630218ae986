/*
 * Implements a booking form that collects a city, a residential complex, a floor area, a room
 * layout, a decoration style and a phone number, then submits them with
 * RequestServer.decorationOffer. City, style and complex are picked on other screens. The results
 * come back as named events to onDefaultEvent, which fills both the labels and the styleId and
 * villageId fields. The room layout comes from an in-place picker that sets room, hall and toilet.
 * A phone number other than the logged-in user's needs a code: the image-code dialog leads to
 * getVeriCode, which starts the 60-second resend countdown on the code button.
 */
package com.garsabex.decoration.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.release.VillageActvity;
import com.garsabex.decoration.activity.tab1.DesignOfferActivity;
import com.garsabex.decoration.activity.tab1.ProvinceActivity;
import com.garsabex.decoration.activity.tab2.DecorationStyleActivity;
import com.garsabex.decoration.entity.UserEntity;
import com.garsabex.decoration.helper.listener.OnHouseTypeSelectedListener;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.AppUserInfo;
import com.garsabex.decoration.util.SoftkeyboardUtils;
import com.garsabex.decoration.view.CustomPickerView;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class DesignofferMeasureFragment extends BravivioBaseFragment {

    private TextView tv_city;
    private TextView tv_village;
    private TextView tv_housexing;
    private TextView tv_style;
    private TextView tv_get_vericode;
    private EditText et_acreage;
    private EditText et_phone;
    private EditText et_vericode;
    private LinearLayout ll_vericode;
    /**
     * Set only by onDefaultEvent for results whose selectType is 1, and 0 until then; signUp sends
     * whatever value is present.
     */
    private int styleId;
    private int villageId;
    /**
     * Numeric keys parsed from the house-type picker callback; they keep their default 0 until a
     * valid layout is chosen.
     */
    private int room, hall, toilet;
    /**
     * Phone of the logged-in user, or null if there is none; it decides whether the code row is
     * shown and whether signUp may skip the code.
     */
    private String userPhone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view gets no layout params from the container.
        return inflater.inflate(R.layout.fragment_design_offer_measure, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        // initView must run first: initData and initListener both dereference the view fields it
        // assigns.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_city = getView(R.id.tv_city);
        tv_village = getView(R.id.tv_village);
        tv_housexing = getView(R.id.tv_housexing);
        tv_style = getView(R.id.tv_style);
        tv_get_vericode = getView(R.id.tv_get_vericode);
        et_acreage = getView(R.id.et_acreage);
        et_phone = getView(R.id.et_phone);
        et_vericode = getView(R.id.et_vericode);
        ll_vericode = getView(R.id.ll_vericode);
    }

    private void initData() {
        // Prefills the city from the shared request parameter "city"; the cast assumes it holds a
        // String or null.
        tv_city.setText((String) OKHttpUtils.getFinalParams("city"));
        UserEntity userEntity = AppUserInfo.getUser();
        // With no user, userPhone stays null, the phone field stays empty and the code row keeps
        // its layout visibility.
        if (userEntity != null) {
            userPhone = userEntity.getUserPhone();
            et_phone.setText(userPhone);
            // A known non-empty user phone means the number is already verified, so the code row
            // starts hidden.
            if (StringUtils.isNotEmpty(userPhone)) {
                ll_vericode.setVisibility(View.GONE);
            } else {
                ll_vericode.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initListener() {
        findViewById(R.id.ll_select_city).setOnClickListener(this);
        findViewById(R.id.ll_select_village).setOnClickListener(this);
        findViewById(R.id.ll_select_hx).setOnClickListener(this);
        findViewById(R.id.ll_select_style).setOnClickListener(this);
        findViewById(R.id.btn_signup).setOnClickListener(this);
        tv_get_vericode.setOnClickListener(this);
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Acts only when both the typed text and userPhone are non-empty, so clearing the
                // field keeps the row's current visibility.
                if (StringUtils.isNotEmpty(editable.toString()) && StringUtils.isNotEmpty(userPhone)) {
                    if (editable.toString().equals(userPhone)) {
                        ll_vericode.setVisibility(View.GONE);
                    } else {
                        ll_vericode.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own click ids before this switch runs.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_select_city:
                SoftkeyboardUtils.closeKeyboard(getActivity());
                // onDefaultEvent accepts a returned result only when its selectType is 1, the same
                // value passed here as select_type.
                getActivity(ProvinceActivity.class)
                        .putExtra("type", false)
                        .putExtra("select_type", 1)
                        .startActivity();
                break;
            case R.id.ll_select_village:
                SoftkeyboardUtils.closeKeyboard(getActivity());
                // goLogin returning false aborts the pick; the complex list also needs a city,
                // because the city label is passed to that screen.
                if (!AppUserInfo.goLogin(context)) {
                    return;
                }
                if (StringUtils.isEmpty(tv_city.getText().toString())) {
                    toast("请选择您所在的城市");
                    return;
                }
                getActivity(VillageActvity.class)
                        .putExtra("city", tv_city.getText().toString())
                        .putExtra("page_title", "小区(商业)")
                        .putExtra("select_type", 1)
                        .startActivity();
                break;
            case R.id.ll_select_hx:
                SoftkeyboardUtils.closeKeyboard(getActivity());
                CustomPickerView.getInstance().showHouseType(context, new OnHouseTypeSelectedListener() {
                    @Override
                    public void selected(String roomKet, String roomVal, String hallKey, String hallVal, String toiletKey, String toiletVal) {
                        // A room key of "-1" means no room count was chosen. The other keys are
                        // parsed with Integer.valueOf, which throws on non-numeric text. The label
                        // joins roomVal, hallVal and toiletVal, leaving out hallVal when it is
                        // still the placeholder text.
                        if (roomKet.equals("-1")) {
                            toast("请选择正确的户型");
                            return;
                        }
                        room = Integer.valueOf(roomKet);
                        hall = Integer.valueOf(hallKey);
                        toilet = Integer.valueOf(toiletKey);
                        tv_housexing.setText(roomVal + (hallVal.equals("请选择") ? "" : hallVal) + toiletVal);
                    }
                });
                break;
            case R.id.ll_select_style:
                SoftkeyboardUtils.closeKeyboard(getActivity());
                getActivity(DecorationStyleActivity.class)
                        .putExtra("target_type", 1)
                        .putExtra("select_type", 1)
                        .startActivity();
                break;
            case R.id.btn_signup:
                signUp();
                break;
            case R.id.tv_get_vericode:
                // The current time in milliseconds becomes the key shared by the image-code fetch
                // and the later sendCode call; each tap makes a new key.
                showImgCode(System.currentTimeMillis() + "");
                break;
        }
    }

    /**
     * The host must be a DesignOfferActivity, or the casts throw ClassCastException. The ImageView
     * is stored in the activity's img field, where getImageCode loads the picture, and tapping it
     * reloads with the same key. The dialog cannot be cancelled, so it closes only through its
     * cancel or confirm buttons.
     */
    private void showImgCode(String katKey) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialog = View.inflate(getContext(), R.layout.dailog_img_code, null);
        ImageView imgCode = dialog.findViewById(R.id.img_code);
        EditText codeNum = dialog.findViewById(R.id.et_code);
        ((DesignOfferActivity) getContext()).img = imgCode;
        builder.setView(dialog);
        builder.setCancelable(false);
        AlertDialog show = builder.show();
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show.dismiss();
            }
        });
        dialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The emptiness check uses the raw text; the trimmed text is what gets sent with
                // the key.
                if (!codeNum.getText().toString().isEmpty()) {
                    getVeriCode(codeNum.getText().toString().trim(), katKey);
                    show.dismiss();
                } else toast("请输入图形验证码");
            }
        });
        ((DesignOfferActivity) getContext()).img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DesignOfferActivity) getContext()).getImageCode("https://backend.example/", katKey);
            }
        });
        ((DesignOfferActivity) getContext()).getImageCode("https://backend.example/", katKey);
    }

    /**
     * Checks the fields in form order and stops at the first empty one with its own prompt, so
     * only one message shows per attempt.
     */
    private void signUp() {
        String cityName = tv_city.getText().toString();
        String villageName = tv_village.getText().toString();
        String acreage = et_acreage.getText().toString();
        String houseInfo = tv_housexing.getText().toString();
        String styleName = tv_style.getText().toString();
        String phone = et_phone.getText().toString();
        String vericode = et_vericode.getText().toString();

        if (StringUtils.isEmpty(cityName)) {
            toast("请选择您所在的城市");
            return;
        }
        if (StringUtils.isEmpty(villageName)) {
            toast("请选择小区(商业)");
            return;
        }
        if (StringUtils.isEmpty(acreage)) {
            toast("请输入您的房屋面积");
            return;
        }
        if (StringUtils.isEmpty(houseInfo)) {
            toast("请选择您家的户型");
            return;
        }
        if (StringUtils.isEmpty(styleName)) {
            toast("请选择您的装修风格");
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            toast("请输入您的手机号");
            return;
        }
        // A phone equal to userPhone replaces any typed code with "-1", so no code is needed. When
        // userPhone is null, equals returns false and a code is required.
        if (phone.equals(userPhone)) {
            vericode = "-1";
        } else {
            if (StringUtils.isEmpty(vericode)) {
                toast("请填写验证码");
                return;
            }
        }
        // The progress indicator stays up until the callback, which hides it and shows the server
        // message whether or not isOk is true.
        showProgress("预约中……");
        RequestServer.decorationOffer(cityName, phone, acreage,
                styleId, styleName, 0, villageName, villageId, room, hall, toilet,
                vericode, new SimpleHttpCallBack() {
                    @Override
                    public void onCallBack(boolean isOk, String msg, Object obj) {
                        super.onCallBack(isOk, msg, obj);
                        hideProgress();
                        toast(msg);
                    }
                });
    }

    /**
     * 6000 * 10 = 60000 ms with a 1000 ms interval. The button label counts down from about 60s
     * while the button stays disabled, and onFinish restores the label and enables it again.
     */
    CountDownTimer timer = new CountDownTimer(6000 * 10, 1000) {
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
     * Reads the phone at confirm time, not when the dialog was opened, so edits made while the
     * dialog was open are used.
     */
    private void getVeriCode(String code, String key) {
        String phone = et_phone.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            toast("请输入手机号");
            return;
        }
        // The countdown starts before the request so the button is disabled at once. A failed
        // callback resets the label, re-enables the button and cancels the timer, so a retry is
        // possible at once.
        timer.start();
        // The image code and its key go as the last two arguments, pairing this request with the
        // picture fetched under the same key.
        RequestServer.sendCode(phone, 3, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isOk, String msg, Object obj) {
                super.onCallBack(isOk, msg, obj);
                toast(msg);
                if (!isOk) {
                    tv_get_vericode.setText("获取验证码");
                    tv_get_vericode.setEnabled(true);
                    timer.cancel();
                }
            }
        }, code, key);
    }

    /**
     * Routes three event names. Each accepts a result only when selectType is 1; a missing extra
     * reads as 0, so such events are ignored. Missing styleId or id extras store 0.
     */
    @Override
    public void onDefaultEvent(String eventName, Intent intent) {
        super.onDefaultEvent(eventName, intent);
        if ("select_city_action".equals(eventName)) {
            int selectType = intent.getIntExtra("selectType", 0);
            String cityName = intent.getStringExtra("select_city");
            if (selectType == 1) {
                tv_city.setText(cityName);
            }
        } else if ("select_style_action".equals(eventName)) {
            String style_name = intent.getStringExtra("style_name");
            int selectType = intent.getIntExtra("selectType", 0);
            if (selectType == 1) {
                styleId = intent.getIntExtra("styleId", 0);
                tv_style.setText(style_name);
            }
        } else if ("village".equals(eventName)) {
            String villageName = intent.getStringExtra("text");
            int selectType = intent.getIntExtra("selectType", 0);
            if (selectType == 1) {
                villageId = intent.getIntExtra("id", 0);
                tv_village.setText(villageName);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated, so events keep arriving until the
        // fragment itself is destroyed, not just its view.
        EventBus.getDefault().unregister(this);
    }
}
