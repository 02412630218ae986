/*
 * Lists guide articles page by page under the new-user guide header. Each row shows title, cover
 * and summary, and opens the article's detail screen. getData forwards the list's page number and
 * asks for five articles per page with an empty third argument.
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
import com.garsabex.decoration.activity.tab1.ArticleDetailActivity;
import com.garsabex.decoration.entity.ArticleEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import java.util.List;

public class NewhandGuideActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<ArticleEntity> {
    private BravivioSwipeRefreshRecyclerView<ArticleEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newhand_guide);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "新手指导", false);
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(final int page, final PageDataCallBack<ArticleEntity> callBack) {
        // Five articles per page; the page number from the list is passed straight through, so
        // each scroll request fetches the next chunk.
        RequestServer.showArticle(page, 5, "", new SimpleHttpCallBack<List<ArticleEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<ArticleEntity> articleList) {
                super.onCallBackEntity(success, message, articleList);
                // success is not checked: the list gets articleList for this page in every case.
                callBack.loadData(page, articleList);
            }
        });
    }

    @Override
    public int getItemViewLayout(ArticleEntity obj, int position, int viewType) {
        // Every article uses the same row layout.
        return R.layout.item_article_view;
    }

    @Override
    public void onRenderView(final ArticleEntity obj, int position, int viewType, BravivioViewHolder holder) {
        holder.setTextView(R.id.tv_article_title, obj.getTitle());
        // The logo is shown when the cover cannot be displayed.
        holder.displayImage(R.id.img_article, obj.getCoverUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_article_describe, obj.getSummary());

        // obj is final so each row's listener keeps its own article; its code is the only extra
        // the detail screen receives.
        holder.onClick(R.id.ll_detail, new View.OnClickListener() { //点击查看文章详情
            @Override
            public void onClick(View v) {
                getActivity(ArticleDetailActivity.class)
                        .putExtra("article_code", obj.getArticleCode())
                        .startActivity();
            }
        });
    }
}
