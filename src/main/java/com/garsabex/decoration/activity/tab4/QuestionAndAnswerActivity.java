/*
 * Shows the Q&A list as a paged, swipe-to-refresh list. The view pulls pages through getData,
 * which fetches them with RequestServer.getQuestionsList and hands each result to the view's
 * callback. onRenderView then binds each entry into item_question_view and opens the detail screen
 * for a tapped entry by its id.
 */
package com.garsabex.decoration.activity.tab4;

import android.os.Bundle;
import android.view.View;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.AnswerEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import java.util.List;

/**
 * 百问百答界面
 */
public class QuestionAndAnswerActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<AnswerEntity> {
    private BravivioSwipeRefreshRecyclerView<AnswerEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_and_answer);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // This cast does not check the generic argument at runtime.
        recyclerView = (BravivioSwipeRefreshRecyclerView<AnswerEntity>) getView(R.id.recyclerView);
    }


    private void initData() {
        HeadUntils.setHeadAndBack(this, "百问百答", false);

    }

    private void initListener() {
        // This activity supplies both the pages and the rows, so it is registered once here.
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(final int page, final PageDataCallBack<AnswerEntity> callBack) {
        RequestServer.getQuestionsList(page, new SimpleHttpCallBack<List<AnswerEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<AnswerEntity> entity) {
                super.onCallBackEntity(success, message, entity);
                // loadData is called whether or not success is true, and the requested page number
                // is passed back unchanged.
                callBack.loadData(page, entity);
            }
        });
    }

    @Override
    public void onRenderView(final AnswerEntity obj, int position, int viewType, BravivioViewHolder viewHolder) {
        viewHolder.setTextView(R.id.tv_title, obj.getTitle());
        // Answer type 0 is labelled picture-and-text; every other value is labelled video.
        viewHolder.setTextView(R.id.tv_ask_type, obj.getAnswerType() == 0 ? "图文问答" : "视频问答");
        // The view count goes into tv_time, with a page-view label in front.
        viewHolder.setTextView(R.id.tv_time, "浏览量：" + obj.getPageView() + "");

        viewHolder.onClick(R.id.ll_details, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the id is passed; the detail screen fetches the answer itself.
                getActivity(QuestionAndAnswerDetailActivity.class).putExtra(QuestionAndAnswerDetailActivity.EXTRA_ID, obj.getId()).startActivity();
            }
        });
    }

    @Override
    public int getItemViewLayout(AnswerEntity obj, int position, int viewType) {
        return R.layout.item_question_view;
    }
}
