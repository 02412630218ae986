package com.garsabex.decoration.receiver;

import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.JCommonService;

import org.greenrobot.eventbus.EventBus;

/**
 * The push library's service under this app's own class name. The push service shows a push's own
 * notification; this class only hands the push data (jumpType, jumpValue, ...) on to MainActivity
 * as the "PushInfos" event, which opens the page it names.
 */
public class MyJCommonService extends JCommonService {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(JPushInterface.EXTRA_EXTRA)) {
            EventBus.getDefault().post(new Intent().putExtra("EXTRA_DO_ACTION", "PushInfos")
                    .putExtra("data", intent.getStringExtra(JPushInterface.EXTRA_EXTRA)));
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
