/*
 * Lists provinces fetched from the server and opens CityActivity for the one tapped, passing its
 * name and id plus the select type this screen received. A top row shows the city held in the
 * shared request parameters and can be hidden through the intent. Its locate button asks for both
 * location permissions and gets a fix, then posts an Intent carrying tab1_data_action and the
 * located city on EventBus before closing. onDefaultEvent closes this screen on tab1_data_action
 * or select_city_action, so it does not stay behind once a city is chosen further on.
 */
package com.garsabex.decoration.activity.tab1;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.base.map.listener.OnBravivioLocationListener;
import com.bravivio.base.map.utils.BravivioMapUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.ProvinceEntity;
import com.garsabex.decoration.fragment.CityActivity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProvinceActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<ProvinceEntity> {

    private BravivioRecyclerView<ProvinceEntity> recyclerView;
    private TextView tv_current_city;
    private LinearLayout ll_top_location;

    /**
     * Boolean extra, default true, that decides whether the current-location row is shown;
     * CityActivity receives the same key as the int 0 (shown) or 1 (hidden).
     */
    public static final String EXTRA_TARGET_TYPE = "type";
    private boolean isShowTopLocation = true;
    /**
     * Int extra, default 1, passed on unchanged to CityActivity.
     */
    public static final String EXTRA_SELECT_TYPE = "select_type";
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province);
        isShowTopLocation = getIntent().getBooleanExtra(EXTRA_TARGET_TYPE,true);
        type = getIntent().getIntExtra(EXTRA_SELECT_TYPE,1);
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_current_city = getView(R.id.tv_current_city);
        ll_top_location = getView(R.id.ll_top_location);
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "省份", false);
        // Shows the city currently held in the shared request parameters, not a fresh location
        // fix.
        tv_current_city.setText(String.valueOf(OKHttpUtils.getFinalParams("city")));
        if (isShowTopLocation == false){
            ll_top_location.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
        findViewById(R.id.tv_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XXPermissions.with(ProvinceActivity.this)
                        .permission(Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // Location starts only when every requested permission was
                                // granted; a partial grant shows the alert instead.
                                if(all){//全部权限授予
                                    BravivioMapUtils.getInstance(context)
                                            .startLocation(new OnBravivioLocationListener() {
                                                @Override
                                                public void onLocation(final AMapLocation aMapLocation) {
                                                    Log.e("AMapLocation", aMapLocation + "");
                                                    // Only a non-null result with error code 0 is
                                                    // posted. On any other result nothing is sent and
                                                    // the screen stays open.
                                                    if(aMapLocation != null && aMapLocation.getErrorCode() == 0){
                                                        Intent intent = new Intent();
                                                        // Receivers read the action from EXTRA_DO_ACTION and
                                                        // the city name from location_city.
                                                        intent.putExtra("EXTRA_DO_ACTION", "tab1_data_action");
                                                        intent.putExtra("location_city", aMapLocation.getCity());
                                                        EventBus.getDefault().post(intent);
                                                        finish();
                                                    }
                                                }
                                            });
                                }else {
                                    alert("用户拒绝" + "如需使用位置权限请前往设置里打开权限!");
                                }
                            }
                        });
            }
        });
    }

    /**
     * desc: android 6.0 以上动态获取权限
     * @param locationListener
     */
    public void location2(final OnBravivioLocationListener locationListener) {
        // When both permissions are already granted location starts at once; otherwise the
        // request below brings up a prompt, and location starts once it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            BravivioMapUtils.getInstance(context).startLocation(locationListener);
        } else {
            rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest
                    .permission.ACCESS_FINE_LOCATION)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) {
                            // A false result leaves the listener uncalled, so callers get no
                            // callback when permission is refused.
                            if (aBoolean) {
                                BravivioMapUtils.getInstance(context).startLocation(locationListener);
                            }
                        }
                    });
        }
    }

    @Override
    public void getData(int pageIndex, final PageDataCallBack<ProvinceEntity> callBack) {
        RequestServer.province(new SimpleHttpCallBack<List<ProvinceEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<ProvinceEntity> provinceEntities) {
                super.onCallBackEntity(isSuccess, message, provinceEntities);
                // Called on success and failure alike, passing page 1 with whatever list the
                // callback received.
                callBack.loadData(1,provinceEntities,true);
            }
        });
    }

    @Override
    public int getItemViewLayout(ProvinceEntity itemEntity, int position, int viewType) {
        return R.layout.item_province;
    }

    @Override
    public void onRenderView(final ProvinceEntity obj, int position, int viewType, BravivioViewHolder holder) {
        holder.setTextView(R.id.tv_province, obj.getProvince());
        holder.onClick(R.id.ll_province, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two branches differ only in the target type: 0 when the location row is
                // shown here, 1 when it is hidden.
                if (isShowTopLocation){
                    getActivity(CityActivity.class)
                            .putExtra("selected_province", obj.getProvince())
                            .putExtra("province_id", obj.getProvinceId())
                            .putExtra(EXTRA_TARGET_TYPE, 0)
                            .putExtra(EXTRA_SELECT_TYPE, type)
                            .startActivity();
                }else {
                    getActivity(CityActivity.class)
                            .putExtra("selected_province", obj.getProvince())
                            .putExtra("province_id", obj.getProvinceId())
                            .putExtra(EXTRA_TARGET_TYPE, 1)
                            .putExtra(EXTRA_SELECT_TYPE, type)
                            .startActivity();
                }

            }
        });
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        // Finishing here takes this screen off the back stack after a location fix or a city
        // choice further on.
        if ("tab1_data_action".equals(action) || "select_city_action".equals(action)) {
            finish();
        }
    }
}
