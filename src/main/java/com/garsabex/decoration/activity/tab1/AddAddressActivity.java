/*
 * Form for creating or editing a shipping address. An optional ShopAddressEntity extra switches it
 * to edit mode: the fields are prefilled, the delete row is shown, and the stored code and id are
 * kept for the server calls. The region picker writes province, city and area into fields that
 * add() later submits. add() checks the inputs in order, then calls either editUserAddress or
 * addUserAddress, and on success finishes and posts an EventBus string.
 */
package com.garsabex.decoration.activity.tab1;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.ShopAddressEntity;
import com.garsabex.decoration.helper.listener.OnClickSelectedListener;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;
import com.garsabex.decoration.util.SoftkeyboardUtils;
import com.garsabex.decoration.view.CustomPickerView;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 添加收货地址
 */
public class AddAddressActivity extends BravivioBaseSlidingActivity {

    public static final String EXTRA_EDIT_DATA = "edit";
    public static final String EXTRA_ISADD_ISEDIT = "isType";

    private EditText et_name;
    private EditText et_phone;
    private EditText et_small_address;
    private TextView tv_big_address;
    private ImageView img_default;
    private LinearLayout ll_delete;

    private ShopAddressEntity addressEntity;
    private String addressCode;
    /**
     * Toggled between 0 and 1 by the set-default row. 0 is paired with the icon_check image and 1
     * with icon_uncheck, and add() only submits while it is 0.
     */
    private int isDefault = 0;
    /**
     * Used only to build the event name posted after a successful add, e.g. 1 gives "addoredite1".
     */
    private int type;
    private int addressId;
    /**
     * Set only by the picker callback. Edit mode fills just the displayed region text, so these
     * stay null unless the user picks a region again.
     */
    private String province;
    private String city;
    private String area;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        type = getIntent().getIntExtra(EXTRA_ISADD_ISEDIT, 0);
        addressEntity = (ShopAddressEntity) getIntent().getSerializableExtra(EXTRA_EDIT_DATA);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_name = getView(R.id.et_name);
        et_phone = getView(R.id.et_phone);
        et_small_address = getView(R.id.et_small_address);
        tv_big_address = getView(R.id.tv_big_address);
        img_default = getView(R.id.img_default);
        ll_delete = getView(R.id.ll_delete);

    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "添加收货地址", false);
        // A non-null entity means edit mode. addressCode is kept for deletion and addressId for
        // the edit request.
        if (addressEntity != null) {
            ll_delete.setVisibility(View.VISIBLE);
            et_name.setText(addressEntity.getName());
            et_phone.setText(addressEntity.getPhone());
            tv_big_address.setText(addressEntity.getArea());
            et_small_address.setText(addressEntity.getAddress());
            addressCode = addressEntity.getAddressCode();
            addressId = addressEntity.getAddressId();
            isDefault = addressEntity.getIsDefault();
            if (isDefault == 0) {
                img_default.setImageResource(R.mipmap.icon_check);
            } else {
                img_default.setImageResource(R.mipmap.icon_uncheck);
            }
        }

    }

    private void initListener() {
        findViewById(R.id.ll_big_address).setOnClickListener(this);
        findViewById(R.id.ll_set_default).setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);
        ll_delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_delete://删除地址
                deleteAddress();
                break;
            case R.id.ll_set_default://是否设置默认
                if (isDefault == 0) {
                    isDefault = 1;
                    img_default.setImageResource(R.mipmap.icon_uncheck);
                } else {
                    isDefault = 0;
                    img_default.setImageResource(R.mipmap.icon_check);
                }
                break;
            case R.id.ll_big_address: //大地址点击
                // The keyboard is closed first so it does not stay open over the picker.
                SoftkeyboardUtils.closeKeyboard(this);
                CustomPickerView.getInstance().showCityPickerView(context, new OnClickSelectedListener() {
                    @Override
                    public void cityInfo(String provinceId, String provinceName, String cityId, String cityName, String countyId, String countyName) {
                        AddAddressActivity.this.province = provinceName;
                        AddAddressActivity.this.city = cityName;
                        AddAddressActivity.this.area = countyName;
                        // When province and city share a name the city is left out, so a province
                        // "X", city "X" and county "Y" display as "XY" instead of "XXY".
                        if (provinceName.equals(cityName)) {
                            tv_big_address.setText(provinceName + countyName);
                        } else {
                            tv_big_address.setText(provinceName + cityName + countyName);
                        }

                    }
                });
                break;
            case R.id.btn_add://提交
                add();
                break;

        }
    }

    /**
     * 删除地址
     */
    private void deleteAddress() {

        // There is no progress dialog or toast here. On failure the screen simply stays open, and
        // on success it closes and posts "refreshList".
        RequestServer.deteleAddress(addressCode, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object data) {
                super.onCallBack(isSuccess, message, data);
                if (isSuccess) {
                    finish();
                    EventBus.getDefault().post("refreshList");
                }
            }
        });
    }

    /**
     * 提交
     */
    private void add() {
        String name = et_name.getText().toString();
        String phone = et_phone.getText().toString();
        String bigAddress = tv_big_address.getText().toString();
        String smallAddress = et_small_address.getText().toString();
        // Only the first failing check shows a toast, and nothing is sent until every check
        // passes, including isDefault being 0.
        if (StringUtils.isEmpty(name)) {
            toast("请填写收货人姓名");
        } else if (StringUtils.isEmpty(phone)) {
            toast("请填写收货人手机号");
        } else if (StringUtils.isEmpty(bigAddress)) {
            toast("请选择收货人所在地区");
        } else if (StringUtils.isEmpty(smallAddress)) {
            toast("请填写收货人详细地址");
        } else if (isDefault == 1) {
            toast("请设置默认地址");
        } else {
            // Edit mode identifies the record by addressId. On success it posts "editSuccess",
            // whereas a new address posts "addoredite" plus the launch type.
            if (addressEntity != null) {
                RequestServer.editUserAddress(addressId, name, phone, province, city, area, smallAddress, isDefault, new SimpleHttpCallBack() {
                    @Override
                    public void onCallBack(boolean isSuccess, String message, Object data) {
                        super.onCallBack(isSuccess, message, data);
                        toast(message);
                        if (isSuccess) {
                            finish();
                            EventBus.getDefault().post("editSuccess");
                        }
                    }
                });
            } else {
                RequestServer.addUserAddress(name, phone, province, city, area, smallAddress, isDefault, new SimpleHttpCallBack() {
                    @Override
                    public void onCallBack(boolean isSuccess, String message, Object data) {
                        super.onCallBack(isSuccess, message, data);
                        toast(message);
                        if (isSuccess) {
                            finish();
                            EventBus.getDefault().post("addoredite" + type);
                        }
                    }
                });
            }
        }


    }
}
