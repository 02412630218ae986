/*
 * Activity that receives WeChat authorization callbacks; the social SDK base class does all the
 * handling, and onCreate only delegates to it.
 */
package com.garsabex.decoration.wxapi;

import android.os.Bundle;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信授权回调界面
 */
public class WXEntryActivity extends WXCallbackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
