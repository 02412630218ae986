// Stand-in for the unserved Umeng share SDK: the WeChat callback screen, a plain Activity that closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/** No share goes to WeChat, so there is no answer to hand on: the screen just closes. */
public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
