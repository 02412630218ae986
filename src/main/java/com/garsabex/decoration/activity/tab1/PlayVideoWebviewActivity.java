/*
 * Plays a network video by loading the path from the video_path extra straight into a full-screen
 * WebView, which then handles the playback.
 */
package com.garsabex.decoration.activity.tab1;

import android.os.Bundle;
import android.webkit.WebView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.garsabex.decoration.R;

/**
 * 用WebView播放网络视频
 */
public class PlayVideoWebviewActivity extends BravivioBaseSlidingActivity {

    private WebView webView;

    public static final String EXTRA_VIDEO_PATH = "video_path";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video_webview);
        fullScreen();
        String videoPath = getIntent().getStringExtra(EXTRA_VIDEO_PATH);
        webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl(videoPath);
    }
}
