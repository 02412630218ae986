/*
 * Robolectric tests for the points flows: recharging from the my tab, the score lists on the
 * advert and invitation screens, and earning advert points from a company page. Each test begins
 * with MyTabTest.myTab, so user u1 is stored. Replies are registered on TestBackend before the
 * screen that asks for them opens. The open helper clicks a my-tab entry, takes the started
 * activity through StartTest.next, and waits for a text that only the reply can put on screen.
 */
package com.garsabex.decoration.mine;

import static com.garsabex.decoration.StartTest.next;
import static com.garsabex.decoration.StartTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.garsabex.decoration.R;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.activity.MainActivity;
import com.garsabex.decoration.activity.tab1.DecorationCompanyDetailActivity;
import com.garsabex.decoration.activity.tab4.ClickAdvertActivity;
import com.garsabex.decoration.activity.tab4.IntegralResultActivity;
import com.garsabex.decoration.activity.tab4.InviterIntegralActivity;
import com.garsabex.decoration.activity.tab4.RechargeActivity;
import com.garsabex.decoration.messages.MessageCentreTest;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Recharging points, the points an advert earns, and the points from invitations. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class PointsTest {

    /**
     * One reply serves both score screens: allScore 35 equals the two entries' scores, 5 plus 30,
     * and each screen shows items from this list.
     */
    private static final String SCORES = "{\"allScore\":35,\"list\":[{\"name\":\"Bright Home\",\"phone\":\"138001\",\"slogan\":\"Live bright\","
            + "\"time\":\"2024-05-01\",\"score\":5},{\"name\":\"Oak Studio\",\"phone\":\"138002\",\"slogan\":\"Solid oak\",\"time\":\"2024-05-02\",\"score\":30}]}";

    private static Activity open(MainActivity main, int entry, Class<? extends Activity> type, String text) {
        main.findViewById(entry).performClick();
        Activity opened = next(main, type);
        // Waiting on reply text, not just on the activity, keeps later assertions from running
        // before the list is bound.
        TestBackend.waitFor(() -> texts(opened.getWindow().getDecorView()).contains(text));
        return opened;
    }

    @Test
    public void rechargingIsCheckedAndPaidAndAdvertAndInvitationPointsShow() throws Exception {
        MainActivity main = MyTabTest.myTab();
        // Two panels. The screen waits for the second panel's rechargeValue 500 and must show its
        // payMoney 45 and showMoney 50. That panel's id 4 is what the order must carry.
        TestBackend.ok("interface/pay/rechargePanel", "[{\"rechargePanelId\":3,\"payMoney\":10,\"rechargeValue\":100},"
                + "{\"rechargePanelId\":4,\"payMoney\":45,\"showMoney\":50,\"rechargeValue\":500}]");
        TestBackend.ok("interface/pay/rechargeInit", "\"order-info\"");
        RechargeActivity recharge = (RechargeActivity) open(main, R.id.ll_recharge, RechargeActivity.class, "积分：500");
        assertTrue(texts(recharge.getWindow().getDecorView()).containsAll(List.of("我的大城币积分：120", "金额：45元", "50元")));
        // The first click unchecks the agreement box, so the agreement toast is expected. The
        // second click checks it again, and the missing panel choice is reported next.
        recharge.findViewById(R.id.cb_xieyi).performClick();
        recharge.findViewById(R.id.tv_recharge).performClick();
        assertEquals("请同意充值服务协议", ShadowToast.getTextOfLatestToast());
        recharge.findViewById(R.id.cb_xieyi).performClick();
        recharge.findViewById(R.id.tv_recharge).performClick();
        assertEquals("请选择充值数量", ShadowToast.getTextOfLatestToast());
        // Item index 1 selects the second panel, id 4; ll_alipay then sets the pay type, which is
        // sent as 1.
        MessageCentreTest.withId(recharge.getWindow().getDecorView(), R.id.ll_item).get(1).performClick();
        recharge.findViewById(R.id.ll_alipay).performClick();
        recharge.findViewById(R.id.tv_recharge).performClick();
        Map<String, String> sent = TestBackend.request("interface/pay/rechargeInit").fields;
        // Expected "4 1 u1": panel id 4, pay type 1 and the stored user's code, joined so that one
        // assertion covers all three fields.
        assertEquals("4 1 u1", sent.get("rechargePanelId") + " " + sent.get("payType") + " " + sent.get("userCode"));
        // No PayTask answer is set yet, so this first payment attempt ends with the cancel toast.
        TestBackend.waitFor(() -> "取消支付！".equals(ShadowToast.getTextOfLatestToast()));

        // With this answer the next attempt succeeds, and its out_trade_no R-77 must come back as
        // the no field of paySuccess.
        PayTask.setAnswerForTests(Map.of("resultStatus", "9000", "memo", "",
                "result", "{\"alipay_trade_app_pay_response\":{\"out_trade_no\":\"R-77\"}}"));
        try {
            recharge.findViewById(R.id.tv_recharge).performClick();
            // peekNextStartedActivity leaves the intent queued, so next() below can still take it
            // and check that it is IntegralResultActivity.
            TestBackend.waitFor(() -> Shadows.shadowOf(recharge).peekNextStartedActivity() != null);
        } finally {
            // Clearing the answer in finally keeps it out of later tests even when the wait fails.
            PayTask.setAnswerForTests(null);
        }
        next(recharge, IntegralResultActivity.class);
        assertEquals("R-77", TestBackend.request("interface/pay/paySuccess").fields.get("no"));

        // The two score screens punctuate their totals differently, and the expected texts keep
        // each form exactly.
        TestBackend.ok("interface/score/myAdvertInfo", SCORES);
        // Waiting on the second entry's slogan shows the list has bound both items.
        Activity adverts = open(main, R.id.ll_click_advert, ClickAdvertActivity.class, "广告词：Solid oak");
        assertTrue(texts(adverts.getWindow().getDecorView()).containsAll(List.of("我赚的总积分:  35", "+30")));
        TestBackend.ok("interface/score/myInviteInfo", SCORES);
        Activity invited = open(main, R.id.ll_inviters_points, InviterIntegralActivity.class, "138002");
        assertTrue(texts(invited.getWindow().getDecorView()).containsAll(List.of("我赚的总积分：35", "Oak Studio", "+5")));
    }

    /**
     * The advert reply has companyId 7, gainScore 5 and a slogan. An empty input only raises a
     * toast; once the slogan is typed, the points request carries companyId 7.
     */
    @Test
    public void anAdvertsPointsNeedItsSloganAndGoOut() throws Exception {
        MyTabTest.myTab();
        TestBackend.ok("interface/company/companyWebDetail", "{\"companyName\":\"Bright Home\",\"companyAdvert\":"
                + "{\"companyId\":7,\"gainScore\":5,\"advertContent\":\"Live bright\"}}");
        TestBackend.ok("interface/score/addAdvertScore", "null");
        // The company screen is built directly with a company_code extra, and the detail reply
        // fills in its advert.
        Activity company = Robolectric.buildActivity(DecorationCompanyDetailActivity.class,
                new Intent().putExtra("company_code", "co1")).setup().get();
        // ll_see_advert turning visible marks the advert reply as bound, so the click below has
        // advert data to show.
        TestBackend.waitFor(() -> company.findViewById(R.id.ll_see_advert).getVisibility() == View.VISIBLE);
        company.findViewById(R.id.ll_click_advert).performClick();
        // The advert form is the latest PopupWindow the application recorded, and its content view
        // holds the score and slogan.
        View advert = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(texts(advert).containsAll(List.of("5", "Live bright")));
        advert.findViewById(R.id.btnMoney).performClick();
        assertEquals("请输入广告词", ShadowToast.getTextOfLatestToast());
        ((EditText) advert.findViewById(R.id.etInput)).setText("Live bright");
        advert.findViewById(R.id.btnMoney).performClick();
        assertEquals("7", TestBackend.request("interface/score/addAdvertScore").fields.get("companyId"));
    }
}
