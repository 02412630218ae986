/*
 * Collects a design-quote request (city, residential compound, layout, style, floor area and
 * phone), posts it with RequestServer.decorationOffer, and shows the returned result below the
 * form. The city, compound and style pickers are separate screens opened with select_type 2. They
 * report back through EventBus events to onDefaultEvent, which applies an event only when its
 * selectType is 2. The layout picker instead writes room, hall and toilet directly from its
 * callback. A phone number equal to the logged-in user's phone skips verification. Any other
 * number needs an image captcha and an SMS code, guarded by a 60-second countdown on the code
 * button.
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

/**
 * 设计师报价fragment
 * */
public class DesignofferDecorationFragment extends BravivioBaseFragment {

    private TextView tv_citys ; //所在城市
    private TextView tv_village;
    private TextView tv_housexing;  //户型
    private TextView tv_style;  //风格
    private EditText et_acreage;   //平米
    private EditText et_phone;
    private EditText et_vericode;
    private TextView tv_get_vericode;   //获取验证码
    private TextView tv_compute_result;
    private LinearLayout ll_vericode; //验证码 布局
    private LinearLayout ll_result;

    /**
     * Set once in initData from the logged-in user. Both the text watcher and compute compare the
     * typed phone against it; while it is null, every number needs a code.
     */
    private String userPhone;

