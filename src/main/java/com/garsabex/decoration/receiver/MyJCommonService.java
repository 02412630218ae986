package com.garsabex.decoration.receiver;

import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.JCommonService;

import com.garsabex.decoration.util.NotificationUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The push library's service under this app's own class name. A push handed to it is shown with
 * NotificationUtils' notification, and its data (jumpType, jumpValue, ...) goes to MainActivity as
 * the "PushInfos" event, which opens the page it names.
 */
public class MyJCommonService extends JCommonService {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(JPushInterface.EXTRA_EXTRA)) {
            new NotificationUtils(this).showNotification(intent.getStringExtra(JPushInterface.EXTRA_TITLE),
                    intent.getStringExtra(JPushInterface.EXTRA_ALERT), null);
            EventBus.getDefault().post(new Intent().putExtra("EXTRA_DO_ACTION", "PushInfos")
                    .putExtra("data", intent.getStringExtra(JPushInterface.EXTRA_EXTRA)));
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
