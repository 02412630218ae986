/*
 * Robolectric tests for the my tab of MainActivity. The static myTab helper starts the app, stores
 * user u1, sets the reply for the order-count path and switches the bottom navigation to the tab;
 * PointsTest reuses it. The click helper presses a view and checks which screen it started. It
 * takes that intent off Robolectric's queue, so each later press sees only its own. One test
 * checks the shown user, the counts and each listed entry; the other clears the user and checks
 * that the header and entries route to login.
 */
package com.garsabex.decoration.mine;

import static com.garsabex.decoration.StartTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;

import com.garsabex.decoration.R;
import com.garsabex.decoration.StartTest;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.activity.MainActivity;
import com.garsabex.decoration.activity.login.LoginActivity;
import com.garsabex.decoration.activity.tab4.AllOrderActivity;
import com.garsabex.decoration.activity.tab4.ClickAdvertActivity;
import com.garsabex.decoration.activity.tab4.ConsEvaluateListActivity;
import com.garsabex.decoration.activity.tab4.ConstructionSpeedActivity;
import com.garsabex.decoration.activity.tab4.DecorationMasterActivity;
import com.garsabex.decoration.activity.tab4.FollowCaseActivity;
import com.garsabex.decoration.activity.tab4.FollowDecorationCompanyActivity;
import com.garsabex.decoration.activity.tab4.FollowDesignActivity;
import com.garsabex.decoration.activity.tab4.FollowDesignerActivity;
import com.garsabex.decoration.activity.tab4.FollowProductActivity;
import com.garsabex.decoration.activity.tab4.FollowSoftwearActivity;
import com.garsabex.decoration.activity.tab4.FollowSupervisorActivity;
import com.garsabex.decoration.activity.tab4.InviterIntegralActivity;
import com.garsabex.decoration.activity.tab4.MyAccountBookActivity;
import com.garsabex.decoration.activity.tab4.MyConstructionActivity;
import com.garsabex.decoration.activity.tab4.NewhandGuideActivity;
import com.garsabex.decoration.activity.tab4.QuestionAndAnswerActivity;
import com.garsabex.decoration.activity.tab4.RechargeActivity;
import com.garsabex.decoration.activity.tab4.SetActivity;
import com.garsabex.decoration.activity.tab4.SetUserInfoActivity;
import com.garsabex.decoration.activity.tab4.ShopListActivity;
import com.garsabex.decoration.activity.tab4.StrategyActivity;
import com.garsabex.decoration.effects.Ui;
import com.garsabex.decoration.entity.UserEntity;
import com.garsabex.decoration.util.AppUserInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The my tab with the stored user, the order counts and its entries. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class MyTabTest {

    /** A started app with user u1 stored, showing the my tab. */
    static MainActivity myTab() throws Exception {
        // The user is stored after start and before the tab is selected, so the tab has u1 to show
        // once it opens.
        MainActivity main = StartTest.start();
        // The score 120 and the motto are what the first test later expects on screen, with the
        // score inside the points label.
        AppUserInfo.setUser(com.alibaba.fastjson.JSON.parseObject("{\"userCode\":\"u1\",\"nickname\":\"Lina\","
                + "\"userScore\":120,\"userMotto\":\"Less is more\"}", UserEntity.class));
        // Reply for the order counts: 2 and 3 are numbers the tab must show, and the first test
        // expects tv_dfh_unread hidden with this reply's shippedCount of 0.
        TestBackend.ok("interface/shopCar/paymentCount", "{\"paymentCount\":2,\"shippedCount\":0,\"receivedCount\":3}");
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.my);
        // Returning only once the nickname is on screen means callers start from a tab already
        // bound to the stored user.
        TestBackend.waitFor(() -> texts(main.getWindow().getDecorView()).contains("Lina"));
        return main;
    }

    /** Clicks the view and returns the screen it started, checking its class. */
    static Intent click(android.app.Activity from, int id, Class<?> type) {
        from.findViewById(id).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so each call checks
        // only what this click started. A click that starts nothing leaves null here, and the next
        // line then fails with a NullPointerException rather than an assertion message.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The intent is returned so a caller can check its extras, as with into_index for the
        // order entry.
        return intent;
    }

    /** Waits for a request to the path whose field has the value. */
    static void sent(String path, String field, String value) {
        TestBackend.waitFor(() -> TestBackend.SERVER.received().stream()
                .anyMatch(r -> r.path.equals(path) && value.equals(r.fields.get(field))));
    }

    /**
     * Checks the header, the counts and one screen per entry, in a fixed order, since every click
     * consumes the intent it produced.
     */
    @Test
    public void showsTheUserAndOrderCountsAndEachEntryOpensItsScreen() throws Exception {
        MainActivity main = myTab();
        // The counts come from their own request, so they get a separate wait after myTab's
        // nickname wait.
        TestBackend.waitFor(() -> texts(main.getWindow().getDecorView()).contains("3"));
        List<String> shown = texts(main.getWindow().getDecorView());
        // Passing shown.toString() as the message prints every collected text when one is missing.
        assertTrue(shown.toString(), shown.containsAll(List.of("我的积分：120大城币", "Less is more", "2", "3")));
        assertFalse(main.findViewById(R.id.tv_dfh_unread).isShown());

        Ui.click(main, "Lina");
        // The header's intent is taken off the queue here so that the table's first click reads
        // its own intent.
        assertEquals(SetUserInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Each row pairs a view id with the activity class its click must start; the array boxes
        // the ids as Integer.
        Object[][] entries = {{R.id.ll_right, SetActivity.class},
                {R.id.ll_decoration_company, FollowDecorationCompanyActivity.class}, {R.id.ll_design, FollowDesignActivity.class},
                {R.id.ll_case, FollowCaseActivity.class}, {R.id.ll_release, MyConstructionActivity.class},
                {R.id.ll_decoration_master, DecorationMasterActivity.class}, {R.id.ll_account_book, MyAccountBookActivity.class},
                {R.id.ll_new_guide, NewhandGuideActivity.class}, {R.id.ll_strategy, StrategyActivity.class},
                {R.id.ll_product, FollowProductActivity.class}, {R.id.ll_designer, FollowDesignerActivity.class},
                {R.id.ll_softwear, FollowSoftwearActivity.class}, {R.id.ll_supervisor, FollowSupervisorActivity.class},
                {R.id.ll_speed, ConstructionSpeedActivity.class}, {R.id.ll_evaluate, ConsEvaluateListActivity.class},
                {R.id.ll_recharge, RechargeActivity.class}, {R.id.ll_inviters_points, InviterIntegralActivity.class},
                {R.id.ll_click_advert, ClickAdvertActivity.class}, {R.id.ll_shop, ShopListActivity.class},
                {R.id.ll_all_order, AllOrderActivity.class}, {R.id.ll_question, QuestionAndAnswerActivity.class}};
        for (Object[] entry : entries) {
            // A row whose view starts nothing fails inside click, naming no further rows.
            click(main, (Integer) entry[0], (Class<?>) entry[1]);
        }
        // ll_order_dsh opens AllOrderActivity at index 3; the default 0 makes a missing extra fail
        // the assertion.
        assertEquals(3, click(main, R.id.ll_order_dsh, AllOrderActivity.class).getIntExtra("into_index", 0));
    }

    /**
     * With no stored user, the tab shows its logged-out header. The account book entry starts
     * nothing but raises an alert, and that alert's positive button leads to login.
     */
    @Test
    public void withNoUserTheHeaderOpensLoginAndTheEntriesAskForIt() throws Exception {
        MainActivity main = StartTest.start();
        // Clearing the user after start and before selecting the tab makes the tab open logged
        // out.
        AppUserInfo.setUser(null);
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.my);
        TestBackend.waitFor(() -> true);
        assertTrue(main.findViewById(R.id.tv_user_no).isShown());
        // The header is found by its logged-out text and must open LoginActivity.
        Ui.click(main, "登录/个人信息");
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.ll_account_book).performClick();
        // Null here shows that without a user the entry starts no screen; the prompt arrives as an
        // AlertDialog instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        // The latest AlertDialog is the one this entry just raised, and only its positive button
        // leads on to login.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.waitFor(() -> true);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
