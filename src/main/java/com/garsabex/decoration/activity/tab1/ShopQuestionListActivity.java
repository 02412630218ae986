/*
 * Lists the questions for one commodity, whose code comes from the intent, in a swipe-refresh
 * list. The list requests each page through getData. Each row shows the question and its answer,
 * or placeholder text when there is no answer yet. Tapping a row opens ShopQuestionDetailActivity
 * with the question's code, text and creation time. The release button opens
 * ReleaseShopQuestionActivity with the commodity code, and a "releaseSuccessAction" event reloads
 * page 1.
 */
package com.garsabex.decoration.activity.tab1;

import android.os.Bundle;
import android.view.View;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.CommodityQuestionEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

public class ShopQuestionListActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<CommodityQuestionEntity> {
    public static final String EXTRA_COMMODITY_CODE = "commodity_code";
    private String commodityCode;

    private BravivioSwipeRefreshRecyclerView<CommodityQuestionEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_question_list);
        // Read before initListener hooks up the list, because every page request and the release
        // button need it.
        commodityCode = getIntent().getStringExtra(EXTRA_COMMODITY_CODE);
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (BravivioSwipeRefreshRecyclerView<CommodityQuestionEntity>) getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "商品问答", false);
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
        findViewById(R.id.tv_release_question).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_release_question:
                // The commodity code is passed on under the same key this activity reads.
                getActivity(ReleaseShopQuestionActivity.class).putExtra(EXTRA_COMMODITY_CODE, commodityCode).startActivity();
                break;
        }

    }

    @Override
    public void getData(final int page, final PageDataCallBack<CommodityQuestionEntity> pageDataCallBack) {
        RequestServer.showCommodityQuestion(page, commodityCode, new SimpleHttpCallBack<List<CommodityQuestionEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<CommodityQuestionEntity> datas) {
                super.onCallBackEntity(success, msg, datas);
                // The page number is echoed back with the list, so the recycler view knows where
                // the rows belong.
                pageDataCallBack.loadData(page, datas);
            }
        });
    }

    @Override
    public int getItemViewLayout(CommodityQuestionEntity obj, int position, int viewType) {
        return R.layout.item_question_list_view;
    }

    @Override
    public void onRenderView(final CommodityQuestionEntity obj, int position, int viewType, BravivioViewHolder bravivioViewHolder) {
        bravivioViewHolder.setTextView(R.id.tv_ask, obj.getQuestion());
        // A null or empty answer shows placeholder text instead of a blank line.
        bravivioViewHolder.setTextView(R.id.tv_answer, StringUtils.isNotEmpty(obj.getAnswer()) ? obj.getAnswer() : "暂无回答，答友们正飞速赶来~");
        bravivioViewHolder.onClick(R.id.ll_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen shows the title and time in its top row from these extras and
                // does not fetch them itself.
                getActivity(ShopQuestionDetailActivity.class)
                        .putExtra(ShopQuestionDetailActivity.EXTRA_QUESTION_CODE, obj.getCommodityQuestionCode())
                        .putExtra(ShopQuestionDetailActivity.EXTRA_QUESTION_NAME, obj.getQuestion())
                        .putExtra(ShopQuestionDetailActivity.EXTRA_QUESTION_TIME, obj.getCreateTime())
                        .startActivity();
            }
        });
    }

    @Subscribe
    public void onEvent(String tag) {
        // Only this tag triggers a reload, which starts from page 1 so a newly released question
        // appears.
        if ("releaseSuccessAction".equals(tag))
            recyclerView.loadData(1);
    }
}
