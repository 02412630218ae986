/*
 * Guide pager shown on first use: full-page images with a row of dot indicators. A tap on the last
 * page leaves for the launch screen or the agreement page. If the welcome state is not set,
 * onCreate leaves at once by the same route. Which page comes next depends on the stored xieyi
 * flag, and setInditor keeps the dots in step with the pager.
 */
package com.garsabex.decoration.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravivio.android.base.activity.BravivioBaseActivity;
import com.bravivio.android.base.utils.SharedPrefenUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.login.XieYiActivity;
import com.garsabex.decoration.adapter.WelcomePagerAdapter;
import com.garsabex.decoration.util.AppUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页
 */
public class WelcomeActivity extends BravivioBaseActivity {
    private LinearLayout llIndicator;
    private ViewPager viewPager;
    /**
     * The image count sets how many pages and dots there are; the last index acts as the exit
     * page.
     */
    private int[] imgs = {R.mipmap.company_welcome_one, R.mipmap.company_welcome_two, R.mipmap.company_welcome_three};
    private List<View> viewList;
    private ImageView[] indicatorImgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is set. finish() does not end onCreate, so the remaining setup
        // still runs before the activity closes.
        showLaunchPager();
        setContentView(R.layout.activity_welcome);
        fullScreen();
        initView();
        initData();
        initListener();
    }

    private void showLaunchPager() {
        if (!AppUserInfo.isShowWelcome()) {
            // A stored true flag leads to the launch screen, anything else to the agreement page;
            // an unset flag reads as false.
            if (SharedPrefenUtils.getBoolPreferences(context, "xieyi", false)) {//已签过协议
                getActivity(LaunchActivity.class).startActivity();//跳转到闪屏页
            } else {
                getActivity(XieYiActivity.class).startActivity();
            }
            finish();
        }
    }

    private void initView() {
        llIndicator = (LinearLayout) findViewById(R.id.llIndicator);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewList = new ArrayList<>();
        indicatorImgs = new ImageView[imgs.length];
    }

    private void initData() {
        for (int i = 0; i < imgs.length; i++) {
            View mView = LayoutInflater.from(context).inflate(R.layout.item_welcome_view, null);
            mView.findViewById(R.id.img_welcome).setBackgroundResource(imgs[i]);
            viewList.add(mView);

            indicatorImgs[i] = new ImageView(this);
            // The first dot starts selected with no margin; later dots get a 20 px left margin to
            // space them apart.
            if (i == 0) {
                indicatorImgs[0].setImageResource(R.mipmap.icon_indicator);
            } else {
                indicatorImgs[i].setImageResource(R.mipmap.icon_customer_state_unto);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                params.setMargins(20, 0, 0, 0);
                indicatorImgs[i].setLayoutParams(params);
            }
            llIndicator.addView(indicatorImgs[i]);
        }

        WelcomePagerAdapter mAdapter = new WelcomePagerAdapter(viewList);
        viewPager.setAdapter(mAdapter);
    }

    private void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setInditor(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * 设置下标
     */
    private void setInditor(int position) {
        // With 3 images, position 2 is the last: 2 + 1 == 3 hides all dots and makes a tap on that
        // page leave the guide. The click listener stays attached if the user swipes back.
        if (position + 1 == indicatorImgs.length) {
            for (ImageView img : indicatorImgs) {
                img.setVisibility(View.GONE);
            }
            viewList.get(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SharedPrefenUtils.getBoolPreferences(context, "xieyi", false)) {//已签过协议
                        getActivity(LaunchActivity.class).startActivity();//跳转到闪屏页
                    } else {
                        getActivity(XieYiActivity.class).startActivity();
                    }
                    finish();
                }
            });
            return;
        }
        // On any other page every dot is reset to unselected, then the current one is marked.
        for (ImageView img : indicatorImgs) {
            img.setVisibility(View.VISIBLE);
            img.setImageResource(R.mipmap.icon_customer_state_unto);
        }
        indicatorImgs[position].setImageResource(R.mipmap.icon_indicator);
    }
}
