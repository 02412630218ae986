/*
 * Lists the articles of one strategy category chosen by the caller. The category name and id
 * arrive as intent extras, the name titles the header, and the activity registers itself as the
 * data listener of a paging swipe-refresh list. The list asks getData for each page, which
 * requests that page of articles for the stored id, then uses getItemViewLayout and onRenderView
 * to draw each row, and a row tap opens the article detail.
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
import com.garsabex.decoration.entity.ArticleEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import java.util.List;

/**
 * 攻略分类
 */
public class StrategyTypeActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<ArticleEntity> {
    private BravivioSwipeRefreshRecyclerView<ArticleEntity> recyclerView;

    public static final String EXTRA_TYPE_NAME = "type_name";
    public static final String EXTRA_TYPE_ID = "type_id";

    private int typeId;
    private String typeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strategy_type);

        typeName = getIntent().getStringExtra(EXTRA_TYPE_NAME);
        // Without the extras the id is 0 and the name null; both are read before initData and
        // getData use them.
        typeId = getIntent().getIntExtra(EXTRA_TYPE_ID, 0);

        initView();
        initData();
        initListener();
    }

    private void initView() {
        // The raw cast relies on the layout declaring a BravivioSwipeRefreshRecyclerView under this
        // id.
        recyclerView = (BravivioSwipeRefreshRecyclerView) getView(R.id.recyclerView);

    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, typeName, false);
    }

    private void initListener() {
        // Registering the listener lets the list call getData and the two rendering methods below.
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }


    @Override
    public int getItemViewLayout(ArticleEntity data, int position, int type) {
        return R.layout.item_article_view;
    }

    @Override
    public void getData(int page, final PageDataCallBack<ArticleEntity> callBack) {
        RequestServer.showArticle(page, typeId, new SimpleHttpCallBack<List<ArticleEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<ArticleEntity> getData) {
                super.onCallBackEntity(success, message, getData);
                // The page number and list are passed back whatever the outcome, so after a failed
                // request the list receives whatever getData holds, possibly null.
                callBack.loadData(page, getData);
            }
        });
    }

    /**
     * 显示文章条目，点击进入攻略详情
     */
    @Override
    public void onRenderView(final ArticleEntity obj, int position, int type, BravivioViewHolder holder) {
        holder.displayImage(R.id.img_article, obj.getCoverUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_article_title, obj.getTitle());
        holder.setTextView(R.id.tv_article_describe, obj.getSummary());
        // obj is captured when the row is rendered, so the tap opens the article that row was last
        // bound to.
        holder.onClick(R.id.ll_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(ArticleDetailActivity.class)
                        .putExtra("article_code", obj.getArticleCode())
                        .putExtra("page_title", "攻略详情")
                        .startActivity();
            }
        });
    }
}
