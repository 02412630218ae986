/*
 * Shows a paged list of articles and opens one in ArticleDetailActivity when its row is tapped.
 * getData asks RequestServer.showArticle for each page with the current search text and hands the
 * result back to the list. String events on the default EventBus starting with "action4_" replace
 * that search text and reload from page 1. The fragment registers with EventBus in
 * onActivityCreated and unregisters in onDestroy.
 */
package com.garsabex.decoration.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab1.ArticleDetailActivity;
import com.garsabex.decoration.entity.ArticleEntity;
import com.garsabex.decoration.server.RequestServer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EffectStrategyFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<ArticleEntity> {


    private BravivioSwipeRefreshRecyclerView<ArticleEntity> recyclerView;
    /**
     * Search text sent with every article request; it stays null until the first matching EventBus
     * event arrives.
     */
    private String searchResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_effect_strategy, null);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The check keeps a second onActivityCreated call from registering again, because EventBus
        // throws on a duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        recyclerView.addItemDecoration(new ArticleItemDecoration());
    }

    private void initListener() {
        // The fragment supplies the row layout, the page loading and the row rendering for the
        // list.
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public int getItemViewLayout(ArticleEntity item, int position, int viewType) {
        return R.layout.item_article_view;
    }

    /**
     * Puts a gap of one density-independent pixel, converted to pixels, under every row.
     */
    public class ArticleItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = DensityUtils.dip2px(1);
        }
    }

    @Override
    public void getData(final int page, final PageDataCallBack<ArticleEntity> callBack) {

        // The second argument is fixed at 0, and searchResult is passed as it stands, including
        // null.
        RequestServer.showArticle(page, 0, searchResult, new SimpleHttpCallBack<List<ArticleEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<ArticleEntity> list) {
                super.onCallBackEntity(isSuccess, message, list);
                // The list is handed on whether or not the request succeeded.
                callBack.loadData(page, list);
            }
        });
    }

    @Override
    public void onRenderView(final ArticleEntity obj, int position, int viewType, BravivioViewHolder holder) {
        holder.setTextView(R.id.tv_article_title, obj.getTitle());//标题
        holder.setTextView(R.id.tv_article_describe, obj.getSummary());//描述
        holder.displayImage(R.id.img_article, obj.getCoverUrl());
        holder.onClick(R.id.ll_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets the article code and a fixed page title as extras.
                getActivity(ArticleDetailActivity.class).putExtra("article_code", obj.getArticleCode()).putExtra("page_title", "攻略详情").startActivity();
            }
        });
    }

    @Subscribe
    public void onEvent(String s) {
        // The limit of 2 keeps underscores inside the search text: "action4_a_b" splits into
        // "action4" and "a_b".
        String[] data = s.split("_", 2);
        if ("action4".equals(data[0])) {
            searchResult = data[1];
            // A new search restarts paging from the first page.
            recyclerView.loadData(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
