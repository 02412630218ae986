/*
 * Shows the cover of a sign-up activity passed in as a serialized CompanySignupEntity and opens a
 * sign-up popup when its button is pressed. initData takes the package code and image URL from the
 * entity. signUp places a Singup view, given that code and its own popup, inside a centered
 * BravivioPopupMenu. When the "signupAction" event reaches onDefaultEvent, the screen finishes.
 */
package com.garsabex.decoration.activity.tab1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.CompanySignupEntity;
import com.garsabex.decoration.util.HeadUntils;
import com.garsabex.decoration.view.Singup;

/**
 * 活动报名Activity
 */
public class ActivitySignupActivty extends BravivioBaseSlidingActivity {

    public static final String EXTRA_ACTIVITY_DATA = "activity_data";  // 活动数据

    private CompanySignupEntity companyActivity;
    private String activityCode;

    // 活动封面
    private ImageView img_activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_activty);

        // The cast yields null when the extra is absent; initData checks for that and then leaves
        // the image and activityCode unset.
        companyActivity = (CompanySignupEntity) getIntent().getSerializableExtra(EXTRA_ACTIVITY_DATA);
        isEvent = true;

        initView();
        initData();
        initListener();
    }

    private void initView() {
        img_activity = getView(R.id.img_activity);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "活动详情", false);

        if (companyActivity != null) {
            // The package code is what signUp hands to the Singup view, so it stays null when no
            // entity was passed.
            activityCode = companyActivity.getPackageCode();
            ImageUtils.displayImage(img_activity, companyActivity.getPackageImgUrl(), R.mipmap.logo);
        }
    }

    private void initListener() {
        findViewById(R.id.btn_signup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signUp();
            }
        });
    }

    /**
     * 进行报名
     */
    private void signUp() {
        final BravivioPopupMenu popMessage = BravivioPopupMenu.newInstance(context);
        // The popup is passed into Singup as well as holding it, so the sign-up view has a
        // reference to the menu that contains it.
        popMessage.addItem(new Singup(context, activityCode, popMessage)).showFromCenterMask();
    }

    @Override
    public void onDefaultEvent(String event, Intent intent) {
        super.onDefaultEvent(event, intent);
        // Events with any other name are left to the base class alone.
        if ("signupAction".equals(event)) {
            // 成功
            finish();
        }
    }
}
