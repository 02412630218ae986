/*
 * Drives MainActivity's frame and the screens around the first start, running the main looper by
 * hand after each step. Each test starts with no user and a payment count answer whose three
 * counts sum to 6. main() opens MainActivity from LaunchActivity's own intent, shown() finds the
 * visible tab fragment, and orderBadge reads the order badge by reflection. The tests cover the
 * welcome pages and agreement, the privacy dialog, the bottom tabs with their login prompt, the
 * badge, EventBus and push events, and being signed in on another device.
 */
package com.garsabex.decoration.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.bravivio.android.base.AConstant;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.StartTest;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.activity.LaunchActivity;
import com.garsabex.decoration.activity.MainActivity;
import com.garsabex.decoration.activity.WelcomeActivity;
import com.garsabex.decoration.activity.login.LoginActivity;
import com.garsabex.decoration.activity.login.XieYiActivity;
import com.garsabex.decoration.activity.tab1.ArticleDetailActivity;
import com.garsabex.decoration.activity.tab4.AllOrderActivity;
import com.garsabex.decoration.entity.UserEntity;
import com.garsabex.decoration.fragment.Tab1Fragment;
import com.garsabex.decoration.fragment.Tab2Fragment;
import com.garsabex.decoration.fragment.Tab3Fragment;
import com.garsabex.decoration.fragment.Tab4Fragment;
import com.garsabex.decoration.util.AppUserInfo;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;

