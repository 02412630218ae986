/*
 * Builds a market page. The market title and code come from the intent: the title fills the
 * header, and a tab fragment holds three tabs, two of which get the market code in their extras.
 * The search box runs no query here. On the search IME action it posts a string on the default
 * EventBus that combines the selected tab index and the typed text, for any subscriber to handle.
 */
package com.garsabex.decoration.activity.tab1;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.fragment.BravivioHeadTabFragment;
import com.garsabex.decoration.R;
import com.garsabex.decoration.fragment.ActivityPromotionFragment;
import com.garsabex.decoration.fragment.RecommendBrandFragment;
import com.garsabex.decoration.fragment.ShopRecommendFragment;
import com.garsabex.decoration.util.HeadUntils;

import org.greenrobot.eventbus.EventBus;

public class IntoMarketActivity extends BravivioBaseSlidingActivity {

    /**
     * Intent keys for the market title and code. An absent extra leaves the matching field null,
     * and that null is passed on to the header and the fragment extras.
     */
    public final static String EXTRA_MARKET_TITLE = "title";
    public final static String EXTRA_MARKET_CODE = "code";

    private EditText et_search;

    private String marketTitle;
    private String marketCode;

    private BravivioHeadTabFragment tabFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_into_market);
        marketTitle = getIntent().getStringExtra(EXTRA_MARKET_TITLE);
        marketCode = getIntent().getStringExtra(EXTRA_MARKET_CODE);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_search = (EditText) getView(R.id.et_search);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, marketTitle, false);
        tabFragment = new BravivioHeadTabFragment();
        tabFragment.setTabSpaceEqual(true);
        tabFragment.setTextSelectColor(getResourceColor(R.color.colorPrimary));
        tabFragment.setIndicatorColor(getResourceColor(R.color.colorPrimary));

        ShopRecommendFragment shopRecommFragment = new ShopRecommendFragment();
        // The code is stored under the "mark_code" key of the fragment's extras. The third tab,
        // added below, gets no code.
        shopRecommFragment.getExtras().putString("mark_code",marketCode);

        // The order of the addItem calls fixes the tab indices 0, 1 and 2 that appear in the
        // search event string.
        tabFragment.addItem("商铺推荐", shopRecommFragment);

        RecommendBrandFragment recommBrandFragment = new RecommendBrandFragment();
        recommBrandFragment.getExtras().putString("mark_code",marketCode);

        tabFragment.addItem("推荐品牌", recommBrandFragment);
        tabFragment.addItem("活动促销", new ActivityPromotionFragment());

        // The tab fragment is added to ll_container only after all three tabs are registered on
        // it.
        getSupportFragmentManager().beginTransaction().add(R.id.ll_container, tabFragment).commit();
    }


    private void initListener() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    String sKey = v.getText().toString();

                    //拿到当前Tab的position
                    int currentTab = tabFragment.getSlidingTabLayout().getCurrentTab();
                    // Example: on the second tab with "sofa" typed, the posted string is
                    // "action_1_sofa". Text containing underscores ends up inside the same string
                    // unchanged.
                    EventBus.getDefault().post("action_"+currentTab+"_"+sKey);
                }
                // Returns false even after handling a search.
                return false;
            }
        });
    }


}
