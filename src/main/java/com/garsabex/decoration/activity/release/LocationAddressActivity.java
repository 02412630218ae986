/*
 * Lets the user pick a residential place from a map. It locates the device once and centres the
 * map on either the coordinates passed in or that fix. Each time the camera stops, it runs an AMap
 * POI search within 500 m of the map centre and lists the results. Pressing the search key in the
 * text box instead runs a keyword search across the passed city. The query and search objects are
 * shared fields replaced on every search, and data holds the latest non-empty result that getData
 * hands to the list. Tapping a row posts the chosen name, address and coordinates on EventBus and
 * closes the screen.
 */
package com.garsabex.decoration.activity.release;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.util.SoftkeyboardUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 选择位置地址
 */
public class LocationAddressActivity extends BravivioBaseSlidingActivity implements AMap.OnCameraChangeListener,
        AMapLocationListener, OnBravivioRecyclerDataListener<PoiItem>, PoiSearch.OnPoiSearchListener, LocationSource {
    public static final String EXTRA_CHOOSE_CITY = "choose_city";
    public static final String EXTRA_CHOOSE_LATITUDE = "choose_latitude";
    public static final String EXTRA_CHOOSE_LONGITUDE = "choose_longitude";

    /**
     * Latest non-empty POI page. onPoiSearched replaces it and getData serves it to the list, so a
     * search with no items leaves the previous rows in place.
     */
    List<PoiItem> data;
    private AMap aMap;
    /**
     * Created without a position by addPositionMarker. onCameraChangeFinish moves it to the screen
     * pixels of the map centre, and it stays null until the first location callback.
     */
    private Marker locationMarker;
    private MapView mapView;
    /**
     * Coordinates passed by the caller. 0,0 (the getDoubleExtra default) means none were passed,
     * and onLocationChanged then uses the device fix instead.
     */
    private double latitude, longitude;
    //声明AMapLocationClient类对象，定位发起端
    public AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象，定位参数
    public AMapLocationClientOption mLocationOption = null;
    //POI查询条件类
    private PoiSearch.Query query;
    //POI查询
    private PoiSearch poiSearch;

    /**
     * Last typed keyword; only non-empty text starts a keyword search.
     */
    private String searchResult;
    private String currCity;
    private EditText et_search;

    private BravivioRecyclerView<PoiItem> recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_address);
        setSlideEnable(false);
        // May be null when the caller passes no city. It is used as the city limit of both the
        // keyword and the nearby searches.
        currCity=getIntent().getStringExtra(EXTRA_CHOOSE_CITY);
        latitude=getIntent().getDoubleExtra(EXTRA_CHOOSE_LATITUDE,0);
        longitude=getIntent().getDoubleExtra(EXTRA_CHOOSE_LONGITUDE,0);
        mapView = (MapView) getView(R.id.map);

        // Privacy consent is recorded before initLocation constructs AMapLocationClient, which the
        // location SDK requires before a client can be created.
        AMapLocationClient.updatePrivacyShow(context, true, true);
        AMapLocationClient.updatePrivacyAgree(context, true);

        // 在创建时候调用必须调用，必须重写生命周期方法
        mapView.onCreate(savedInstanceState);// 此方法必须重写

            // The map is taken after mapView.onCreate, and initLocation below dereferences aMap,
            // so this must run first.
            if (aMap == null) {
                aMap = mapView.getMap();

        }
        // A failure during location setup is only printed; the views and listeners below are still
        // set up.
        try {
            //（1）定位
            initLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
        initData();
        initListener();
    }

    /**
     * Wires the map to this activity: camera-stop events go to onCameraChangeFinish, and as
     * LocationSource the map calls activate, which starts the client built here.
     * setMyLocationEnabled comes last so the client and its option exist when the map asks for
     * location.
     */
    private void initLocation() throws Exception {
        // 设置地图视角变化监听
        aMap.setOnCameraChangeListener(this);
        // 设置为true表示系统定位按钮显示并响应点击，false表示隐藏，默认是false
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setLocationSource(this);
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果：
        //该方法默认为false。
        mLocationOption.setOnceLocation(true);
        //获取最近3s内精度最高的一次定位结果：
        //设置setOnceLocationLatest(boolean b)接口为true，启动定位时SDK会返回最近3s内精度最高的一次定位结果。如果设置其为true，setOnceLocation(boolean b)接口也会被设置为true，反之不会，默认为false。
        mLocationOption.setOnceLocationLatest(true);

        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationListener(this);
        // With setOnceLocation and setOnceLocationLatest true, each startLocation yields one fix,
        // so onLocationChanged runs once per activation.
        mLocationClient.setLocationOption(mLocationOption);
        // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationEnabled(true);
    }

    /**
     * The list pulls rows through getData and draws them with getItemViewLayout and onRenderView
     * on this activity.
     */
    private void initView() {
        et_search = (EditText) getView(R.id.et_search);
        recyclerView= (BravivioRecyclerView<PoiItem>) getView(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    private void initData() {}
    private void initListener() {
        findViewById(R.id.ll_back).setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { //发送请求
                    SoftkeyboardUtils.closeKeyboard(LocationAddressActivity.this);
                    searchResult = textView.getText().toString();
                    // Empty text is ignored. Otherwise a new query of up to 20 items, limited to
                    // currCity, replaces the current one, and its results arrive in onPoiSearched.
                    if(StringUtils.isNotEmpty(searchResult)){
                        query = new PoiSearch.Query(searchResult, "住宅", currCity);
                        query.setPageSize(20);// 设置每页最多返回多少条poiitem
                        try {
                            poiSearch = new PoiSearch(context, query);
                        } catch (AMapException e) {
                            e.printStackTrace();
                        }
                        poiSearch.setOnPoiSearchListener(LocationAddressActivity.this);
                        poiSearch.searchPOIAsyn();
                    }

                }
                // Returning false leaves the key event to the editor's default handling, even
                // after a search.
                return false;
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_back:
                // 当前Activity销毁;
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Runs when the camera stops, including after the animation started by onLocationChanged. The
     * marker is moved to the screen point of the new centre. A query with an empty keyword and the
     * same category as the typed search is then bounded to a 500 m circle around that centre, so
     * every pan refreshes the list with nearby places.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        Point p = aMap.getProjection().toScreenLocation(cameraPosition.target);
        if (locationMarker != null) {
            locationMarker.setPositionByPixels(p.x, p.y);
        }
        LatLng target = cameraPosition.target;
        //根据周围地址  检索
        query = new PoiSearch.Query("", "住宅", currCity);
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        try {
            poiSearch = new PoiSearch(this, query);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(target.latitude, target.longitude), 500));
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * Called by the map once my-location is enabled. The progress shown here is closed by
     * hideProgress in onPoiSearched, reached by the nearby search that starts once the camera
     * settles.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        //启动定位
        mLocationClient.startLocation();
        showProgress("正在获取位置信息中，请稍后…");
    }

    @Override
    public void deactivate() {

    }

    /**
     * Caller coordinates win over the fix. With extras 0,0 the fix is used; with, say, 31.2,121.5
     * the map goes there instead. The camera animates to zoom 16 over 1000 ms, and the end of that
     * animation triggers the nearby search.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
       LatLng latLng=null;
        if(latitude==0 && longitude==0){
            latLng=new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        }else{
            latLng=new LatLng(latitude, longitude);
        }
        aMap.animateCamera(CameraUpdateFactory
                        .newLatLngZoom(latLng,16f), 1000,
                null);
        addPositionMarker(latLng);
    }

    /**
     * 添加移动标记
     *
     * @param latLng
     */
    private void addPositionMarker(LatLng latLng) {
        // The pin is centred on its anchor. No position is given here; it is set by pixels when
        // the camera stops.
        locationMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.purple_pin))));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 在activity执行onResume时执行mMapView.onResume()，实现地图生命周期管理
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 在activity执行onPause时执行mMapView.onPause()，实现地图生命周期管理
        mapView.onPause();

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        hideProgress();
        // Progress is hidden for every outcome. Only a result with a query and at least one item
        // replaces data, and loadData(1) then makes the list call getData, which serves it.
        if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
            List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
            if (poiItems.size() != 0) {
                data=poiItems;
                recyclerView.loadData(1);
            }
        }
    }

    @Override
    public void getData(int pageIndex, PageDataCallBack<PoiItem> pageDataCallBack) {
        // Calls back only when data holds items, whatever pageIndex is, so all results form a
        // single page.
        if(data!=null && data.size()>0){
            pageDataCallBack.loadData(data,true);
        }
    }

    @Override
    public int getItemViewLayout(PoiItem obj, int itemViewPosition, int itemViewType) {
        return R.layout.item_add_village_address;
    }

    @Override
    public void onRenderView(final PoiItem obj, int itemViewPosition, int itemViewType, BravivioViewHolder viewHolder) {
        // The POI title shows as the name and its snippet as the address.
        viewHolder.setTextView(R.id.tvVillageName, obj.getTitle());
        viewHolder.setTextView(R.id.tvAddress, obj.getSnippet());
        viewHolder.onClick(R.id.llVillageItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pick goes out as an Intent on the default EventBus, with
                // AddVillageActivity's address action under EXTRA_DO_ACTION and the snippet, title
                // and coordinates under its keys. finish then returns to the previous screen.
                Intent eventIntent=new Intent();
                eventIntent.putExtra("EXTRA_DO_ACTION",AddVillageActivity.EXTRA_ADRESS_ACTION);
                eventIntent.putExtra(AddVillageActivity.EXTRA_ADRESS,obj.getSnippet());
                eventIntent.putExtra(AddVillageActivity.EXTRA_VILLAGE_NAME,obj.getTitle());
                eventIntent.putExtra(AddVillageActivity.EXTRA_ADRESS_LATITUDE,obj.getLatLonPoint().getLatitude());
                eventIntent.putExtra(AddVillageActivity.EXTRA_ADRESS_LONGITUDE,obj.getLatLonPoint().getLongitude());
                EventBus.getDefault().post(eventIntent);
                finish();
            }
        });
    }
}
