/*
 * Shows the work-order publishing menu with the current city label, opening the renovation
 * publisher or the province picker on tap and updating the label when a city-selection event
 * arrives.
 */
package com.garsabex.decoration.activity.release;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab1.ProvinceActivity;
import com.garsabex.decoration.util.HeadUntils;

/**
 * 发布工单
 */
public class ReleaseConstructionActivity extends BravivioBaseSlidingActivity {
    private LinearLayout ll_renovation;
    private LinearLayout ll_housekeeping;
    private LinearLayout ll_repair;
    private TextView tv_city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_construction);
        // Set before the views are built, as in VillageActvity, the other activity here that
        // overrides onDefaultEvent.
        isEvent=true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        ll_renovation= (LinearLayout) getView(R.id.ll_renovation);
        ll_housekeeping= (LinearLayout) getView(R.id.ll_housekeeping);
        ll_repair= (LinearLayout) getView(R.id.ll_repair);
        tv_city= (TextView) getView(R.id.tv_city);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this,"发布工单", false);
        // Starts from the city held in OKHttpUtils' final params. onDefaultEvent later changes
        // only this label, not that stored value.
        tv_city.setText((String) OKHttpUtils.getFinalParams("city"));

    }
    private void initListener() {
        ll_renovation.setOnClickListener(this);
        ll_housekeeping.setOnClickListener(this);
        ll_repair.setOnClickListener(this);
        findViewById(R.id.ll_city).setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Only renovation and city taps open a screen. Housekeeping and repair taps reach this
        // switch but match no case, and super.onClick is not called here.
        switch (v.getId()){
            case R.id.ll_renovation:
                getActivity(ReleaseRenovationActivity.class).startActivity();
                break;
            case R.id.ll_city:
                getActivity(ProvinceActivity.class).putExtra("type",false).startActivity();
                break;

        }
    }

    @Override
    public void onDefaultEvent(String action, Intent data) {
        super.onDefaultEvent(action, data);
        // The label takes the select_city extra of a select_city_action event.
        if("select_city_action".equals(action)){
            String selectCity=data.getStringExtra("select_city");
            tv_city.setText(selectCity);
        }
    }
}
