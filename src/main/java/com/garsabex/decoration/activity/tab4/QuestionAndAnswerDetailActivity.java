/*
 * Shows one Q&A answer in a WebView. onCreate reads the id, initData configures the WebView, and
 * initListener fetches the entry and loads it. Type 0 answers are HTML rendered directly; other
 * types are treated as a path appended to ServerUrl.MAIN_URL.
 */
package com.garsabex.decoration.activity.tab4;

import android.os.Bundle;
import android.webkit.WebView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.AnswerEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.server.ServerUrl;
import com.garsabex.decoration.util.HeadUntils;
import com.garsabex.decoration.view.ArticleWebViewClient;

public class QuestionAndAnswerDetailActivity extends BravivioBaseSlidingActivity {
    public static final String EXTRA_ID = "id";
    private WebView webview;
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_and_answer_detail);
        // Defaults to 0 when the extra is missing, and the request is still sent with that value.
        id = getIntent().getIntExtra(EXTRA_ID, 0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        webview = (WebView) getView(R.id.webview);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "百问百答详情", false);
        // JavaScript is enabled before any content loads, so it applies to both the inline HTML
        // and the URL.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setVerticalScrollBarEnabled(false);
        webview.setWebViewClient(new ArticleWebViewClient(webview));
    }

    private void initListener() {
        showProgress("加载中……");
        // The request is sent here, after initData, so the WebView is already configured when
        // content arrives.
        RequestServer.getQuestionsInfo(id, new SimpleHttpCallBack<AnswerEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, AnswerEntity entity) {
                super.onCallBackEntity(success, msg, entity);
                hideProgress();
                // On failure or a null entity, the progress is hidden and the WebView stays empty.
                if (success&&entity!=null) {
                    if(entity.getAnswerType()==0){//图文
                        // With a null base URL, relative links in the answer HTML have no base to
                        // resolve against.
                        webview.loadDataWithBaseURL(null, entity.getAnswer(), "text/html", "utf-8", null);
                    }else {//视频
                        webview.loadUrl(ServerUrl.MAIN_URL + entity.getAnswer());
                    }
                }
            }
        });
    }

}
