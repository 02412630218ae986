/*
 * Robolectric test that opens a case detail screen for user u1 and shares it. The share popup's
 * first platform button shows a toast that the platform's app is missing, and the sheet closes.
 */
package com.garsabex.decoration.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.garsabex.decoration.R;
import com.garsabex.decoration.StartTest;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.activity.tab1.CaseDetailActivity;
import com.garsabex.decoration.entity.UserEntity;
import com.garsabex.decoration.util.AppUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing through ShareView, whose share stand-in finds no platform app installed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class ShareTest {

    @Test
    public void sharingACaseSaysThePlatformAppIsMissing() throws Exception {
        StartTest.start();
        // StartTest.start leaves an alert dialog showing, and its btn_ok is pressed before the
        // case screen is built.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ok).performClick();
        UserEntity user = new UserEntity();
        user.setUserCode("u1");
        AppUserInfo.setUser(user);
        // An empty comment list is the whole reply the case screen gets here.
        TestBackend.ok("interface/decorate/showDecorateDetails", "{\"comment\":[]}");
        CaseDetailActivity detail = Robolectric.buildActivity(CaseDetailActivity.class,
                new Intent().putExtra("case_code", "case1")).setup().get();
        // Waiting for the detail request shows the screen has asked for its data before share is
        // pressed.
        TestBackend.request("interface/decorate/showDecorateDetails");
        TestBackend.waitFor(() -> true);

        // ll_right on the case screen opens the share sheet as a PopupWindow, read back from the
        // application shadow.
        detail.findViewById(R.id.ll_right).performClick();
        android.widget.PopupWindow sheet = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View share = sheet.getContentView();
        share.findViewById(R.id.llShareWeChat).performClick();
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        // The sheet closes even though sharing failed.
        assertFalse(sheet.isShowing());
    }
}
