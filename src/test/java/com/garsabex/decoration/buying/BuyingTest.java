/*
 * Drives the shopping cart, the checkout with its address and coupon choice, and the WeChat pay
 * result screen through real clicks under Robolectric, with a test backend that answers each
 * request path with canned JSON. Before each test, setUp logs in and registers answers for the
 * cart list, count edit, delete and settlement; single tests replace or add answers as they need.
 * Each test checks both the texts on screen and the fields of the requests the app posted. The
 * static helpers read shown texts, find bound list rows and read the latest popup, and OrdersTest
 * reuses them.
 */
package com.garsabex.decoration.buying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravivio.android.base.utils.OKHttpUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.StartTest;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.effects.Ui;
import com.garsabex.decoration.activity.tab1.AddAddressActivity;
import com.garsabex.decoration.activity.tab1.AddressListActivity;
import com.garsabex.decoration.activity.tab1.CommodityScreenActivity;
import com.garsabex.decoration.activity.tab1.PaymentDetailActivity;
import com.garsabex.decoration.activity.tab1.ShoppingCartActivity;
import com.garsabex.decoration.backend.BackendStandIn;
import com.garsabex.decoration.entity.UserEntity;
import com.garsabex.decoration.util.AppUserInfo;
import com.google.gson.Gson;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The cart, the checkout with its address, coupons and the pay choice. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class BuyingTest {

    /**
     * Two shops and three cart items. Oak desk (C2) has stock 0, so selecting it raises the
     * out-of-stock toast and select-all leaves it out. The selectable total is 19.9 × 3 + 5 × 1 =
     * 64.7, the same as the settlement answer's orderPrice.
     */
    private static final String CART = "[{\"shopCode\":\"S1\",\"shopName\":\"Oak Shop\",\"commodityList\":["
            + "{\"carCode\":\"C1\",\"shopCode\":\"S1\",\"commodityTitle\":\"Oak chair\",\"salePrice\":19.9,\"commodityCount\":3,\"stock\":5,\"spec\":\"brown\"},"
            + "{\"carCode\":\"C2\",\"shopCode\":\"S1\",\"commodityTitle\":\"Oak desk\",\"salePrice\":5,\"commodityCount\":1,\"stock\":0}]},"
            + "{\"shopCode\":\"S2\",\"shopName\":\"Lamp House\",\"commodityList\":["
            + "{\"carCode\":\"C3\",\"shopCode\":\"S2\",\"commodityTitle\":\"Floor lamp\",\"salePrice\":5,\"commodityCount\":1,\"stock\":2}]}]";
    /**
     * Li Ming (A1) carries isDefault 0 and is the address the checkout shows first; Wang Fang (A2)
     * sits at list position 1, where the address test picks it.
     */
    private static final String ADDRESSES = "[{\"addressCode\":\"A1\",\"name\":\"Li Ming\",\"phone\":\"13800000000\",\"area\":\"Anhui Hefei\",\"address\":\"1 Elm Road\",\"isDefault\":0},"
            + "{\"addressCode\":\"A2\",\"name\":\"Wang Fang\",\"phone\":\"13900000000\",\"area\":\"Anhui Wuhu\",\"address\":\"9 Pine Street\",\"isDefault\":1}]";

    @Before
    public void setUp() throws Exception {
        // Logs in before the cart list and settlement answers are registered, so these screens
        // open as a logged-in user.
        login();
        // Empties the backend first so answers and requests left over from an earlier test cannot
        // match here.
        TestBackend.SERVER.clear();
        TestBackend.ok("interface/shopCar/shopCarList", CART);
        TestBackend.ok("interface/shopCar/editShopCarCount", "null");
        TestBackend.ok("interface/shopCar/deleteShopCar", "null");
        // Checkout shows orderPrice plus freightFee, 64.7 + 10 = 74.7.
        TestBackend.ok("interface/shopCar/settlement",
                "{\"orderPrice\":64.7,\"freightFee\":10,\"addressList\":" + ADDRESSES + "}");
    }

    /** Logs in as the login answer would: the stored user and its final param. */
    static void login() {
        // The same user fields a login answer carries, parsed by Gson into the app's entity.
        UserEntity user = new Gson().fromJson("{\"userCode\":\"U1\",\"nickname\":\"Li Ming\","
                + "\"userPhone\":\"13800000000\",\"userScore\":50}", UserEntity.class);
        AppUserInfo.setUser(user);
        OKHttpUtils.addFinalParams("userCode", "U1");
    }

    /** The first shown TextView under root whose text is text, or null. */

    static List<String> shown(Activity activity) {
        // Reads only the activity window's view tree, so popup windows are read through popup()
        // instead.
        return StartTest.texts(activity.getWindow().getDecorView());
    }

    /** The row of the list at the adapter position. */
    static View row(Activity activity, int position) {
        // Takes the first RecyclerView in the window, so it fits screens that have one list.
        RecyclerView list = findRecycler(activity.getWindow().getDecorView());
        list.scrollToPosition(position);
        // Rows are bound only after a layout pass; without this wait
        // findViewHolderForAdapterPosition returns null for a row just scrolled to.
        TestBackend.waitFor(() -> !list.isLayoutRequested() && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Depth-first search in child order that returns the first RecyclerView found, or null when
     * the tree holds none.
     */
    static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The content of the popup menu shown last. */
    static View popup() {
        // The latest popup window comes from Robolectric's shadow of the application, not from an
        // activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static void waitShown(Activity activity, String text) {
        // Screen data arrive after the backend answers, so tests wait for a text instead of
        // checking it at once.
        TestBackend.waitFor(() -> shown(activity).contains(text));
    }

    /**
     * Reaches the cart the way a user does, from the cart button of the search screen;
     * StartTest.next also checks that the started activity is the cart.
     */
    private ShoppingCartActivity openCart() {
        CommodityScreenActivity screen = Robolectric.buildActivity(CommodityScreenActivity.class,
                new Intent().putExtra("title", "商品搜索")).setup().get();
        screen.findViewById(R.id.ll_shopcar).performClick();
        ShoppingCartActivity cart = StartTest.next(screen, ShoppingCartActivity.class);
        // Floor lamp is the last item in CART, so seeing it means the whole list has been bound.
        waitShown(cart, "Floor lamp");
        return cart;
    }

    @Test
    public void cartSelectsCountsDeletesAndSettles() throws Exception {
        ShoppingCartActivity cart = openCart();
        List<String> shown = shown(cart);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Oak Shop", "Oak chair", "Oak desk", "Lamp House")));

        // With nothing selected, settling only toasts and starts no checkout.
        cart.findViewById(R.id.tv_settlement).performClick();
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

        // In the cart list, position 1 is the Oak chair row and 2 the Oak desk row; selecting Oak
        // chair gives 19.9 × 3 = 59.7.
        row(cart, 1).findViewById(R.id.img_checked).performClick();
        TextView total = cart.findViewById(R.id.tv_all_price);
        assertEquals("¥59.7", total.getText().toString());
        // Oak desk has stock 0, so it stays unselected, the seller-out-of-stock toast shows and
        // the total keeps 59.7.
        row(cart, 2).findViewById(R.id.img_checked).performClick();
        assertEquals("卖家缺货", ShadowToast.getTextOfLatestToast());

        // The plus button posts the edit with commodityCount 1; the total then reads 19.9 × 4 =
        // 79.6.
        row(cart, 1).findViewById(R.id.tv_add).performClick();
        BackendStandIn.Received edit = TestBackend.request("interface/shopCar/editShopCarCount");
        assertEquals("C1", edit.fields.get("carCode"));
        assertEquals("1", edit.fields.get("commodityCount"));
        // The total changes only after the edit answer arrives, hence the wait.
        TestBackend.waitFor(() -> "¥79.6".equals(total.getText().toString()));

        // Switching to edit mode turns the settle button into a delete button counting the one
        // selected item.
        cart.findViewById(R.id.ll_right).performClick();
        TextView settle = cart.findViewById(R.id.tv_settlement);
        assertEquals("删除(1)", settle.getText().toString());
        settle.performClick();
        // The deleted items are sent as an indexed list, shop[0].carCode here.
        assertEquals("C1", TestBackend.request("interface/shopCar/deleteShopCar").fields.get("shop[0].carCode"));
        // After the delete answer the selection is cleared and the button reads settle again with
        // count 0.
        TestBackend.waitFor(() -> "结算(0)".equals(settle.getText().toString()));

        // Select-all takes Oak chair and Floor lamp but not the out-of-stock Oak desk, so the
        // count is 2.
        cart.findViewById(R.id.img_all_check).performClick();
        assertEquals("结算(2)", settle.getText().toString());
        settle.performClick();
        PaymentDetailActivity pay = StartTest.next(cart, PaymentDetailActivity.class);
        // The settlement request joins the selected cart codes with commas.
        assertEquals("C1,C3", TestBackend.request("interface/shopCar/settlement").fields.get("carCodes"));
        waitShown(pay, "¥74.7");
    }

    /** Settles the whole cart as the user does, opening the checkout. */
    private PaymentDetailActivity checkout() {
        // Relies on setUp's cart and settlement answers, so the checkout opens for C1 and C3 with
        // a total of 74.7.
        ShoppingCartActivity cart = openCart();
        cart.findViewById(R.id.img_all_check).performClick();
        cart.findViewById(R.id.tv_settlement).performClick();
        return StartTest.next(cart, PaymentDetailActivity.class);
    }

    @Test
    public void checkoutTakesAddressAndCouponAndTheUnpaidAlipayAnswerLeavesTheOrderUnpaid() throws Exception {
        // Answers for the address list and the coupon popup; ticketFull 50 shows as a full-50
        // condition and ticketFull 0 as no threshold.
        TestBackend.ok("interface/shopCar/showUserAddress", ADDRESSES);
        TestBackend.ok("interface/commodity/showUserTicket", "{\"available\":["
                + "{\"ticketName\":\"Spring coupon\",\"ticketFull\":50,\"ticketValue\":5,\"ticketCode\":\"T1\",\"ticketType\":0},"
                + "{\"ticketName\":\"Lamp coupon\",\"ticketFull\":0,\"ticketValue\":2,\"ticketCode\":\"T2\",\"ticketType\":0}],"
                + "\"notAvailable\":[{\"ticketName\":\"Sofa coupon\",\"ticketFull\":500,\"ticketValue\":50,\"ticketCode\":\"T3\"}]}");
        // The createOrder answer is the order string handed to Alipay; in the test no payment
        // completes, so the app reports a cancelled payment.
        TestBackend.ok("interface/shopCar/createOrder", "\"alipay-order-info\"");
        PaymentDetailActivity pay = checkout();
        // The shown address joins name and phone with three tabs.
        waitShown(pay, "Li Ming\t\t\t13800000000");
        assertTrue(shown(pay).containsAll(java.util.Arrays.asList("¥74.7", "Oak chair", "X3", "Floor lamp")));
        // In the checkout list, position 1 holds the shop's freight and position 4 the order
        // total.
        assertEquals("¥10", ((TextView) row(pay, 1).findViewById(R.id.tv_freight)).getText().toString());
        assertEquals("¥74.7", ((TextView) row(pay, 4).findViewById(R.id.tv_all_price)).getText().toString());

        Ui.click(pay, "Li Ming\t\t\t13800000000");
        AddressListActivity addresses = StartTest.next(pay, AddressListActivity.class);
        waitShown(addresses, "Wang Fang");
        // Position 1 is Wang Fang (A2); picking it closes the list and writes the choice back to
        // the checkout.
        row(addresses, 1).findViewById(R.id.ll_item).performClick();
        assertTrue(addresses.isFinishing());
        assertTrue(shown(pay).contains("Wang Fang\t\t\t13900000000"));

        row(pay, 4).findViewById(R.id.ll_select_coupon).performClick();
        View coupons = popup();
        // Coupons load after the popup opens, so the test waits for the first name before
        // checking.
        TestBackend.waitFor(() -> Ui.find(coupons, "Spring coupon") != null);
        // Coupons are asked for the same cart codes that were settled.
        assertEquals("C1,C3", TestBackend.request("interface/commodity/showUserTicket").fields.get("carCodes"));
        assertTrue(StartTest.texts(coupons).containsAll(java.util.Arrays.asList("可用优惠券(2)", "不可用优惠券(1)", "满50可用", "无门槛")));
        // Position 0 is Spring coupon (T1, 5 off from 50); using it lowers the total from 74.7 to
        // 69.7.
        findRecycler(coupons).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_use).performClick();
        assertTrue(shown(pay).containsAll(java.util.Arrays.asList("满50减5", "¥69.7")));

        // Paying opens a popup of pay methods; the Alipay choice sends rechargePayType 1.
        pay.findViewById(R.id.tv_pay).performClick();
        popup().findViewById(R.id.ll_alipay).performClick();
        // The order carries the settled items, the chosen address A2 and coupon T1.
        BackendStandIn.Received order = TestBackend.request("interface/shopCar/createOrder");
        assertEquals("C1,C3", order.fields.get("carCodes"));
        assertEquals("A2", order.fields.get("addressCode"));
        assertEquals("T1", order.fields.get("ticketCode"));
        assertEquals("1", order.fields.get("rechargePayType"));
        // Without a completed Alipay payment the app toasts a cancel, never reports success to the
        // backend and stays on the checkout.
        TestBackend.waitFor(() -> "取消支付！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(TestBackend.SERVER.last("interface/shopCar/payCommoditySuccess"));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void payingWithNoAddressAsksForOneAndTheAddedAddressIsUsed() throws Exception {
        // A settlement answer with no addresses, so the checkout has none to show.
        TestBackend.ok("interface/shopCar/settlement", "{\"orderPrice\":64.7,\"freightFee\":10,\"addressList\":[]}");
        TestBackend.ok("interface/shopCar/addUserAddress", "null");
        PaymentDetailActivity pay = checkout();
        waitShown(pay, "¥74.7");
        // Paying without an address toasts and sends no createOrder request.
        pay.findViewById(R.id.tv_pay).performClick();
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        assertNull(TestBackend.SERVER.last("interface/shopCar/createOrder"));

        // With no address, the address row opens the add-address screen rather than the list.
        pay.findViewById(R.id.ll_select_address).performClick();
        AddAddressActivity add = StartTest.next(pay, AddAddressActivity.class);
        ((TextView) add.findViewById(R.id.et_name)).setText("Li Ming");
        ((TextView) add.findViewById(R.id.et_phone)).setText("13800000000");
        // Saving without an area toasts and sends nothing.
        add.findViewById(R.id.btn_add).performClick();
        assertEquals("请选择收货人所在地区", ShadowToast.getTextOfLatestToast());
        // Confirming the area dialog as it opens accepts its preselected region, which fills the
        // province and area fields.
        add.findViewById(R.id.ll_big_address).performClick();
        Ui.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        ((TextView) add.findViewById(R.id.et_small_address)).setText("1 Elm Road");
        // From here the settlement answer holds two addresses, so the checkout reload after the
        // add can show the new one.
        TestBackend.SERVER.clear();
        // The default address (isDefault 0) comes second in the list; it is the one shown.
        TestBackend.ok("interface/shopCar/settlement", "{\"orderPrice\":64.7,\"freightFee\":10,\"addressList\":["
                + "{\"addressCode\":\"A2\",\"name\":\"Wang Fang\",\"phone\":\"13900000000\",\"isDefault\":1},"
                + "{\"addressCode\":\"A1\",\"name\":\"Li Ming\",\"phone\":\"13800000000\",\"isDefault\":0}]}");
        // The save posts the form; province and area come from the dialog choice rather than from
        // typed text.
        add.findViewById(R.id.btn_add).performClick();
        BackendStandIn.Received sent = TestBackend.request("interface/shopCar/addUserAddress");
        assertEquals("Li Ming", sent.fields.get("name"));
        assertEquals("1 Elm Road", sent.fields.get("address"));
        assertTrue(sent.fields.toString(), sent.fields.get("province") != null && sent.fields.get("area") != null);
        // The add screen closes only after its answer arrives, and the checkout then shows Li
        // Ming, the address with isDefault 0.
        TestBackend.waitFor(add::isFinishing);
        waitShown(pay, "Li Ming\t\t\t13800000000");
    }

    /**
     * Each response goes to a fresh entry activity; the stored orderCode's prefix chooses which
     * success call is made.
     */
    @Test
    public void weChatResultScreensShowTheResultTheyAreGiven() throws Exception {
        TestBackend.ok("interface/shopCar/payCommoditySuccess", "null");
        TestBackend.ok("interface/pay/paySuccess", "null");
        // The "pay-" prefix marks a goods payment for order N1.
        com.bravivio.android.base.utils.SharedPrefenUtils.saveStringPreferences(RuntimeEnvironment.getApplication(), "orderCode", "pay-N1");
        com.garsabex.decoration.wxapi.WXPayEntryActivity entry = Robolectric.buildActivity(com.garsabex.decoration.wxapi.WXPayEntryActivity.class).setup().get();
        com.tencent.mm.opensdk.modelpay.PayResp cancelled = new com.tencent.mm.opensdk.modelpay.PayResp();
        // errCode -2 is a cancelled payment: only a toast, no success request.
        cancelled.errCode = -2;
        entry.onResp(cancelled);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertNull(TestBackend.SERVER.last("interface/shopCar/payCommoditySuccess"));

        entry = Robolectric.buildActivity(com.garsabex.decoration.wxapi.WXPayEntryActivity.class).setup().get();
        com.tencent.mm.opensdk.modelpay.PayResp paid = new com.tencent.mm.opensdk.modelpay.PayResp();
        // A new PayResp keeps errCode at Java's default 0, taken as paid; the success call sends
        // the order number without its prefix.
        entry.onResp(paid);
        assertEquals("N1", TestBackend.request("interface/shopCar/payCommoditySuccess").fields.get("no"));

        // The "recharge-" prefix sends paySuccess instead and opens the integral result screen.
        com.bravivio.android.base.utils.SharedPrefenUtils.saveStringPreferences(RuntimeEnvironment.getApplication(), "orderCode", "recharge-R9");
        entry = Robolectric.buildActivity(com.garsabex.decoration.wxapi.WXPayEntryActivity.class).setup().get();
        entry.onResp(paid);
        StartTest.next(entry, com.garsabex.decoration.activity.tab4.IntegralResultActivity.class);
        assertEquals("R9", TestBackend.request("interface/pay/paySuccess").fields.get("no"));
    }
}
