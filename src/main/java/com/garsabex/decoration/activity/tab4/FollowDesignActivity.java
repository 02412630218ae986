/*
 * Hosts three swipeable tabs for pictures, videos and VR, each backed by a fragment that gets the
 * int screen_type set to 2 in its extras. initData builds the titles and fragments in matching
 * order, hands both to a BravivioPageFragmentAdapter for the ViewPager, and then binds the
 * SlidingTabLayout to that pager. The back row closes the activity through onClick.
 */
package com.garsabex.decoration.activity.tab4;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.extend.adapter.BravivioPageFragmentAdapter;
import com.garsabex.decoration.R;
import com.garsabex.decoration.fragment.EffectPictureFragment;
import com.garsabex.decoration.fragment.EffectVideoFragment;
import com.garsabex.decoration.fragment.VRFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 效果图/视频/VR关注
 */
public class FollowDesignActivity extends BravivioBaseSlidingActivity {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private ArrayList<String> titleList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_design);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tabLayout = getView(R.id.tabLayout);
        viewPager = getView(R.id.viewPager);
    }

    private void initData() {
        // Titles and fragments go to the adapter as two parallel lists and must be added in the
        // same order, so title 0 labels the picture fragment, title 1 the video fragment and title
        // 2 the VR fragment.
        titleList.add("效果图");
        titleList.add("视频");
        titleList.add("VR");
        EffectPictureFragment effectPictureFragment=new EffectPictureFragment();
        effectPictureFragment.getExtras().putInt("screen_type",2);
        fragmentList.add(effectPictureFragment);
        EffectVideoFragment effectVideoFragment=new EffectVideoFragment();
        effectVideoFragment.getExtras().putInt("screen_type",2);
        fragmentList.add(effectVideoFragment);
        VRFragment vrFragment=new VRFragment();
        vrFragment.getExtras().putInt("screen_type",2);
        fragmentList.add(vrFragment);
        BravivioPageFragmentAdapter adapter = new BravivioPageFragmentAdapter(getSupportFragmentManager());
        adapter.setFragments(fragmentList);
        adapter.setTitles(titleList);
        viewPager.setAdapter(adapter);
        // Bound after setAdapter so the tab strip is built from pages and titles that are already
        // in place.
        tabLayout.setViewPager(viewPager);
    }

    private void initListener() {
        // The activity itself is the click listener, and its onClick below handles the back row.
        findViewById(R.id.ll_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first. Only ll_back is acted on here, and any other id falls
        // through the switch unchanged.
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
