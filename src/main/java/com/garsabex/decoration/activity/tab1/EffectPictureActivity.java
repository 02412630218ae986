package com.garsabex.decoration.activity.tab1;

import android.os.Bundle;
import android.view.View;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.fragment.BravivioHeadTabFragment;
import com.garsabex.decoration.R;
import com.garsabex.decoration.fragment.EffectPictureFragment;
import com.garsabex.decoration.fragment.EffectVideoFragment;
import com.garsabex.decoration.fragment.VRFragment;
import com.garsabex.decoration.util.HeadUntils;

/**
 * 效果图: tabs of effect pictures, videos and VR; the header's right action opens the search.
 */
public class EffectPictureActivity extends BravivioBaseSlidingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initView, because the tab fragment is added into its
        // ll_container.
        setContentView(R.layout.activity_effect_picture);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        BravivioHeadTabFragment tabFragment = new BravivioHeadTabFragment();
        tabFragment.setTabSpaceEqual(true);
        tabFragment.setIndicatorColor(getResourceColor(R.color.colorPrimary));
        tabFragment.setTextSelectColor(getResourceColor(R.color.colorPrimary));
        // screen_type 0 is the plain effect list with every filter; the fragments read it from
        // their arguments, so it is always set.
        EffectPictureFragment pictureFragment = new EffectPictureFragment();
        pictureFragment.getExtras().putInt(EffectPictureFragment.EXTRA_SHOW_SCRREN_TYPE, 0);
        tabFragment.addItem("效果图", pictureFragment);
        EffectVideoFragment videoFragment = new EffectVideoFragment();
        videoFragment.getExtras().putInt(EffectVideoFragment.EXTRA_SHOW_SCRREN_TYPE, 0);
        tabFragment.addItem("视频", videoFragment);
        VRFragment vrFragment = new VRFragment();
        vrFragment.getExtras().putInt(VRFragment.EXTRA_SHOW_SCRREN_TYPE, 0);
        tabFragment.addItem("VR", vrFragment);
        // commit() only schedules the transaction, so the tabs are attached after onCreate
        // returns, not within it.
        getSupportFragmentManager().beginTransaction().add(R.id.ll_container, tabFragment).commit();
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "效果图", false);
        HeadUntils.setTextRight(this, "搜索", false);
    }

    private void initListener() {
        // Bound only after initData has set up the header and its right text.
        HeadUntils.ll_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; only ll_right is handled here, and any other id
        // falls through the switch untouched.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_right:
                getActivity(EffectSearchActivity.class).startActivity();
                break;
        }
    }
}
