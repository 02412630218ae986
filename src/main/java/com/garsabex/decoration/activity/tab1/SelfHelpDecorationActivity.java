/*
 * Builds a tab screen whose tabs come from the category list the server returns for id 0. onCreate
 * sets the layout and then runs initView (empty), initData (header) and initListener, which starts
 * the request. When the response arrives, one WorkTypeFragment per category is added to a
 * BravivioHeadTabFragment, and that fragment is placed in the layout container.
 */
package com.garsabex.decoration.activity.tab1;

import android.os.Bundle;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioHeadTabFragment;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.ScreenTyepEntity;
import com.garsabex.decoration.fragment.WorkTypeFragment;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import java.util.List;

public class SelfHelpDecorationActivity extends BravivioBaseSlidingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_help_decoration);
        initView();
        initData();
        initListener();
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "自助施工", false);
    }

    private void initListener() {
        // The progress indicator is shown before the request and hidden in the callback.
        showProgress("加载中……");
        RequestServer.showCategory(0, new SimpleHttpCallBack<List<ScreenTyepEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<ScreenTyepEntity> datas) {
                super.onCallBackEntity(success, msg, datas);
                // Hidden on every response, so the indicator does not stay up after a failure or
                // an empty list.
                hideProgress();
                // On failure, or on a null or empty list, no fragment is added and the container
                // stays empty.
                if (success && datas != null && datas.size() > 0) {
                    BravivioHeadTabFragment tabFragment = new BravivioHeadTabFragment();
                    tabFragment.setIndicatorColor(getResourceColor(R.color.selfhelpTitle));
                    tabFragment.setTextSelectColor(getResourceColor(R.color.selfhelpTitle));
                    // With four or fewer categories the tabs share the width equally. For example,
                    // 3 categories get equal tabs, while 5 keep the fragment's default spacing.
                    if (datas.size() <= 4) {
                        tabFragment.setTabSpaceEqual(true);
                    }
                    for (ScreenTyepEntity data : datas) {
                        WorkTypeFragment workTypeFragment = new WorkTypeFragment();
                        // Each tab's fragment receives its category's screen id in its extras
                        // under "screen_id".
                        workTypeFragment.getExtras().putInt("screen_id", data.getScreenId());
                        tabFragment.addItem(data.getScreenName(), workTypeFragment);
                    }
                    // The response can arrive after the activity has saved its state, where a
                    // plain commit() would throw.
                    getSupportFragmentManager().beginTransaction().add(R.id.ll_work_type_container, tabFragment).commitAllowingStateLoss();
                }
            }
        });
    }

    private void initView() {

    }
}
