/*
 * Shows a paged, pull-to-refresh list of articles of one type, which the caller picks with an int
 * argument, and lets the user filter it by search text. onActivityCreated reads that type, finds
 * the views, sets a search hint for the type and registers the fragment as the list's data source.
 * The list then calls getData for each page, which sends the type and the current search text to
 * the server and passes the results back. The search key saves the text and reloads from page 1,
 * and tapping a row opens the article's detail screen.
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
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab1.ArticleDetailActivity;
import com.garsabex.decoration.entity.ArticleEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.SoftkeyboardUtils;

import java.util.List;

public class SupervisorStrategyFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<ArticleEntity> {

    public static final String EXTRA_TARGET_TYPE = "target_type";
    private EditText et_search;
    private BravivioSwipeRefreshRecyclerView<ArticleEntity> recyclerView;
    private int targetType;//攻略类型
    private String searchResult;//搜索语句

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_supervisor_strategy, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments must be set before the fragment is attached. A missing key gives 0, which
        // matches none of the hint cases below.
        targetType = getArguments().getInt(EXTRA_TARGET_TYPE);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_search = getView(R.id.et_search);
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        // Only types 14, 3 and 6 get a hint: designer, supervisor and soft-furnishing guide names.
        // Any other type keeps the layout's own hint.
        if (targetType == 14) {
            et_search.setHint("请输入设计师攻略名称");
        } else if (targetType == 3) {
            et_search.setHint("请输入监理师攻略名称");
        } else if (targetType == 6) {
            et_search.setHint("请输入软装师攻略名称");
        }
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // searchResult stays null until the first search, so the first pages are
                    // requested with no filter text.
                    searchResult = et_search.getText().toString();
                    // Restarting at page 1 makes the filtered results replace the current list
                    // instead of adding to it.
                    recyclerView.loadData(1);
                    SoftkeyboardUtils.closeKeyboard(et_search);
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
    }


    @Override
    public void getData(int page, PageDataCallBack<ArticleEntity> callBack) {
        // targetType and searchResult are read when each page is requested, so later pages keep
        // the last submitted search.
        RequestServer.showArticle(page, targetType, searchResult, new SimpleHttpCallBack<List<ArticleEntity>>() {

            @Override
            public void onCallBackEntity(boolean success, String message, List<ArticleEntity> o) {
                super.onCallBackEntity(success, message, o);
                // The page is handed back whether success is true or false, so the list always
                // hears back for the page it asked for.
                callBack.loadData(page, o);
            }
        });
    }

    @Override
    public int getItemViewLayout(ArticleEntity o, int position, int viewType) {
        return R.layout.item_supervisor_strategy;
    }

    @Override
    public void onRenderView(final ArticleEntity o, int position, int viewType, BravivioViewHolder viewHolder) {
        viewHolder.displayImage(R.id.img_article, o.getCoverUrl(), R.mipmap.logo);
        viewHolder.setTextView(R.id.tv_title, o.getTitle());
        viewHolder.setTextView(R.id.tv_describe, o.getSummary());
        viewHolder.onClick(R.id.ll_article_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets the article code and a fixed "guide details" title.
                getActivity(ArticleDetailActivity.class)//详情
                        .putExtra("article_code", o.getArticleCode())
                        .putExtra("page_title", "攻略详情")
                        .startActivity();
            }
        });
    }
}
