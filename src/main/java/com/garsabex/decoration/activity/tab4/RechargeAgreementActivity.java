/*
 * Shows a titled WebView page chosen by a numeric type from the intent; callers in this package
 * open it for the recharge agreement, privacy policy and user agreement by setting the type and
 * title extras.
 */
package com.garsabex.decoration.activity.tab4;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.garsabex.decoration.R;
import com.garsabex.decoration.util.HeadUntils;
import com.garsabex.decoration.view.ArticleWebViewClient;

public class RechargeAgreementActivity extends BravivioBaseSlidingActivity {

    public static final String EXTRA_PAGE_TITLE = "page_title";

    public static final String EXTRA_XIEYI_TYPE = "type";

    private WebView webView;

    private String page_title;
    // 协议类型
    private int xieyiType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_agreement);
        // Both extras are optional: a missing title gives the default header text, and a missing
        // type reads as 0, which is then sent as keyOrdinal 0.
        page_title = getIntent().getStringExtra(EXTRA_PAGE_TITLE);
        xieyiType = getIntent().getIntExtra(EXTRA_XIEYI_TYPE, 0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        webView = getView(R.id.webView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, TextUtils.isEmpty(page_title) ? "详情" : page_title, false);
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        //设置在本app也获取url加载，而不是跳转到系统的浏览器
        webView.setWebViewClient(new ArticleWebViewClient(webView));
        showProgress("加载中……");
        // The type is appended as the keyOrdinal query value, so type 27 requests keyOrdinal=27.
        webView.loadUrl("https://api.example/interface/common/getSummaryInfo?keyOrdinal=" + xieyiType);
        hideProgress();
    }

    private void initListener() {

    }
}
