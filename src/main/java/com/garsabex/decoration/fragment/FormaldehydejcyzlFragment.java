/*
 * Lists articles page by page in a pull-to-refresh recycler, filtered by a keyword submitted from
 * the search box. The recycler calls getData per page, which queries showArticle with the current
 * keyword, and onRenderView per row to show cover, title and summary. A search action stores the
 * text and reloads from page 1, so later pages reuse that keyword. Tapping a row opens the article
 * detail screen with its article code.
 */
package com.garsabex.decoration.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.ViewUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab1.ArticleDetailActivity;
import com.garsabex.decoration.entity.ArticleEntity;
import com.garsabex.decoration.server.RequestServer;

import java.util.List;

public class FormaldehydejcyzlFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<ArticleEntity> {
    private BravivioSwipeRefreshRecyclerView<ArticleEntity> recyclerView;
    private EditText et_search;
    /**
     * Null until the first search action, so the first load sends a null keyword; later it holds
     * the last submitted text.
     */
    private String searchResult;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_formaldehyde_jcyzl, null);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are found before listeners are attached because initListener dereferences both
        // fields.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_search=(EditText)getView(R.id.et_search);
        recyclerView = (BravivioSwipeRefreshRecyclerView) getView(R.id.recyclerView);
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyword is stored before loadData(1) since getData reads the field for
                    // every page, not the edit box.
                    searchResult = v.getText().toString();
                    recyclerView.loadData(1);
                    ViewUtils.closeKeyboard(et_search);
                }
                // Returning false leaves the action unconsumed, so default editor handling still
                // runs.
                return false;
            }
        });
    }

    private void initData() {
    }

    @Override
    public void getData(int page, PageDataCallBack<ArticleEntity> callBack) {
        RequestServer.showArticle(page, 1, searchResult, new SimpleHttpCallBack<List<ArticleEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<ArticleEntity> entity) {
                // The page callback receives the entity whether or not the request succeeded.
                super.onCallBackEntity(success, msg, entity);
                callBack.loadData(page, entity);
            }
        });
    }

    @Override
    public void onRenderView(ArticleEntity obj, int position, int viewType, BravivioViewHolder holder) {
        holder.displayImage(R.id.img_article, obj.getCoverUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_title, obj.getTitle());
        holder.setTextView(R.id.tv_describe, obj.getSummary());
        // The listener captures this row's item, so a tap opens the article shown at bind time.
        holder.onClick(R.id.ll_article_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(ArticleDetailActivity.class).putExtra("article_code", obj.getArticleCode()).startActivity();
            }
        });
    }

    //重写多布局方法
    @Override
    public int getItemViewLayout(ArticleEntity articleEntity, int parentPosition, int type) {
        // One layout for every row, whatever item or type.
        return R.layout.item_supervisor_strategy;
    }



}
