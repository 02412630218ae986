/*
 * Shows a search screen whose six tabs each hold a result fragment, and broadcasts each typed
 * query over EventBus, tagged with the tab the user last scrolled to. onCreate builds the views,
 * then the tabs, then the listeners. The listeners must come last because they attach to the tab
 * fragment that initData creates. The activity only posts the query string; the fragments that
 * receive it are not part of this activity.
 */
package com.garsabex.decoration.activity.tab1;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.fragment.BravivioHeadTabFragment;
import com.garsabex.decoration.R;
import com.garsabex.decoration.fragment.DecorationCaseFragment;
import com.garsabex.decoration.fragment.DecorationCompanyFragment;
import com.garsabex.decoration.fragment.EffectPictureFragment;
import com.garsabex.decoration.fragment.EffectStrategyFragment;
import com.garsabex.decoration.fragment.EffectVideoFragment;
import com.garsabex.decoration.fragment.VRFragment;
import com.garsabex.decoration.util.SoftkeyboardUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:效果图-搜索
 */
public class EffectSearchActivity extends BravivioBaseSlidingActivity {

    private EditText et_search;
    private BravivioHeadTabFragment   tabFragment;
    /**
     * Tab position last reported by the page-scroll listener, read when a search is submitted; it
     * starts at 0 until the first scroll callback.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect_search);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_search = (EditText) getView(R.id.et_search);

    }

    private void initData() {
        tabFragment = new BravivioHeadTabFragment();
        tabFragment.setIndicatorColor(getColorPrimary());
        tabFragment.setTextSelectColor(getColorPrimary());
        //效果图
        EffectPictureFragment fragment_effect_picture = new EffectPictureFragment();
        // Only the picture, video and VR tabs get screen_type 1 in their extras; the case,
        // strategy and company tabs get no extras.
        fragment_effect_picture.getExtras().putInt("screen_type",1);
        tabFragment.addItem("效果图", fragment_effect_picture);
        //视频
        EffectVideoFragment videoFragment = new EffectVideoFragment();
        videoFragment.getExtras().putInt("screen_type",1);
        tabFragment.addItem("视频", videoFragment);
        //VR
        VRFragment vrFragment = new VRFragment();
        vrFragment.getExtras().putInt("screen_type",1);
        tabFragment.addItem("VR", vrFragment);
        //案例
        DecorationCaseFragment decorationCaseFragment = new DecorationCaseFragment();
        tabFragment.addItem("案例", decorationCaseFragment);
        //攻略
        EffectStrategyFragment strategyFragment = new EffectStrategyFragment();
        tabFragment.addItem("攻略", strategyFragment);
        //装修公司
        DecorationCompanyFragment decorationCompanyFragment = new DecorationCompanyFragment();
        tabFragment.addItem("装修公司", decorationCompanyFragment);

        // The tab fragment is added to ll_container only after all six items are registered, so
        // the tabs appear in the order they were added.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.ll_container, tabFragment).commit();

    }

    private void initListener() {
        findViewById(R.id.ll_back).setOnClickListener(this);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a post; other editor actions pass
                // through untouched.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String name = v.getText().toString();
                    SoftkeyboardUtils.closeKeyboard(et_search);
                    // The event is one string joining the tab and the query, e.g. index 2 and text
                    // "sofa" give "action2_sofa"; an empty field still posts, e.g. "action0_".
                    EventBus.getDefault().post("action" + index + "_" + name);
                }
                // Returning false leaves the editor action to its default handling after the post.
                return false;
            }
        });

        tabFragment.setOnPageScrollListener(new BravivioHeadTabFragment.OnPageScrollListener() {
            @Override
            public void onPageScrolled(int position) {
                // Keeps index in step with the visible page so the next search is tagged with it.
                index = position;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
