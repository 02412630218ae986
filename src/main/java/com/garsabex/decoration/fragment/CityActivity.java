/*
 * Lists the cities of one province and hands the tapped one back to the caller through EventBus.
 * The province id and title, the mode (type) and the caller's select_type all come from the
 * starting intent. The whole list arrives from the server in one request. A tap builds an Intent
 * carrying an EXTRA_DO_ACTION string and the city, posts that Intent itself as the event, and
 * closes this screen.
 */
package com.garsabex.decoration.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab1.ProvinceActivity;
import com.garsabex.decoration.entity.CityEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 城市: the cities of the province chosen in ProvinceActivity. With type 0 (the home tab's city)
 * the chosen city becomes the global "city" parameter and goes out as "tab1_data_action"; with
 * type 1 it is only reported as "select_city_action" together with the caller's select_type.
 * Both events also close ProvinceActivity.
 */
public class CityActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<CityEntity> {

    private BravivioRecyclerView<CityEntity> recyclerView;
    private String provinceName;
    private String provinceId;
    private int type;
    private int selectType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        // The province name is used only as the title of the screen.
        provinceName = getIntent().getStringExtra("selected_province");
        // Read without assuming how the province id was typed by the province entity.
        provinceId = String.valueOf(getIntent().getExtras().get("province_id"));
        // With no target type in the intent, this defaults to 0, the home-tab mode that also sets
        // the global city parameter.
        type = getIntent().getIntExtra(ProvinceActivity.EXTRA_TARGET_TYPE, 0);
        // With no select type in the intent, this defaults to 1. The value is only passed back in
        // the type 1 event.
        selectType = getIntent().getIntExtra(ProvinceActivity.EXTRA_SELECT_TYPE, 1);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, provinceName, false);
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(int pageIndex, final PageDataCallBack<CityEntity> callBack) {
        // pageIndex is ignored, because one request returns the province's full city list.
        RequestServer.showCity(provinceId, new SimpleHttpCallBack<List<CityEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<CityEntity> cityEntities) {
                super.onCallBackEntity(isSuccess, message, cityEntities);
                // All cities of the province come as one final page.
                callBack.loadData(1, cityEntities, true);
            }
        });
    }

    @Override
    public int getItemViewLayout(CityEntity itemEntity, int position, int viewType) {
        return R.layout.item_city;
    }

    @Override
    public void onRenderView(final CityEntity obj, int position, int viewType, BravivioViewHolder holder) {
        holder.setTextView(R.id.tv_city, obj.getCity());
        holder.onClick(R.id.ll_city, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (type == 0) {
                    OKHttpUtils.addFinalParams("city", obj.getCity());
                    intent.putExtra("EXTRA_DO_ACTION", "tab1_data_action");
                    // In home-tab mode the city goes out under "location_city". The other mode
                    // uses "select_city", so listeners must read the key that matches the action.
                    intent.putExtra("location_city", obj.getCity());
                } else {
                    intent.putExtra("EXTRA_DO_ACTION", "select_city_action");
                    intent.putExtra("select_city", obj.getCity());
                    intent.putExtra("selectType", selectType);
                }
                // The Intent itself is posted as the event object. Subscribers tell the two modes
                // apart by its EXTRA_DO_ACTION value.
                EventBus.getDefault().post(intent);
                // The screen closes right after the post, so choosing a city both reports it and
                // leaves this screen.
                finish();
            }
        });
    }
}
