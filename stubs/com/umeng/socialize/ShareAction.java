// Stand-in for the unserved Umeng share SDK: a share that reaches no platform app, so its listener gets onError.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    /** Without the platform SDK no platform app can be reached: the listener gets onError. */
    public void share() {
        // onStart is never called here, unlike Umeng, which calls it as a share begins.
        if (listener != null) {
            listener.onError(platform, new IllegalStateException("no " + platform + " app can be reached to share "
                    + (web == null ? "" : web.getUrl())));
        }
    }
}
