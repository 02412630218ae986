/*
 * Shows a swipe-refresh list of articles under a "攻略" header, and opens an article's detail screen
 * when a row is tapped. onCreate inflates the layout, finds the list view, sets the header, and
 * then registers this activity as the list's data listener. After that the list widget drives the
 * flow. It asks getData for a page, and getData fetches it from RequestServer and hands it back
 * through the callback. The widget then calls getItemViewLayout and onRenderView for each row it
 * shows.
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

public class StrategyActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<ArticleEntity> {

    private BravivioSwipeRefreshRecyclerView<ArticleEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strategy);
        // Order matters: the layout must be set before initView looks up the list, and initView
        // must run before initListener, which uses the recyclerView field.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        this.recyclerView= (BravivioSwipeRefreshRecyclerView<ArticleEntity>) getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "攻略", false);
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(final int page, final PageDataCallBack<ArticleEntity> callBack) {
        // The page number from the widget is passed through unchanged, together with the fixed
        // arguments 21 and -1. The reply arrives later, in the callback below.
        RequestServer.showMyFocusOn(page, 21, -1, new SimpleHttpCallBack<List<ArticleEntity>>() {
            @Override
            public void onCallBackEntity(boolean flag, String msg, List<ArticleEntity> articleEntities) {
                super.onCallBackEntity(flag, msg, articleEntities);
                // loadData is called whatever flag says, so a failed request still hands the
                // widget the same page number with whatever list came back.
                callBack.loadData(page, articleEntities);
            }
        });
    }

    @Override
    public void onRenderView(final ArticleEntity entity, int position, int itemViewType, BravivioViewHolder holder) {
        holder.displayImage(R.id.img_article, entity.getCoverUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_article_title, entity.getTitle());
        holder.setTextView(R.id.tv_article_describe, entity.getSummary());

        holder.onClick(R.id.ll_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             // The entity is captured as final, so a click that fires long after binding still
             // reads this row's article code. The code is sent as the "article_code" extra.
             getActivity(ArticleDetailActivity.class).putExtra("article_code",entity.getArticleCode()).startActivity();
            }
        });
    }

    @Override
    public int getItemViewLayout(ArticleEntity entity, int position, int itemViewType) {
        // Every row uses the same layout, whatever the entity, position or view type.
        return R.layout.item_article_view;
    }
}
