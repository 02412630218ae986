/*
 * Tests the order screens reached from the "my" tab: pay, confirm and cancel actions on orders,
 * order detail and logistics, the refund request with its photos, the courier entry for a return,
 * refund details, and rating each item of an order. openOrders starts the main activity, logs in,
 * registers the order and refund lists and opens the order list; page switches its tabs and
 * returns the page view, and row finds a bound row inside that page. The cart helpers in
 * BuyingTest are shared for texts, popups and activity-wide rows. Checks cover both screen texts
 * and the fields of the posted requests.
 */
package com.garsabex.decoration.buying;

import static com.garsabex.decoration.buying.BuyingTest.popup;
import static com.garsabex.decoration.buying.BuyingTest.shown;
import com.garsabex.decoration.effects.Ui;
import static com.garsabex.decoration.buying.BuyingTest.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravivio.android.base.AConstant;
import com.bravivio.android.base.fragment.BravivioHeadTabFragment;
import com.garsabex.decoration.R;
import com.garsabex.decoration.StartTest;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.activity.MainActivity;
import com.garsabex.decoration.activity.tab4.AllOrderActivity;
import com.garsabex.decoration.activity.tab4.ApplyRefundActivity;
import com.garsabex.decoration.activity.tab4.ExpressCompanyActivity;
import com.garsabex.decoration.activity.tab4.LogisticsDetailActivity;
import com.garsabex.decoration.activity.tab4.OrderDetailActivity;
import com.garsabex.decoration.activity.tab4.RefundDetailsActivity;
import com.garsabex.decoration.activity.tab4.ReturnGoodsActivity;
import com.garsabex.decoration.activity.tab4.ShopEvaluateActivity;
import com.garsabex.decoration.backend.BackendStandIn;
import com.garsabex.decoration.fragment.OrderFragment;
import com.garsabex.decoration.fragment.RefundFragment;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The orders from the "my" tab, refunds and returns, and evaluating a purchase. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class OrdersTest {

    /**
     * The two items of order O1; 19.9 × 3 + 5 × 1 = 64.7 is O1's realPayPrice, and two items show
     * as "共2件商品".
     */
    private static final String GOODS = "[{\"orderInfoId\":11,\"orderCode\":\"O1\",\"commodityCode\":\"M1\",\"commodityTitle\":\"Oak chair\",\"salePrice\":19.9,\"payPrice\":19.9,\"commodityCount\":3},"
            + "{\"orderInfoId\":12,\"orderCode\":\"O1\",\"commodityCode\":\"M2\",\"commodityTitle\":\"Oak desk\",\"salePrice\":5,\"payPrice\":5,\"commodityCount\":1}]";
    /**
     * Three orders with states 1, 3 and 4, which the tests find as cancel, confirm-receipt and
     * evaluate buttons; only O2 has a freight price, shown as "(含运费：¥10)".
     */
    private static final String ORDERS = "[{\"orderCode\":\"O1\",\"summaryCode\":\"SUM1\",\"shopName\":\"Oak Shop\",\"orderState\":1,\"orderStep\":\"待付款\",\"realPayPrice\":64.7,\"orderCommodity\":" + GOODS + "},"
            + "{\"orderCode\":\"O2\",\"shopName\":\"Lamp House\",\"orderState\":3,\"orderStep\":\"待收货\",\"orderStateStr\":\"待收货\",\"realPayPrice\":15,\"freightPrice\":10,"
            + "\"orderCommodity\":[{\"orderInfoId\":21,\"orderCode\":\"O2\",\"commodityTitle\":\"Floor lamp\",\"salePrice\":5,\"commodityCount\":1}]},"
            + "{\"orderCode\":\"O3\",\"shopName\":\"Rug Corner\",\"orderState\":4,\"orderStep\":\"待评价\",\"realPayPrice\":30,\"orderCommodity\":"
            + "[{\"orderInfoId\":31,\"orderCode\":\"O3\",\"commodityTitle\":\"Wool rug\",\"salePrice\":20,\"commodityCount\":1},"
            + "{\"orderInfoId\":32,\"orderCode\":\"O3\",\"commodityTitle\":\"Jute mat\",\"salePrice\":10,\"commodityCount\":1}]}]";

    /** Opens the order list from the "my" tab, logged in, on its first tab. */
    private AllOrderActivity openOrders() throws Exception {
        // Login is set after the main activity starts but before the "my" tab is chosen and the
        // order list opened.
        MainActivity main = StartTest.start();
        BuyingTest.login();
        TestBackend.ok("interface/shopCar/showOrderList", ORDERS);
        // Refund list: R1 waits for goods to be returned, R2 was rejected and points to order item
        // 21 of O2.
        TestBackend.ok("interface/shopCar/refundPage", "[{\"refundCode\":\"R1\",\"shopName\":\"Oak Shop\",\"refundState\":1,\"refundStateStr\":\"待退货\",\"realPayPrice\":19.9,"
                + "\"orderInfo\":{\"commodityTitle\":\"Oak chair\",\"salePrice\":19.9,\"commodityCount\":1}},"
                + "{\"refundCode\":\"R2\",\"orderCode\":\"O2\",\"orderInfoId\":21,\"shopName\":\"Lamp House\",\"refundState\":2,\"refundStateStr\":\"已拒绝\",\"realPayPrice\":5,"
                + "\"orderInfo\":{\"commodityTitle\":\"Floor lamp\",\"salePrice\":5,\"commodityCount\":1}}]");
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.my);
        // The "my" tab's view is attached after the tab switch, so the test waits until the
        // all-orders entry exists.
        TestBackend.waitFor(() -> main.findViewById(R.id.ll_all_order) != null);
        main.findViewById(R.id.ll_all_order).performClick();
        AllOrderActivity orders = StartTest.next(main, AllOrderActivity.class);
        // Lamp House belongs to O2, so seeing it means the first page has loaded its orders.
        waitShown(orders, "Lamp House");
        return orders;
    }

    /** The shown page of the order list's tabs. */
    private static View page(AllOrderActivity orders, int index) {
        // The first fragment of the activity is the tab host; the pages are its child fragments.
        BravivioHeadTabFragment tabs = (BravivioHeadTabFragment) orders.getSupportFragmentManager().getFragments().get(0);
        tabs.getSlidingTabLayout().setCurrentTab(index);
        TestBackend.waitFor(() -> true);
        for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
            // Index 5 means the refund page; every other index is matched to an order page by its
            // order_state argument, so 0 is the all-orders page.
            if (index == 5 ? page instanceof RefundFragment
                    : page instanceof OrderFragment && page.getArguments().getInt("order_state") == index) {
                return page.getView();
            }
        }
        // Fails the test when no attached page matches the index.
        throw new AssertionError("no page " + index);
    }

    /**
     * Like BuyingTest.row but searches one page's view, since the activity holds a list per tab
     * and the first found in the window may be another page's.
     */
    private static View row(View page, int position) {
        RecyclerView list = BuyingTest.findRecycler(page);
        list.scrollToPosition(position);
        TestBackend.waitFor(() -> !list.isLayoutRequested() && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void ordersShowCancelConfirmReceiptDetailAndLogistics() throws Exception {
        // Detail answer for O2, with price 5, freight 10 and 15 paid, plus a logistics answer of
        // two tracking steps.
        TestBackend.ok("interface/shopCar/confirmOrder", "null");
        TestBackend.ok("interface/shopCar/cancelOrder", "null");
        TestBackend.ok("interface/shopCar/orderDetails", "{\"orderCode\":\"O2\",\"shopName\":\"Lamp House\",\"orderState\":3,\"receivingUser\":\"Li Ming\","
                + "\"receivingPhone\":\"13800000000\",\"receivingArea\":\"Anhui Hefei\",\"receivingAddress\":\"1 Elm Road\",\"orderPrice\":5,\"freightPrice\":10,\"realPayPrice\":15}");
        TestBackend.ok("interface/shopCar/showLogisticsOrder", "{\"logistics\":{\"expName\":\"SF Express\",\"number\":\"SF100\",\"expPhone\":\"95338\",\"result\":{\"list\":["
                + "{\"time\":\"2026-12-02 10:00\",\"status\":\"Signed for\"},{\"time\":\"2026-12-01 08:00\",\"status\":\"Left Hefei hub\"}]}}}");
        AllOrderActivity orders = openOrders();
        View all = page(orders, 0);
        assertTrue(StartTest.texts(all).containsAll(Arrays.asList("Oak Shop", "待付款", "合计：¥64.7", "共2件商品\t\t\t", "Oak desk", "(含运费：¥10)")));

        // Row 1 is O2 (state 3), whose right button confirms receipt.
        TextView confirm = row(all, 1).findViewById(R.id.tv_confirm);
        assertEquals("确认收货", confirm.getText().toString());
        confirm.performClick();
        // Confirming posts O2's order code with no dialog in between.
        assertEquals("O2", TestBackend.request("interface/shopCar/confirmOrder").fields.get("orderCode"));

        // Row 0 is O1 (state 1), whose left button cancels the order.
        TextView cancel = row(all, 0).findViewById(R.id.tv_look);
        assertEquals("取消订单", cancel.getText().toString());
        cancel.performClick();
        // Cancelling first asks for confirmation, then offers reasons in a popup.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        View reasons = popup();
        // The third reason is sent by its text, seller out of stock.
        reasons.findViewById(R.id.ll_reason3).performClick();
        reasons.findViewById(R.id.tv_submit).performClick();
        BackendStandIn.Received cancelled = TestBackend.request("interface/shopCar/cancelOrder");
        assertEquals("O1", cancelled.fields.get("orderCode"));
        assertEquals("卖家缺货", cancelled.fields.get("cancelReason"));

        row(all, 1).findViewById(R.id.ll_commodity_detail).performClick();
        OrderDetailActivity detail = StartTest.next(orders, OrderDetailActivity.class);
        waitShown(detail, "Li Ming\t\t\t13800000000");
        // The detail joins area and street address with no separator and offers logistics and
        // confirm buttons for a state-3 order.
        assertTrue(shown(detail).containsAll(Arrays.asList("Anhui Hefei1 Elm Road", "Floor lamp", "¥15", "查看物流", "确认收货")));
        detail.findViewById(R.id.tv_left).performClick();
        LogisticsDetailActivity logistics = StartTest.next(detail, LogisticsDetailActivity.class);
        waitShown(logistics, "Left Hefei hub");
        assertTrue(shown(logistics).containsAll(Arrays.asList("物流公司：SF Express", "物流单号：SF100", "Signed for")));
        assertEquals("O2", TestBackend.SERVER.last("interface/shopCar/showLogisticsOrder").fields.get("orderCode"));
    }

    @Test
    public void refundNeedsAReasonAndIsSentWithItsImagesThenReturnGoodsAndDetails() throws Exception {
        // The item's payPrice 4.5, not its salePrice 5, is what the refund screen shows.
        TestBackend.ok("interface/shopCar/refund", "{\"orderCode\":\"O2\",\"orderCommodity\":[{\"orderInfoId\":21,\"commodityTitle\":\"Floor lamp\",\"salePrice\":5,\"payPrice\":4.5,\"commodityCount\":1}]}");
        TestBackend.ok("interface/shopCar/applyRefund", "null");
        TestBackend.ok("interface/express/name", "[{\"key\":\"Yunda\",\"value\":\"YD\"},{\"key\":\"SF Express\",\"value\":\"SF\"}]");
        TestBackend.ok("interface/shopCar/setCourier", "null");
        TestBackend.ok("interface/shopCar/orderRefundDetail", "{\"shopName\":\"Oak Shop\",\"refundReason\":\"我不想买了\",\"refundExplain\":\"Too big\","
                + "\"orderInfo\":{\"commodityTitle\":\"Oak chair\",\"salePrice\":19.9,\"payPrice\":19.9,\"commodityCount\":1},"
                + "\"order\":{\"orderCode\":\"O1\",\"orderPrice\":19.9,\"realPayPrice\":19.9},\"summary\":{\"receivingUser\":\"Li Ming\",\"receivingPhone\":\"13800000000\"}}");
        AllOrderActivity orders = openOrders();
        // The refund page lists R1 then R2; its total reads R1's realPayPrice of 19.9.
        View refunds = page(orders, 5);
        waitShown(orders, "待退货");
        assertTrue(StartTest.texts(refunds).containsAll(Arrays.asList("Oak Shop", "Floor lamp", "已拒绝", "合计：¥19.9")));

        // R2's row opens a new refund request for order item 21.
        row(refunds, 1).findViewById(R.id.tv_look).performClick();
        ApplyRefundActivity apply = StartTest.next(orders, ApplyRefundActivity.class);
        waitShown(apply, "¥4.5");
        assertEquals("21", TestBackend.SERVER.last("interface/shopCar/refund").fields.get("orderInfoId"));
        // Without a reason the confirm only toasts and sends nothing.
        apply.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        assertNull(TestBackend.SERVER.last("interface/shopCar/applyRefund"));
        apply.findViewById(R.id.ll_refund_reason).performClick();
        // The first reason is sent by its text, "我不想买了".
        popup().findViewById(R.id.ll_reason1).performClick();
        // What the album posts when two photos are picked.
        Intent picked = new Intent().putExtra("EXTRA_DO_ACTION", ApplyRefundActivity.EXTRA_UPLOAD_IMAGE_ACTION)
                .putExtra(AConstant.BravivioAlbumActivity.RESULT_IMAGES_PATH.name(), new String[]{photo("a.jpg"), photo("b.jpg")});
        // Posting on the default EventBus delivers the picked photos the way the album screen
        // does.
        EventBus.getDefault().post(picked);
        ((TextView) apply.findViewById(R.id.et_refund_explain)).setText("Scratched");
        apply.findViewById(R.id.btn_confirm).performClick();
        BackendStandIn.Received sent = TestBackend.request("interface/shopCar/applyRefund");
        assertEquals("我不想买了", sent.fields.get("refundReason"));
        assertEquals("Scratched", sent.fields.get("refundExplain"));
        assertEquals("21", sent.fields.get("orderInfoId"));
        assertTrue(sent.fields.toString(), "b.jpg".equals(sent.fields.get("images")));
        // The refund screen closes only after the apply answer arrives.
        TestBackend.waitFor(apply::isFinishing);

        // R1's row opens the return-goods screen for entering the courier.
        row(refunds, 0).findViewById(R.id.tv_look).performClick();
        ReturnGoodsActivity back = StartTest.next(orders, ReturnGoodsActivity.class);
        back.findViewById(R.id.ll_express_company).performClick();
        ExpressCompanyActivity express = StartTest.next(back, ExpressCompanyActivity.class);
        waitShown(express, "Yunda");
        // Companies are grouped under the initial letters of their names, here S and Y.
        assertTrue(shown(express).containsAll(Arrays.asList("S", "SF Express", "Y")));
        ((View) Ui.find(express.getWindow().getDecorView(), "Yunda").getParent()).performClick();
        ((TextView) back.findViewById(R.id.et_code)).setText("YD123");
        back.findViewById(R.id.btn_submit).performClick();
        BackendStandIn.Received courier = TestBackend.request("interface/shopCar/setCourier");
        // The return is posted with the refund code, the chosen company's key and value, and the
        // typed tracking number.
        assertEquals(Arrays.asList("R1", "Yunda", "YD", "YD123"), Arrays.asList(courier.fields.get("refundCode"),
                courier.fields.get("courierCompanyName"), courier.fields.get("courierCompanyCode"), courier.fields.get("courierOrderCode")));

        // R1's right button opens its refund details, filled from the refund, order and summary
        // parts of the answer.
        row(refunds, 0).findViewById(R.id.tv_confirm).performClick();
        RefundDetailsActivity details = StartTest.next(orders, RefundDetailsActivity.class);
        waitShown(details, "原因：我不想买了");
        assertTrue(shown(details).containsAll(Arrays.asList("说明：Too big", "Oak chair", "O1", "Li Ming\t\t\t13800000000")));
    }

    @Test
    public void evaluationPostsACommentAndStarsForEachCommodity() throws Exception {
        TestBackend.ok("interface/commodity/addCommodityComment", "null");
        AllOrderActivity orders = openOrders();
        View all = page(orders, 0);
        // Row 2 is O3 (state 4), whose right button opens evaluation of its two items.
        TextView evaluate = row(all, 2).findViewById(R.id.tv_confirm);
        assertEquals("立即评价", evaluate.getText().toString());
        evaluate.performClick();
        ShopEvaluateActivity shopEvaluate = StartTest.next(orders, ShopEvaluateActivity.class);
        // Rows 0 and 1 are Wool rug (item 31) and Jute mat (item 32); both are bound before any
        // field is filled.
        View first = BuyingTest.row(shopEvaluate, 0);
        View second = BuyingTest.row(shopEvaluate, 1);
        assertTrue(shown(shopEvaluate).containsAll(Arrays.asList("Wool rug", "Jute mat")));
        ((TextView) first.findViewById(R.id.et_evaluate)).setText("Soft and warm");
        ((android.widget.RatingBar) first.findViewById(R.id.ratingbar)).setRating(5);
        ((TextView) second.findViewById(R.id.et_evaluate)).setText("A bit thin");
        ((android.widget.RatingBar) second.findViewById(R.id.ratingbar)).setRating(3);
        // A photo picked from the first row's add tile belongs to the first item.
        TestBackend.ok("interface/commodity/showUploadFile", "[{\"filePath\":\"rug.jpg\"}]");
        // Tapping a row's add tile first makes that row the one the next picked photos belong to.
        first.findViewById(R.id.img_default).performClick();
        EventBus.getDefault().post(new Intent().putExtra("EXTRA_DO_ACTION", ShopEvaluateActivity.EXTRA_UPLOAD_IMAGE_ACTION)
                .putExtra(AConstant.BravivioAlbumActivity.RESULT_IMAGES_PATH.name(), new String[]{photo("rug.jpg")}));
        // Waits for the upload to be sent so its answer path, rug.jpg, is stored before
        // submitting.
        TestBackend.request("interface/commodity/showUploadFile");
        // The top-right button submits one comment per row, indexed by row position, with the
        // rating as caseScore.
        shopEvaluate.findViewById(R.id.ll_right).performClick();
        BackendStandIn.Received sent = TestBackend.request("interface/commodity/addCommodityComment");
        assertEquals(Arrays.asList("31", "Soft and warm", "5", "32", "A bit thin", "3"), Arrays.asList(
                sent.fields.get("comment[0].orderInfoId"), sent.fields.get("comment[0].comment"), sent.fields.get("comment[0].caseScore"),
                sent.fields.get("comment[1].orderInfoId"), sent.fields.get("comment[1].comment"), sent.fields.get("comment[1].caseScore")));
        assertTrue(sent.fields.toString(), sent.fields.get("comment[0].commentImgs").contains("rug.jpg"));
        // The second row had no photo picked, so it sends no image field.
        assertNull(sent.fields.get("comment[1].commentImgs"));
        TestBackend.waitFor(shopEvaluate::isFinishing);
    }

    /** A picture file as the album hands back. */
    private static String photo(String name) throws Exception {
        // Writes three bytes so the picked path names a real file; the same names in the temp
        // directory are overwritten on each call.
        java.io.File file = new java.io.File(System.getProperty("java.io.tmpdir"), name);
        java.nio.file.Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file.getPath();
    }
}
