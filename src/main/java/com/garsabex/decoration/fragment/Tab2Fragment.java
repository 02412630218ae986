/*
 * Shows the publish tab: a layout of five tiles. Once the user passes the login check, each tile
 * opens ReleaseConsumptionIntegralActivity with its own title and release_type. The views are
 * wired in onActivityCreated, after the layout from onCreateView exists, and the fragment itself
 * handles every tile click.
 */
package com.garsabex.decoration.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab2.ReleaseConsumptionIntegralActivity;
import com.garsabex.decoration.util.AppUserInfo;

/**
 * 发布
 */
public class Tab2Fragment extends BravivioBaseFragment {

    /**
     * 初始化布局
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout attributes are not resolved against container.
        return inflater.inflate(R.layout.fragment_tab2, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These steps run here rather than in onCreateView because they look up views in the
        // layout that has already been created; initView and initData are empty.
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化视图
     */
    private void initView() {
    }

    private void initListener() {
        // Passing the fragment itself as the listener routes all five tiles to onClick, which
        // tells them apart by view id.
        findViewById(R.id.ll_design).setOnClickListener(this);
        findViewById(R.id.ll_full_package).setOnClickListener(this);
        findViewById(R.id.ll_half_pack).setOnClickListener(this);
        findViewById(R.id.ll_look_for_master).setOnClickListener(this);
        findViewById(R.id.ll_supervisor).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // When goLogin returns false, the click ends here and no publish screen opens; the base
        // onClick above has already run either way.
        if (!AppUserInfo.goLogin(context))//跳转到登录
            return ;

        switch (v.getId()) {
            // Every case passes the same two extras and differs only in the title text and in
            // release_type, which runs from 0 for ll_design to 4 for ll_supervisor.
            case R.id.ll_design:
                getActivity(ReleaseConsumptionIntegralActivity.class).
                        putExtra("title","业主发布设计施工单").
                        putExtra("release_type",0).
                        startActivity();
                break;
            case R.id.ll_full_package:
                getActivity(ReleaseConsumptionIntegralActivity.class).
                        putExtra("title","业主发布全包施工单").
                        putExtra("release_type",1).
                        startActivity();
                break;
            case R.id.ll_half_pack:
                getActivity(ReleaseConsumptionIntegralActivity.class).
                        putExtra("title","业主发布半包施工单").
                        putExtra("release_type",2).
                        startActivity();

                break;
            case R.id.ll_look_for_master:
                getActivity(ReleaseConsumptionIntegralActivity.class).
                        putExtra("title","发布找师傅施工单").
                        putExtra("release_type",3).
                        startActivity();
                break;
            case R.id.ll_supervisor:
                getActivity(ReleaseConsumptionIntegralActivity.class).
                        putExtra("title","业主发布监理施工单").
                        putExtra("release_type",4).
                        startActivity();
                break;
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {

    }
}
