package com.garsabex.decoration.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the given WebView instead of the system browser, and once a page has loaded
 * fits its images to the view's width so article and agreement pages read on a phone.
 */
public class ArticleWebViewClient extends WebViewClient {

    /**
     * Script run after each page load: every image is limited to the page width, keeping its
     * aspect ratio.
     */
    private static final String FIT_IMAGES_JS = "(function(){"
            + "var imgs=document.getElementsByTagName('img');"
            + "for(var i=0;i<imgs.length;i++){imgs[i].style.maxWidth='100%';imgs[i].style.height='auto';}"
            + "})()";

    private WebView webView;

    public ArticleWebViewClient(WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every link loads in this same WebView, and returning true keeps the system browser from
        // being asked.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // This runs again after every finished load, because each new page starts with its images
        // unfitted.
        webView.evaluateJavascript(FIT_IMAGES_JS, null);
    }
}
