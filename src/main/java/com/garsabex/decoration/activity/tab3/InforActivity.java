/*
 * Shows a paged list of information articles: the recycler uses this activity as its data
 * listener, getData requests notice type 1 from RequestServer for each page, and onRenderView
 * fills item_infor_view with cover, title, summary and formatted time. The header text is set once
 * in initData.
 */
package com.garsabex.decoration.activity.tab3;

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
import com.garsabex.decoration.entity.NoticeEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import java.util.List;

/*
 * 资讯
 */
public class InforActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<NoticeEntity>{

    private BravivioSwipeRefreshRecyclerView<NoticeEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infor);
        initView();
        initData();
        initListener();
    }

    private void initView(){
        // Must be assigned before initListener, which dereferences recyclerView.
        recyclerView=getView(R.id.recyclerView);

    }

    private void initData(){
        HeadUntils.setHeadAndBack(this,"资讯",false);

    }

    private void initListener(){
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(final int page, final PageDataCallBack<NoticeEntity> callBack) {
        // Type 1 selects article notices; the page number is passed through unchanged.
        RequestServer.noticeList(page,1, new SimpleHttpCallBack<List<NoticeEntity>>() {
            @Override
            public void onCallBackEntity(boolean operationStatus, String message, List<NoticeEntity> noticeList) {
                super.onCallBackEntity(operationStatus, message, noticeList);
                // The received list is forwarded for the same page whether or not the request
                // succeeded.
                callBack.loadData(page, noticeList);
            }
        });
    }

    @Override
    public void onRenderView(final NoticeEntity obj, int position, int viewType, BravivioViewHolder holder) {
        // The logo mipmap is passed as the default image alongside the article cover URL.
        holder.displayImage(R.id.img_article,obj.getCoverUrl(),R.mipmap.logo);
        holder.setTextView(R.id.tv_title,obj.getTitle());
        holder.setTextView(R.id.tv_describe,obj.getNoticeContent());
        holder.setTextView(R.id.tv_time,obj.getFormatNoticeDateTime());
        holder.onClick(R.id.ll_article_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row container opens ArticleDetailActivity with this notice's article
                // code under "article_code".
                getActivity(ArticleDetailActivity.class).putExtra("article_code",obj.getArticleCode()).startActivity();
            }
        });
    }

    @Override
    public int getItemViewLayout(NoticeEntity obj, int position, int viewType) {
        // A single layout serves every row.
        return R.layout.item_infor_view;
    }

}
