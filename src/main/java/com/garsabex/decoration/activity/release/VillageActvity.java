/*
 * Lists residential communities from the server for the user to pick. It waits for a one-shot
 * device location, then loads the list for those coordinates and the given city, optionally
 * filtered by a typed or event-supplied name. Searches and events only set searchResult and reload
 * page 1, while getData sends the current search text, coordinates and city together. Tapping a
 * row posts its id, name, area, address and coordinates on EventBus with the launch select type,
 * then closes the screen.
 */
package com.garsabex.decoration.activity.release;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.android.base.views.list.BravivioViewTypeEnum;
import com.bravivio.base.map.listener.OnBravivioLocationListener;
import com.bravivio.base.map.utils.BravivioMapUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.VillageInfoEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 选择小区
 */
public class VillageActvity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<VillageInfoEntity>, TextView.OnEditorActionListener {
    private BravivioSwipeRefreshRecyclerView<VillageInfoEntity> recyclerView;

    public static final String EXTRA_LOCATION_CITY = "city";
    public static final String EXTRA_PAGE_TITEL = "page_title";
    /**
     * Read once in onCreate (0 when missing) and only echoed back in the pick event.
     */
    public static final String EXTRA_SELECT_TYPE="select_type";
    private EditText et_search;
    /**
     * City name from the launching intent, sent unchanged with every request.
     */
    private String city;
    /**
     * Stays 0 until a successful fix; loading waits for the location's answer.
     */
    private double latitude;
    private double longitude;
    //搜索
    private String searchResult;
    private String pageTitle;
    private int selectType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_village_actvity);
        city = getIntent().getStringExtra(EXTRA_LOCATION_CITY);
        pageTitle=getIntent().getStringExtra(EXTRA_PAGE_TITEL);
        selectType=getIntent().getIntExtra(EXTRA_SELECT_TYPE,0);
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (BravivioSwipeRefreshRecyclerView<VillageInfoEntity>) getView(R.id.recyclerView);
        et_search= (EditText) getView(R.id.et_search);
        // Auto-loading is off so the list does not request data before the location callback sets
        // the coordinates; initData turns it back on there.
        recyclerView.setAutoLoad(false);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, pageTitle, false);
        recyclerView.setBottomFinalCount(1);
        // The callback enables auto-load and loads page 1 whether the fix succeeded, failed or
        // came back null. The list therefore always appears, with 0,0 coordinates in the failing
        // cases.
        BravivioMapUtils.getInstance(context).startLocation(new OnBravivioLocationListener() {
            @Override
            public void onLocation(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    // A failed fix (non-zero error code) keeps the coordinates at 0; the list
                    // loads either way.
                    if (amapLocation.getErrorCode() == 0) {
                        latitude=amapLocation.getLatitude();
                        longitude=amapLocation.getLongitude();
                    }
                }
                recyclerView.setAutoLoad(true);
                recyclerView.loadData(1);
            }
        });
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
        et_search.setOnEditorActionListener(this);
        findViewById(R.id.ll_add_village).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_add_village:
                getActivity(AddVillageActivity.class).startActivity();
                break;
        }
    }

    @Override
    public void getData(final int pageIndex, final PageDataCallBack<VillageInfoEntity> pageDataCallBack) {
        // pageIndex is not sent. Each request uses the search text (null until a search or event
        // sets it), the coordinates and the city. The callback always reports page 1 with the
        // returned list, whether success is true or not.
        RequestServer.showVillage(searchResult, latitude, longitude, city, new SimpleHttpCallBack<List<VillageInfoEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<VillageInfoEntity> villageInfoEntities) {
                super.onCallBackEntity(success, msg, villageInfoEntities);
                pageDataCallBack.loadData(1, villageInfoEntities, true);
            }
        });
    }

    @Override
    public int getItemViewLayout(VillageInfoEntity obj, int itemViewPosition, int itemViewType) {
        // The final bottom row type gets its own layout; every other type is drawn as a community
        // row.
        if (itemViewType == BravivioViewTypeEnum.FinalBottomView.ordinal()) {
            return R.layout.item_bottom_view;
        } else {
            return R.layout.item_village_view;
        }
    }

    @Override
    public void onRenderView(final VillageInfoEntity obj, int itemViewPosition, int itemViewType, BravivioViewHolder viewHolder) {
        // A null item renders nothing and gets no click handler.
        if (obj != null) {
            // A null or empty name shows as an empty string.
            viewHolder.setTextView(R.id.tvSmallLease, StringUtils.isNoneEmpty(obj.getVillageName()) ? obj.getVillageName() : "");
            viewHolder.onClick(R.id.llSmallLease, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //选择item
                    Intent eventIntent = new Intent();
                    // The pick is sent as an Intent on the default EventBus under the village
                    // action, carrying the selectType received at launch, and the screen then
                    // closes.
                    eventIntent.putExtra("EXTRA_DO_ACTION", "village");
                    eventIntent.putExtra("text", obj.getVillageName());
                    eventIntent.putExtra("id", obj.getVillageId());
                    eventIntent.putExtra("area", obj.getVillageArea());
                    eventIntent.putExtra("areaId", obj.getVillageAreaId());
                    eventIntent.putExtra("address", obj.getVillageAddress());
                    eventIntent.putExtra("latitude", obj.getVillageLat());
                    eventIntent.putExtra("longitude", obj.getVillageLng());
                    eventIntent.putExtra("selectType", selectType);
                    EventBus.getDefault().post(eventIntent);
                    finish();
                }
            });
        }

    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the search key acts. The text, even when empty, becomes the filter and the list
        // reloads from page 1, and returning false keeps the editor's default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH){
            //执行搜索
            searchResult=textView.getText().toString();
            recyclerView.loadData(1);
        }
        return false;
    }

    @Override
    public void onDefaultEvent(String action, Intent data) {
        super.onDefaultEvent(action, data);
        // A villageAction event fills the search box with its villageName and reloads the list
        // with that name as the filter, the same path a typed search takes.
        if("villageAction".equals(action)){
            searchResult=data.getStringExtra("villageName");
            et_search.setText(searchResult);
            recyclerView.loadData(1);
        }
    }
}
