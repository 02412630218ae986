/*
 * Drives the shop activity screens in Robolectric against canned backend answers. groupbuy() logs
 * in, answers the shop detail and the activity list, opens the shop and taps its activity entry,
 * so each test starts on the group-buy list. The tests then check what the list renders from its
 * two activities and follow one of them into the detail screen, either to enroll or to take
 * coupons. They read back the form fields the screens posted through TestBackend.request. Each
 * answer is registered with TestBackend.ok or SERVER.answer before the click that fires its
 * request, because the screens load as soon as they open.
 */
package com.garsabex.decoration.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.garsabex.decoration.R;
import com.garsabex.decoration.StartTest;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.activity.tab1.ActDetailActivity;
import com.garsabex.decoration.activity.tab1.CouponCommodityActivity;
import com.garsabex.decoration.activity.tab1.GroupbuyActivity;
import com.garsabex.decoration.activity.tab1.ShopDetailActivity;
import com.garsabex.decoration.effects.Ui;
import com.garsabex.decoration.util.AppUserInfo;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A shop's group-buy activities, an activity's detail with its sign-up or coupons, a coupon's goods. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class ActivityTest {
    /**
     * Path of the activity list, reused to read the shop code the list sent and to check the
     * reload after enrolling.
     */
    static final String LIST = "interface/commodity/activityList";
    /**
     * Path of the activity detail, which each test answers on its own before tapping an activity's
     * button.
     */
    static final String DETAIL = "interface/commodity/activityDetails";

    /** The group-buy list opened from a shop's activity entry. */
    private static GroupbuyActivity groupbuy() throws Exception {
        Ui.login();
        TestBackend.ok("interface/commodity/showShopDetails", "{\"shopDetails\":{\"shopCode\":\"S1\",\"shopName\":\"Lamp House\"},\"shopCommodity\":[]}");
        // Two activities: G1 has activityType 0 with 7 places left, and G2 has activityType 1 with
        // 30 left. The assertions tell them apart by their button texts and by the remaining-count
        // suffixes, which are places for G1 and coupons for G2.
        TestBackend.ok(LIST, "[{\"commodityActivityCode\":\"G1\",\"activityTitle\":\"Lamp week\",\"timeStr\":\"2024-06-01\","
                + "\"fromName\":\"Lamp House\",\"fromType\":2,\"timeState\":\"立即报名\",\"activityType\":0,\"remainder\":7},"
                + "{\"commodityActivityCode\":\"G2\",\"activityTitle\":\"Tile coupons\",\"timeStr\":\"2024-07-01\","
                + "\"fromName\":\"Lamp House\",\"fromType\":2,\"timeState\":\"立即领取\",\"activityType\":1,\"remainder\":30}]");
        // The shop code goes in as the shop_code extra, and setup() runs the activity through
        // create and resume so its views exist before the click.
        ShopDetailActivity shop = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("shop_code", "S1")).setup().get();
        shop.findViewById(R.id.tv_shop_activity).performClick();
        // StartTest.next takes the activity the shop started from its click and returns it typed
        // as the group-buy screen.
        return StartTest.next(shop, GroupbuyActivity.class);
    }

    @Test
    public void shopActivitiesAreListed() throws Exception {
        GroupbuyActivity list = groupbuy();
        // Waiting for the second row's title makes sure both rows are bound before the texts are
        // read.
        Ui.waitText(list, "Tile coupons");
        // The list adds suffixes around the raw values, so the expected strings include them: the
        // date with its deadline word, 7 as remaining places and 30 as remaining coupons.
        assertTrue(Ui.texts(list).toString(), Ui.texts(list).containsAll(java.util.Arrays.asList(
                "Lamp week", "2024-06-01截止", "剩余7名额", "剩余30张", "立即报名", "立即领取")));
        // The list request carries the shop code that the shop screen was opened with.
        assertEquals("S1", TestBackend.request(LIST).fields.get("shopCode"));
    }

    @Test
    public void signingUpSendsTheUserAndReloadsTheList() throws Exception {
        GroupbuyActivity list = groupbuy();
        TestBackend.ok(DETAIL, "{\"commodityActivityCode\":\"G1\",\"activityRules\":\"One per family\",\"shopCode\":\"S1\"}");
        // Tapping G1's sign-up button opens the detail for that activity, and the detail sends the
        // code as activityCode.
        Ui.click(list, "立即报名");
        ActDetailActivity detail = StartTest.next(list, ActDetailActivity.class);
        Ui.waitText(detail, "One per family");
        assertEquals("G1", TestBackend.request(DETAIL).fields.get("activityCode"));

        // With no user, the enroll button only shows a login-required dialog and posts nothing.
        AppUserInfo.setUser(null);
        detail.findViewById(R.id.btn_receive).performClick();
        assertEquals("请先登录！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Ui.login();
        // Clearing the recorded traffic means the requests read below are the ones made after this
        // point, including the list reload.
        TestBackend.SERVER.clear();
        // The enroll answer uses the full envelope with status true, and its msg becomes the toast
        // checked once the detail finishes.
        TestBackend.SERVER.answer("interface/commodity/activityEnroll", "{\"status\":true,\"msg\":\"报名成功\",\"t\":null,\"other\":null}");
        detail.findViewById(R.id.btn_receive).performClick();
        Map<String, String> sent = TestBackend.request("interface/commodity/activityEnroll").fields;
        // The user name comes from the Ui.login user, and joining both fields lets one assertion
        // show both values on failure.
        assertEquals("G1 Li", sent.get("activityCode") + " " + sent.get("userName"));
        // Enrolling closes the detail screen asynchronously, so the looper runs until isFinishing
        // turns true.
        TestBackend.waitFor(detail::isFinishing);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // Once the detail closes, the list reloads from page 1.
        Ui.sent(LIST, "page", "1");
    }

    @Test
    public void couponsAreTakenAndTheirGoodsSearched() throws Exception {
        GroupbuyActivity list = groupbuy();
        // T1 is type 0 with value 20 at a threshold of 100 and is limited to goods C1 and C2. T2
        // is type 1 with value 0.85, has no threshold and is already received (isReceive 1). The
        // detail shows 0.85 as 8.5 (times ten), shows a missing ticketFull with the no-threshold
        // label, and shows isReceive 1 as already taken.
        TestBackend.ok(DETAIL, "{\"commodityActivityCode\":\"G2\",\"activityRules\":\"While stocks last\",\"activityType\":1,\"ticketList\":["
                + "{\"ticketCode\":\"T1\",\"ticketName\":\"Tile voucher\",\"ticketType\":0,\"ticketValue\":20,\"ticketFull\":100,\"remainder\":5,\"commodityCodes\":\"C1,C2\"},"
                + "{\"ticketCode\":\"T2\",\"ticketName\":\"Shop discount\",\"ticketType\":1,\"ticketValue\":0.85,\"remainder\":9,\"shopCode\":\"S1\",\"isReceive\":1}]}");
        Ui.click(list, "立即领取");
        ActDetailActivity detail = StartTest.next(list, ActDetailActivity.class);
        Ui.waitText(detail, "Shop discount");
        assertTrue(Ui.texts(detail).toString(), Ui.texts(detail).containsAll(java.util.Arrays.asList(
                "剩余5张", "满100可用", "8.5折", "无门槛", "已领取", "永久可用")));

        TestBackend.ok("interface/commodity/receiveTicket", null);
        // T2 is marked received, so the take click reaches T1, and the request carries T1's code.
        Ui.click(detail, "领取");
        assertEquals("T1", TestBackend.request("interface/commodity/receiveTicket").fields.get("ticketCode"));

        // These are the goods for T1. C2 has no shop fields, so its row binds without them.
        TestBackend.ok("interface/commodity/ticketCommodityList", "[{\"commodityCode\":\"C1\",\"commodityTitle\":\"Grey tile\",\"salePrice\":12.5,"
                + "\"shopName\":\"Lamp House\",\"shopCode\":\"S1\"},{\"commodityCode\":\"C2\",\"commodityTitle\":\"White tile\",\"salePrice\":9}]");
        Ui.click(detail, "可用商品");
        // The goods screen heads its list with T1's terms, built from ticketFull 100 and
        // ticketValue 20.
        CouponCommodityActivity goods = StartTest.next(detail, CouponCommodityActivity.class);
        Ui.waitText(goods, "White tile");
        assertTrue(Ui.texts(goods).toString(), Ui.texts(goods).containsAll(java.util.Arrays.asList(
                "以下商品可使用满100减20的优惠券", "Grey tile", "12.5")));
        assertEquals("T1", TestBackend.request("interface/commodity/ticketCommodityList").fields.get("ticketCode"));
        EditText search = goods.findViewById(R.id.et_search);
        search.setText("Grey");
        // The IME search action runs a new search, and Ui.sent finds the request whose searchKey
        // is Grey, which restarts at page 1.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("1", Ui.sent("interface/commodity/ticketCommodityList", "searchKey", "Grey").get("page"));
    }
}
