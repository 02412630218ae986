/*
 * Shows one question and its answers. The title and time come from intent extras and fill a fixed
 * top row. The answers are paged, and the recycler view requests them through getData. The
 * recycler view drives everything: it calls getData with a page number, then getItemViewLayout and
 * onRenderView to choose and fill each row's layout. The answer button opens
 * AnswerQuestionActivity with the question code, and an "answerQuestionAction" string event
 * reloads page 1.
 */
package com.garsabex.decoration.activity.tab1;

import android.os.Bundle;
import android.view.View;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.android.base.views.list.BravivioViewTypeEnum;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.CommodityCommentEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

public class ShopQuestionDetailActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<CommodityCommentEntity> {
    private String questionCode, questionTitle, questionTime;
    private BravivioRecyclerView<CommodityCommentEntity> recyclerView;
    public static final String EXTRA_QUESTION_NAME = "question_name";
    public static final String EXTRA_QUESTION_TIME = "question_time";
    public static final String EXTRA_QUESTION_CODE = "question_code";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_question_detail);
        questionTitle = getIntent().getStringExtra(EXTRA_QUESTION_NAME);
        questionTime = getIntent().getStringExtra(EXTRA_QUESTION_TIME);
        questionCode = getIntent().getStringExtra(EXTRA_QUESTION_CODE);
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (BravivioRecyclerView<CommodityCommentEntity>) getView(R.id.recyclerView);
        // Reserves one fixed top row, which appears with the FinalTopView type in
        // getItemViewLayout and onRenderView.
        recyclerView.setTopFinalCount(1);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "问题详情", false);
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
        findViewById(R.id.tv_answer).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_answer:
                // The question code is passed on under the same key this activity reads.
                getActivity(AnswerQuestionActivity.class)
                        .putExtra(EXTRA_QUESTION_CODE, questionCode)
                        .startActivity();
                break;
        }
    }

    @Override
    public void getData(final int page, final PageDataCallBack<CommodityCommentEntity> pageDataCallBack) {
        RequestServer.commodityQuestionComments(page, questionCode, new SimpleHttpCallBack<List<CommodityCommentEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<CommodityCommentEntity> datas) {
                super.onCallBackEntity(success, msg, datas);
                // The requested page number is handed back with the list, and the list is passed
                // as received even when the call failed.
                pageDataCallBack.loadData(page, datas);
            }
        });
    }

    @Override
    public int getItemViewLayout(CommodityCommentEntity obj, int position, int viewType) {
        // The top row has its own layout. Every other row uses the comment layout.
        if (viewType == BravivioViewTypeEnum.FinalTopView.ordinal())
            return R.layout.item_shop_question_detail_top;
        return R.layout.itme_commodity_comment;
    }

    @Override
    public void onRenderView(CommodityCommentEntity obj, int position, int viewType, BravivioViewHolder bravivioViewHolder) {
        // The top row is filled from the intent extras rather than from obj, then the method
        // returns before any comment fields are touched.
        if (viewType == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            bravivioViewHolder.setTextView(R.id.tv_question_title, questionTitle);
            bravivioViewHolder.setTextView(R.id.tv_time, questionTime);
            return;
        }
        bravivioViewHolder.displayImage(R.id.cir_head, obj.getUserIconUrl(), R.mipmap.icon_headdefault_me);
        bravivioViewHolder.setTextView(R.id.tv_user_name, obj.getUserName());
        // Shows only the part before the first space, e.g. "2020-01-02 10:00" becomes
        // "2020-01-02"; a time with no space is shown whole.
        if (StringUtils.isNotEmpty(obj.getComentTime()))
            bravivioViewHolder.setTextView(R.id.tv_time, StringUtils.substringBefore(obj.getComentTime(), " "));
        bravivioViewHolder.setTextView(R.id.tv_answer, obj.getComment());
        // The answer count block is shown only on the row at position 0 and hidden on every other
        // row.
        bravivioViewHolder.setVisibility(R.id.ll_ans_count, position == 0 ? View.VISIBLE : View.GONE);
        // The count is the size of the recycler view's data list. It reflects only the answers
        // loaded so far and grows as pages arrive.
        bravivioViewHolder.setTextView(R.id.tv_question_count, "共" + recyclerView.getData().size() + "条用户回答");
    }

    @Subscribe
    public void onEvent(String tag) {
        // Any other tag is ignored. This one reloads from page 1, so a newly posted answer
        // appears.
        if ("answerQuestionAction".equals(tag)) {
            recyclerView.loadData(1);
        }
    }
}