import java.lang.reflect.Field;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Group A: the first start's other ways, MainActivity's frame and the login from elsewhere. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class FrameTest {

    /**
     * Answered by the before step, then made to fail in the badge test.
     */
    private static final String PAYMENT_COUNT = "interface/shopCar/paymentCount";

    @Before
    public void noUser() throws Exception {
        // Every test starts signed out; tests that need a user store one themselves after this.
        AppUserInfo.setUser(null);
        // 2 to pay, 1 shipped and 3 received add up to the 6 that the badge test waits for.
        TestBackend.ok(PAYMENT_COUNT, "{\"paymentCount\":2,\"shippedCount\":1,\"receivedCount\":3}");
    }

    /** The user the server's login answer gives. */
    public static UserEntity user() {
        // Parsed with fastjson into UserEntity; its nickname Li Na is the text the my tab is
        // checked for.
        return JSON.parseObject("{\"userCode\":\"U100\",\"nickname\":\"Li Na\",\"userPhone\":\"13800000001\","
                + "\"userMotto\":\"Less is more\",\"userSex\":1,\"userScore\":120}", UserEntity.class);
    }

    /** MainActivity as LaunchActivity opens it. */
    public static ActivityController<MainActivity> main() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The looper is run two seconds ahead before the next started intent is read, so
        // LaunchActivity's delayed start has happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent intent = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // MainActivity is built from LaunchActivity's own intent, so it gets the same extras.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** The my tab, selected as a tap on it would. */
    public static Tab4Fragment myTab(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.my);
        // Runs the tab switch's posted work before the visible fragment is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        return (Tab4Fragment) shown(main);
    }

    /** The chat login that LoginActivity makes for the user. */
    public static void chatLogin() {
        // Signs in to the chat client with callbacks that do nothing, giving the disconnect test a
        // current chat user to clear.
        EMClient.getInstance().login("U100", "pwd", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * Returns the first visible fragment in the manager's list, or null when none is visible.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    private static int orderBadge(MainActivity main) throws Exception {
        BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation);
        // The fourth item of the bottom navigation's menu view, index 3, holds the order badge.
        ViewGroup item = (ViewGroup) ((BottomNavigationMenuView) navigation.getChildAt(0)).getChildAt(3);
        View badge = item.getChildAt(item.getChildCount() - 1);
        // The badge is the item's last child; its count is read from the private badgeNumber field
        // by reflection.
        Field number = badge.getClass().getDeclaredField("badgeNumber");
        number.setAccessible(true);
        return number.getInt(badge);
    }

    @Test
    public void welcomeDotsAndDisagreeingLeaves() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewGroup dots = welcome.findViewById(R.id.llIndicator);
        // Three pages give three indicator dots.
        assertEquals(3, dots.getChildCount());
        ViewPager pages = welcome.findViewById(R.id.viewPager);
        pages.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // On the last page, the first dot is expected to be gone.
        assertEquals(View.GONE, dots.getChildAt(0).getVisibility());
        // Tapping the last page opens the agreement screen.
        pages.getChildAt(2).performClick();

        XieYiActivity agreement = StartTest.next(welcome, XieYiActivity.class);
        agreement.findViewById(R.id.tv_sure).performClick();
        // Agreeing on this screen starts no further activity.
        assertNull(shadowOf(agreement).getNextStartedActivity());
        agreement.findViewById(R.id.tv_cancel).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the cancel dialog finishes the agreement screen without starting anything.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(agreement.isFinishing());
        assertNull(shadowOf(agreement).getNextStartedActivity());
    }

    @Test
    public void privacyOkInitsTheSdksAndTheNextStartSkipsThePages() throws Exception {
        MainActivity main = StartTest.start();
        // Set to null first, so the 0 read below comes from the OK tap.
        OKHttpUtils.addFinalParams("clientType", null);
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.btn_ok).performClick();
        assertFalse(privacy.isShowing());
        // OK clears the show-welcome flag and puts clientType 0 among the final request params.
        assertFalse(AppUserInfo.isShowWelcome());
        assertEquals("0", OKHttpUtils.getFinalParams("clientType"));

        // With the flag cleared, WelcomeActivity finishes at once and goes to LaunchActivity.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(LaunchActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bottomTabsAndTheReleaseTabAsksForLogin() {
        MainActivity main = main().get();
        BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation);
        assertTrue(shown(main) instanceof Tab1Fragment);

        // Signed out, the release tab is refused: a login prompt shows, and both the fragment and
        // the selected item stay on the home tab.
        navigation.setSelectedItemId(R.id.release);
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请先登录！", shadowOf(login).getMessage().toString());
        assertTrue(shown(main) instanceof Tab1Fragment);
        assertEquals(R.id.homepage, navigation.getSelectedItemId());
        // Confirming the prompt starts LoginActivity.
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Once a user is stored, each tab switch shows its own fragment.
        AppUserInfo.setUser(user());
        navigation.setSelectedItemId(R.id.release);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof Tab2Fragment);
        navigation.setSelectedItemId(R.id.message);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof Tab3Fragment);
        navigation.setSelectedItemId(R.id.my);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof Tab4Fragment);
        // The my tab shows the stored nickname.
        assertTrue(StartTest.texts(main.getWindow().getDecorView()).contains("Li Na"));
    }

    @Test
    public void orderBadgeSumsTheCountsAndKeepsItOnAFailedAnswer() throws Exception {
        ActivityController<MainActivity> controller = main();
        MainActivity main = controller.get();
        // The badge view may not exist yet while the first answer is pending, so a reflection
        // failure counts as not done; 2+1+3 must give 6.
        TestBackend.waitFor(() -> {
            try {
                return orderBadge(main) == 6;
            } catch (Exception e) {
                return false;
            }
        });

        // With the count path now failing, the badge must keep the earlier 6.
        TestBackend.fail(PAYMENT_COUNT, "busy");
        TestBackend.SERVER.clear();
        // Pausing and resuming makes MainActivity ask for the counts again, which the next line
        // checks.
        controller.pause().resume();
        TestBackend.request(PAYMENT_COUNT);
        // Half a second of wall time lets the failed answer arrive before the badge is read.
        long end = System.currentTimeMillis() + 500;
        TestBackend.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(6, orderBadge(main));
    }

    @Test
    public void seeOrderAndPushEventsOpenTheirPages() {
        AppUserInfo.setUser(user());
        MainActivity main = main().get();

        // The string event seeOrderAction starts AllOrderActivity and then MainActivity, in that
        // order, and switches to the my tab.
        EventBus.getDefault().post("seeOrderAction");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AllOrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shown(main) instanceof Tab4Fragment);

        // A push with jumpType 1 opens an article detail whose code is the jumpValue AR200.
        Intent push = new Intent().putExtra(AConstant.EXTRA_DO_ACTION, "PushInfos")
                .putExtra("data", "{\"jumpType\":\"1\",\"jumpValue\":\"AR200\",\"noticeId\":\"N1\",\"pushType\":\"1\"}");
        EventBus.getDefault().post(push);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("AR200", opened.getStringExtra("article_code"));
    }

    @Test
    public void signedInElsewhereClearsTheUserAndOpensLogin() {
        AppUserInfo.setUser(user());
        MainActivity main = main().get();
        chatLogin();

        // The disconnect with USER_LOGIN_ANOTHER_DEVICE is called on MainActivity directly.
        main.onDisconnected(EMError.USER_LOGIN_ANOTHER_DEVICE);
        shadowOf(Looper.getMainLooper()).idle();
        // Both the app's user and the chat client's current user are cleared.
        assertNull(AppUserInfo.getUser());
        assertNull(EMClient.getInstance().getCurrentUser());
        // LoginActivity is started, and an alert dialog shows a notice, checked by how its message
        // starts.
        StartTest.next(main, LoginActivity.class);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(notice).getMessage().toString().startsWith("您的账号在其他设备登录"));
    }
}
