/*
 * Checks the push path. The package's manifest must route the push service action to
 * MyJCommonService, and that service, started with a title, an alert and an extra JSON with
 * jumpType 0, must post no notification and instead start the system message screen. That screen's
 * list is filled from the noticeList stub, which is set before the service runs.
 */
package com.garsabex.decoration.messages;

import static com.garsabex.decoration.StartTest.next;
import static com.garsabex.decoration.StartTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.garsabex.decoration.StartTest;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.activity.MainActivity;
import com.garsabex.decoration.activity.tab3.SystemMsgActivity;
import com.garsabex.decoration.receiver.MyJCommonService;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

/** A push handed to the registered MyJCommonService opens its page through the PushInfos event, with no chat notification. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class PushTest {

    @Test
    public void aPushOpensThePageItNamesWithNoChatNotification() throws Exception {
        MainActivity main = StartTest.start();
        // Resolving the action only within the app's own package shows the manifest registers
        // MyJCommonService for it.
        ResolveInfo service = main.getPackageManager().resolveService(
                new Intent("cn.jiguang.user.service.action").setPackage(main.getPackageName()), 0);
        assertEquals(MyJCommonService.class.getName(), service.serviceInfo.name);
        TestBackend.ok("interface/notice/noticeList", "[{\"noticeContent\":\"Maintenance tonight\"},{\"noticeContent\":\"New rules\"}]");

        // create and startCommand run the service's lifecycle with the push's extras in the start
        // intent.
        Robolectric.buildService(MyJCommonService.class, new Intent()
                .putExtra(JPushInterface.EXTRA_TITLE, "System notice")
                .putExtra(JPushInterface.EXTRA_ALERT, "Maintenance tonight")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"jumpType\":\"0\",\"jumpValue\":\"\",\"noticeId\":\"7\",\"pushType\":\"0\"}"))
                .create().startCommand(0, 1);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE));
        // No notification at all after the push means the service posts none of its own for it.
        assertEquals(0, notifications.size());

        SystemMsgActivity page = next(main, SystemMsgActivity.class);
        TestBackend.waitFor(() -> texts(page.getWindow().getDecorView()).contains("New rules"));
    }
}
