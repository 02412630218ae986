/*
 * Collects a new residential community and submits it. The region picker stores province, city and
 * district names and codes, then starts a POI search for that city. Its first hit supplies
 * currentCity and a centre coordinate. Tapping the name row passes these to
 * LocationAddressActivity. The chosen name, address and coordinates come back through
 * onDefaultEvent. Confirm checks that the three visible fields are filled, sends everything to
 * RequestServer.customVillage, and on success posts an Intent on EventBus and finishes.
 */
package com.garsabex.decoration.activity.release;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration.R;
import com.garsabex.decoration.helper.listener.OnClickSelectedListener;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;
import com.garsabex.decoration.util.ToastUtils;
import com.garsabex.decoration.view.CustomPickerView;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class AddVillageActivity extends BravivioBaseSlidingActivity implements PoiSearch.OnPoiSearchListener {

    // 定义搜索返回Action,DATA地址
    public static String EXTRA_ADRESS_ACTION = "adress_action";
    /**
     * onDefaultEvent matches the action key above and reads these extras from the event intent.
     */
    public static String EXTRA_ADRESS = "adress";
    public static String EXTRA_ADRESS_LATITUDE = "adress_latitude";
    public static String EXTRA_ADRESS_LONGITUDE = "adress_longitude";
    public static String EXTRA_VILLAGE_NAME = "village_name";

    private TextView tvVillageArea, tvVillageName;
    private EditText etVillageAddress;
    /**
     * All six region fields are written together by the picker callback, and confirm sends them to
     * the server.
     */
    private String villageCity;
    private String villageCityId;
    private String villageArea;
    private String villageAreaId;
    private String villageProvince;
    private String villageProvinceId;
    /**
     * Filled only by onPoiSearched. They stay null and 0.0 until a search returns a result.
     */
    private String currentCity;
    private double currentLatitude;
    private double currentLongitude;
    /**
     * Filled only by onDefaultEvent. They default to 0.0 when the event lacks coordinate extras.
     */
    private double latitude;
    private double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_village);
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tvVillageArea = (TextView) getView(R.id.tvVillageArea);
        tvVillageName = (TextView) getView(R.id.tvVillageName);
        etVillageAddress = (EditText) getView(R.id.etVillageAddress);

    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "添加小区(商业)", false);
    }

    private void initListener() {
        findViewById(R.id.llVillageArea).setOnClickListener(this);
        findViewById(R.id.llVillageName).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llVillageArea:
                // Picking a region overwrites all region fields and starts a new centre search for
                // the chosen city name.
                CustomPickerView.getInstance().showCityPickerView(context, new OnClickSelectedListener() {
                    @Override
                    public void cityInfo(String pCode, String pName,String cCode, String cName, String areaCode, String areaName) {
                        villageCity = cName;
                        villageCityId = cCode;
                        villageArea = areaName;
                        villageAreaId = areaCode;
                        villageProvince = pName;
                        villageProvinceId = pCode;
                        tvVillageArea.setText(pName + cName + areaName);
                        searchCity(cName);
                    }
                });
                break;

            case R.id.llVillageName:
                // An empty area text means no region was picked. currentCity can still be null
                // here if the search has not returned or found nothing.
                if (StringUtils.isEmpty(tvVillageArea.getText().toString())) {
                    toast("请选择城市");
                    return;
                }
                getActivity(LocationAddressActivity.class).putExtra("choose_city", currentCity).putExtra("choose_latitude", currentLatitude)
                        .putExtra("choose_longitude", currentLongitude).startActivity();
                break;

            case R.id.btn_confirm:
                confirm();
                break;
            default:
                break;
        }
    }

    private void confirm() {
        final String villageName = tvVillageName.getText().toString();
        // This local hides the field of the same name. The request therefore gets the combined
        // province, city and district text shown on screen, not the area name alone.
        String villageArea = tvVillageArea.getText().toString();
        String villageAddress = etVillageAddress.getText().toString();

        // Name and address are filled by the address event. The address text can also be typed in
        // directly.
        if (StringUtils.isEmpty(villageName)) {
            ToastUtils.showToastLong(context, "请输入小区名称");
            return;
        }
        if (StringUtils.isEmpty(villageArea)) {
            ToastUtils.showToastLong(context, "请选择所在地区");
            return;
        }
        if (StringUtils.isEmpty(villageAddress)) {
            ToastUtils.showToastLong(context, "请输入详细地址");
            return;
        }

        // hideProgress runs in the callback on both success and failure, and the server message is
        // toasted either way.
        showProgress("上传中……");
        RequestServer.customVillage(villageName, villageAddress, longitude, latitude, villageCity, villageCityId, villageArea, villageAreaId, villageProvince, villageProvinceId, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSucess, String message, Object resultEntity) {
                super.onCallBack(isSucess, message, resultEntity);
                hideProgress();
                ToastUtils.showToastLong(context, message);
                if (isSucess) {
                    // The success event carries the action "villageAction" and the name, so
                    // listeners elsewhere can pick up the new community.
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_DO_ACTION", "villageAction");
                    intent.putExtra("villageName", villageName);
                    EventBus.getDefault().post(intent);
                    finish();
                }
            }
        });
    }

    private void searchCity(String city) {
        // The search uses an empty keyword with a category in the given city. Only two items are
        // asked for, and only the first is used.
        PoiSearch.Query query = new PoiSearch.Query("", "小区", city);
        query.setPageSize(2); // 设置每页最多返回多少条poiitem
        PoiSearch poiSearch = null; //构造 PoiSearch 对象，并设置监听。
        try {
            // If the constructor throws, the search is skipped and the previous city centre is kept.
            poiSearch = new PoiSearch(context, query);
        } catch (AMapException e) {
            e.printStackTrace();
            return;
        }
        // The result is delivered to onPoiSearched through the listener set on the next line.
        poiSearch.searchPOIAsyn();
        poiSearch.setOnPoiSearchListener(this);

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // A null result or an empty list leaves the previous centre. For example, picking city A,
        // then city B with no hits keeps A's coordinates for the address screen.
        ArrayList<PoiItem> pois = poiResult == null ? null : poiResult.getPois();
        if (pois != null && pois.size() > 0) {
            currentCity = pois.get(0).getCityName();
            currentLatitude = pois.get(0).getLatLonPoint().getLatitude();
            currentLongitude = pois.get(0).getLatLonPoint().getLongitude();
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onDefaultEvent(String eventAction, Intent eventIntent) {
        super.onDefaultEvent(eventAction, eventIntent);
        // Only the address action is handled. An intent without extras is ignored, so the name and
        // address fields keep their old text.
        if (EXTRA_ADRESS_ACTION.equals(eventAction)) {
            if (eventIntent.getExtras() != null) {
                String address = eventIntent.getStringExtra(EXTRA_ADRESS);
                String villageName = eventIntent.getStringExtra(EXTRA_VILLAGE_NAME);
                latitude = eventIntent.getDoubleExtra(EXTRA_ADRESS_LATITUDE, 0.0);
                longitude = eventIntent.getDoubleExtra(EXTRA_ADRESS_LONGITUDE, 0.0);
                etVillageAddress.setText(address);
                tvVillageName.setText(villageName);
            }
        }

    }
}
