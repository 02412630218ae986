/*
 * Offers five kinds of construction order. Each one opens ReleaseConsumptionIntegralActivity with
 * a page title and a release_type code from 0 to 4, so that one screen serves all five kinds.
 * onClick dispatches on the tapped view's id, and initListener must register each option view for
 * its case to be reached.
 */
package com.garsabex.decoration.activity.release;

import android.os.Bundle;
import android.view.View;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab2.ReleaseConsumptionIntegralActivity;
import com.garsabex.decoration.util.HeadUntils;

/**
 * 发布施工
 */
public class ReleaseRenovationActivity extends BravivioBaseSlidingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_renovation);
        initView();
        initData();
        initListener();
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this,"发布施工", false);
    }

    /**
     * Each option view is wired to onClick below; a new option needs both a line here and a
     * matching case there.
     */
    private void initListener() {
        findViewById(R.id.ll_design).setOnClickListener(this);
        findViewById(R.id.ll_full_package).setOnClickListener(this);
        findViewById(R.id.ll_half_pack).setOnClickListener(this);
        findViewById(R.id.ll_look_for_master).setOnClickListener(this);
        findViewById(R.id.ll_supervisor).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs before the option is matched, so the base class sees every tap.
        super.onClick(v);
        switch (v.getId()){
            // release_type follows the case order: design 0, full package 1, half package 2, find
            // a master 3, supervisor 4. The title string is passed alongside it.
            case R.id.ll_design:
                //设计
                getActivity(ReleaseConsumptionIntegralActivity.class).
                        putExtra("title","业主发布设计施工单").putExtra("release_type",0).startActivity();
                break;
            case R.id.ll_full_package:
                //全包
                getActivity(ReleaseConsumptionIntegralActivity.class).
                        putExtra("title","业主发布全包施工单").putExtra("release_type",1).startActivity();
                break;
            case R.id.ll_half_pack:
                //半包
                getActivity(ReleaseConsumptionIntegralActivity.class).
                        putExtra("title","业主发布半包施工单").putExtra("release_type",2).startActivity();
                break;
            case R.id.ll_look_for_master:
                //找师傅
                getActivity(ReleaseConsumptionIntegralActivity.class).
                        putExtra("title","发布找师傅施工单").putExtra("release_type",3).startActivity();
                break;
            case R.id.ll_supervisor:
                //监理
                getActivity(ReleaseConsumptionIntegralActivity.class).
                        putExtra("title","业主发布监理施工单").putExtra("release_type",4).startActivity();
                break;
        }
    }

    private void initView() {
    }
}