    /**
     * Written only by the layout picker callback, so they stay 0 until a valid layout is chosen,
     * and are sent as-is to decorationOffer.
     */
    private int room,hall,toilet; //室 、厅、卫
    /**
     * Filled from the "village" event; stays 0 until a compound is picked.
     */
    private int villageId;
    private int styleId;//风格id

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.fragment_design_offer_decoration,null);
        return res;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered before any picker can be opened so their result events reach onDefaultEvent;
        // the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // initView must run first, because initData and initListener dereference the view fields
        // it assigns.
        initView();
        initData();
        initListener();

    }

    private void initView(){
        tv_citys = getView(R.id.tv_citys);
        tv_village = getView(R.id.tv_village);
        tv_housexing = getView(R.id.tv_housexing);
        tv_style = getView(R.id.tv_style);

        tv_get_vericode = getView(R.id.tv_get_vericode);
        tv_compute_result = getView(R.id.tv_compute_result);

        et_acreage = getView(R.id.et_acreage);
        et_phone = getView(R.id.et_phone);
        et_vericode = getView(R.id.et_vericode);

        ll_vericode = getView(R.id.ll_vericode);
        ll_result = getView(R.id.ll_result);
    }

    private void initData(){
        // Prefills the city from the shared request parameter "city", cast to String.
        tv_citys.setText((String) OKHttpUtils.getFinalParams("city"));
        UserEntity user = AppUserInfo.getUser();
        // With no logged-in user, userPhone stays null and the code row keeps the visibility set
        // in the layout.
        if (user != null){
            userPhone = user.getUserPhone();
            et_phone.setText(userPhone);
            // A known account phone hides the code row, since compute then sends "-1" instead of a
            // code.
            if (StringUtils.isNotEmpty(userPhone))
                ll_vericode.setVisibility(View.GONE);
            else
                ll_vericode.setVisibility(View.VISIBLE);
        }
    }

    private void initListener(){
        findViewById(R.id.ll_select_city).setOnClickListener(this);
        findViewById(R.id.ll_select_village).setOnClickListener(this);
        findViewById(R.id.ll_select_hx).setOnClickListener(this);
        findViewById(R.id.ll_select_style).setOnClickListener(this);
        findViewById(R.id.btn_compute).setOnClickListener(this);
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
                // Acts only when both the typed text and userPhone are non-empty, so clearing the
                // field leaves the row as it was. For example, editing one digit of the stored
                // number shows the row; typing it back exactly hides it again.
                if (StringUtils.isNotEmpty(s.toString()) && StringUtils.isNotEmpty(userPhone)){
                    if (s.toString().equals(userPhone)){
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
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_select_city:
                SoftkeyboardUtils.closeKeyboard(getActivity());
                // select_type 2 tags this request so the city event sent back carries selectType 2
                // and is accepted below.
                getActivity(ProvinceActivity.class)
                        .putExtra("type",false)
                        .putExtra("select_type",2)
                        .startActivity();
                break;
            case R.id.ll_select_village://选择小区
                SoftkeyboardUtils.closeKeyboard(getActivity());
                // Stops here when goLogin returns false, that is, when the user is not logged in.
                if (!AppUserInfo.goLogin(context)){
                    return;
                }
                // The compound list is fetched per city, so a city must already be shown.
                if (StringUtils.isEmpty(tv_citys.getText().toString())) {
                    toast("请选择您所在的城市");
                    return;
                }
                getActivity(VillageActvity.class)
                        .putExtra("city",tv_citys.getText().toString())
                        .putExtra("page_title","小区(商业)")
                        .putExtra("select_type",2)
                        .startActivity();
                break;
            case R.id.ll_select_hx://选择户型
                SoftkeyboardUtils.closeKeyboard(getActivity());
                CustomPickerView.getInstance().showHouseType(context, new OnHouseTypeSelectedListener() {
                    @Override
                    public void selected(String room_value, String room_unit, String hall_value, String hall_unit, String toilet_value, String toilet_unit) {
                        // A room value of "-1" marks an invalid choice; the previous room, hall
                        // and toilet values are kept.
                        if (room_value.equals("-1")){
                            toast("请选择正确的户型");
                            return;
                        }
                        room = Integer.valueOf(room_value);
                        hall = Integer.valueOf(hall_value);
                        toilet = Integer.valueOf(toilet_value);
                        // The label joins the unit strings and drops the hall part while it still
                        // reads "请选择", e.g. "3室" + "" + "2卫" gives "3室2卫".
                        tv_housexing.setText(room_unit+(hall_unit.equals("请选择")?"":hall_unit)+toilet_unit);
                    }
                });
                break;
            case R.id.ll_select_style: //选择风格
                SoftkeyboardUtils.closeKeyboard(getActivity());
                getActivity(DecorationStyleActivity.class)
                        .putExtra("target_type",1)
                        .putExtra("select_type",2)
                        .startActivity();
                break;
            case R.id.btn_compute: //提交计算
                compute();
                break;
            case R.id.tv_get_vericode: //获取验证码
                // The current time in milliseconds becomes the key that ties the captcha image to
                // the later SMS request.
                showImgCode(System.currentTimeMillis()+"");
                break;
        }
    }
    /**
     * Shows a non-cancelable captcha dialog. Its image view is stored on the host
     * DesignOfferActivity so that activity's getImageCode can fill it. The first image is loaded
     * at the end, and tapping the image reloads it with the same key. Confirm sends the typed
     * captcha to getVeriCode and closes the dialog, while Cancel closes it without sending. The
     * host must be a DesignOfferActivity for the casts to hold.
     */
    private void showImgCode(String key){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view2 = View.inflate(getContext(), R.layout.dailog_img_code, null);
        ImageView img = view2.findViewById(R.id.img_code);
        EditText code = view2.findViewById(R.id.et_code);
        ((DesignOfferActivity)getContext()).img = img;

        builder.setView(view2);
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.show();
        view2.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        view2.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open until something is typed; the value is trimmed before it
                // is sent.
                if (!code.getText().toString().isEmpty()){
                    getVeriCode(code.getText().toString().trim(),key);
                    alertDialog.dismiss();
                }else {
                    toast("请输入图形验证码");
                }
            }
        });
        ((DesignOfferActivity)getContext()).img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DesignOfferActivity)getContext()).getImageCode("https://backend.example/",key);
            }
        });
        ((DesignOfferActivity)getContext()).getImageCode("https://backend.example/",key);
    }

    /**
     * Checks the fields in the order the form shows them. The first empty one gets a toast and
     * aborts, so at most one message appears per tap. Only emptiness is checked, not format or
     * range.
     */
    private void compute(){
        String citys = tv_citys.getText().toString();
        String village = tv_village.getText().toString();
        String acreage = et_acreage.getText().toString();
        String housexing = tv_housexing.getText().toString();
        String style = tv_style.getText().toString();
        String phone = et_phone.getText().toString();
        String vericode = et_vericode.getText().toString();

        if (StringUtils.isEmpty(citys)) {
            toast("请选择您所在的城市");
            return;
        }
        if (StringUtils.isEmpty(village)) {
            toast("请选择小区(商业)");
            return;
        }
        if (StringUtils.isEmpty(acreage)) {
            toast("请输入您的房屋面积");
            return;
        }
        if (StringUtils.isEmpty(housexing)) {
            toast("请选择您家的户型");
            return;
        }
        if (StringUtils.isEmpty(style)) {
            toast("请选择您的装修风格");
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            toast("请输入您的手机号");
            return;
        }
        // A typed phone equal to the account phone sends "-1" as the code. With userPhone null,
        // equals is false and a typed code is required.
        if (phone.equals(userPhone))
            vericode = "-1";
        else {
            if (StringUtils.isEmpty(vericode)) {
                toast("请填写验证码");
                return;
            }
        }

        // The progress indicator is hidden in the callback whether the request succeeded or not.
        showProgress("计算中……");
        RequestServer.decorationOffer(citys, phone, acreage, styleId, style, 1, village, villageId, room, hall, toilet, vericode, new SimpleHttpCallBack(){
            @Override
            public void onCallBack(boolean rs, String message, Object jsonData) {
                super.onCallBack(rs, message, jsonData);
                hideProgress();
                // The server message is toasted in both outcomes; the result row appears only on
                // success.
                toast(message);
                if (rs){
                    // The result text is the response data's toString.
                    tv_compute_result.setText(jsonData.toString());
                    ll_result.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Counts down 60 seconds in 1-second ticks. With 45000 ms left the button reads "45s". It
     * stays disabled while ticking and is re-enabled with its original text in onFinish.
     */
    CountDownTimer timer = new CountDownTimer(1000*60,1000){

        @Override
        public void onTick(long millisUntilFinished) {
            tv_get_vericode.setText(millisUntilFinished/1000+"s");
            tv_get_vericode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            tv_get_vericode.setText("获取验证码");
            tv_get_vericode.setEnabled(true);
        }
    };

    /**
     * Starts the countdown before the request so the button locks at once; a failed request undoes
     * that. The captcha and key from the dialog are sent with the phone.
     */
    private void getVeriCode(String captcha,String key){
        String phone = et_phone.getText().toString();
        // An empty phone returns before the timer starts, so the button stays usable.
        if (StringUtils.isEmpty(phone)){
            toast("请输入手机号");
            return;
        }
        timer.start();
        RequestServer.sendCode(phone, 4, new SimpleHttpCallBack(){
            @Override
            public void onCallBack(boolean rs, String message, Object jsonData) {
                super.onCallBack(rs, message, jsonData);
                toast(message);
                // Restores the same state onFinish sets, and cancels the timer so no later tick
                // disables the button again.
                if (!rs) {//请求接口失败 还原获取验证码
                    tv_get_vericode.setText("获取验证码");
                    tv_get_vericode.setEnabled(true);
                    timer.cancel();
                }
            }
        },captcha ,key);
    }

    @Override
    public void onDefaultEvent(String event, Intent intent) {
        super.onDefaultEvent(event, intent);
        // Each of the three events is applied only when its selectType is 2, ignoring selections
        // made for other screens.
        if ("select_city_action".equals(event)) { //选择城市
            int selectType = intent.getIntExtra("selectType",0);
            String selectCity = intent.getStringExtra("select_city");
            if (selectType == 2)
                tv_citys.setText(selectCity);
        } else if ("select_style_action".equals(event)) {
            String styleName = intent.getStringExtra("style_name");
            int _selectType = intent.getIntExtra("selectType",0);
            if (_selectType == 2) {
                // The style id is stored with its name; compute sends both.
                styleId = intent.getIntExtra("styleId",0);
                tv_style.setText(styleName);
            }
        } else if ("village".equals(event)) { //选择小区
            int id = intent.getIntExtra("id",0);
            String name = intent.getStringExtra("text");
            int selectType = intent.getIntExtra("selectType",0);
            if (selectType == 2) {
                // The compound id and name are set together so the id sent matches the name shown.
                villageId = id;
                tv_village.setText(name);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber that onActivityCreated registered.
        EventBus.getDefault().unregister(this);
    }
}
