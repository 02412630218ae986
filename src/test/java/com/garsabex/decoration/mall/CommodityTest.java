/*
 * Covers a commodity's detail screen, covering its spec popup and the sku stock and price, adding
 * to the cart, coupons, buying now and the comments page. The detail helper stubs the detail and
 * spec answers, logs in and opens the screen for one commodity code. The spec popup builds a sku
 * key from the chosen property value ids and checks it against the stubbed SKUResult. The test
 * then checks that the cart request sends that key with the sku's price rather than the list
 * price.
 */
package com.garsabex.decoration.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garsabex.decoration.R;
import com.garsabex.decoration.StartTest;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.activity.tab1.CommodityDetailActivity;
import com.garsabex.decoration.activity.tab1.LookCommodityMoreCommentActivity;
import com.garsabex.decoration.activity.tab1.PaymentDetailActivity;
import com.garsabex.decoration.effects.Ui;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A commodity's detail, its spec choice against the stock, the cart, buying now and comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class CommodityTest {
    static final String CART = "interface/shopCar/addShopCar";

    static CommodityDetailActivity detail() throws Exception {
        TestBackend.ok("interface/commodity/showCommodityDetails", "{\"commodityCode\":\"G1\",\"commodityTitle\":\"Oak table\","
                + "\"salePrice\":120,\"oldPrice\":150,\"shopCode\":\"S1\",\"shopName\":\"Wood Co\",\"salesVolume\":8,\"totalComment\":2}");
        // Property value ids 1 and 2 are the colours and 3 and 4 are the sizes; SKUResult is keyed
        // by the chosen ids joined with a comma, so Red with Small is "1,3".
        TestBackend.ok("interface/commodity/showCommoditySpec", "{\"propertyResult\":[{\"name\":\"颜色\",\"list\":["
                + "{\"propertyValueId\":1,\"propertyValue\":\"Red\"},{\"propertyValueId\":2,\"propertyValue\":\"Blue\"}]},"
                + "{\"name\":\"尺寸\",\"list\":[{\"propertyValueId\":3,\"propertyValue\":\"Small\"},{\"propertyValueId\":4,\"propertyValue\":\"Large\"}]}],"
                + "\"SKUResult\":{\"1,3\":{\"stock\":2,\"price\":[110.0]},\"2,4\":{\"stock\":5,\"price\":[130.0]}}}");
        // A logged-in user is set up before the screen opens, because the cart, buy and coupon
        // actions follow.
        Ui.login();
        CommodityDetailActivity detail = Robolectric.buildActivity(CommodityDetailActivity.class,
                new Intent().putExtra("commodity_code", "G1")).setup().get();
        Ui.waitText(detail, "Oak table");
        return detail;
    }

    static View specPopup(CommodityDetailActivity detail, int opener) {
        detail.findViewById(opener).performClick();
        View popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Red is picked for the caller, which then needs only to choose a size.
        Ui.click(popup, "Red");
        return popup;
    }

    @Test
    public void detailSpecStockAndCart() throws Exception {
        CommodityDetailActivity detail = detail();
        // The texts show the salePrice of 120, the sales volume of 8 and the comment count of 2
        // from the detail answer.
        assertTrue(Ui.texts(detail).toString(), Ui.texts(detail).containsAll(java.util.Arrays.asList("¥120", "销量：8", "商品评价(2)")));

        detail.findViewById(R.id.tv_add_shopcar).performClick();
        View popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Ui.click(popup, "Blue");
        popup.findViewById(R.id.tv_confirm).performClick();
        // With only a colour chosen, confirming asks for the missing property by its name.
        assertEquals("请选择尺寸", ShadowToast.getTextOfLatestToast());

        Ui.click(popup, "Red");
        Ui.click(popup, "Small");
        TextView count = popup.findViewById(R.id.tv_count);
        popup.findViewById(R.id.tv_add).performClick();
        popup.findViewById(R.id.tv_add).performClick();
        // After two taps the count reads 2, which is also the stock of the Red and Small sku.
        assertEquals("2", count.getText().toString());
        TestBackend.ok(CART, "null");
        popup.findViewById(R.id.tv_confirm).performClick();
        Map<String, String> sent = TestBackend.request(CART).fields;
        assertEquals("1,3", sent.get("propertyValues"));
        assertEquals("2", sent.get("commodityCount"));
        // The sent price of 110.0 comes from the "1,3" sku, not from the commodity's salePrice of
        // 120.
        assertEquals("110.0", sent.get("salePrice"));
        // The spec line of the detail screen starts with the chosen values once the cart call has
        // answered.
        TestBackend.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_spec)).getText().toString().startsWith("Red,Small"));

        TestBackend.ok("interface/commodity/showCommodityTicket", "[{\"ticketCode\":\"T1\",\"ticketName\":\"Spring off\",\"ticketValue\":20,"
                + "\"ticketFull\":100},{\"ticketCode\":\"T2\",\"ticketName\":\"Member off\",\"isToReceive\":1,\"ticketType\":1,\"ticketValue\":0.85}]");
        detail.findViewById(R.id.ll_securities).performClick();
        View coupons = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TestBackend.ok("interface/commodity/receiveTicket", "null");
        Ui.click(coupons, "领取");
        assertTrue(StartTest.texts(coupons).containsAll(java.util.Arrays.asList("Spring off", "满100可用", "Member off", "8.5折")));
        // The receive button that was tapped belongs to T1, as the sent ticketCode shows.
        assertEquals("T1", TestBackend.request("interface/commodity/receiveTicket").fields.get("ticketCode"));
    }

    @Test
    public void buyNowOpensPaymentAndCommentsOpenTheirPage() throws Exception {
        CommodityDetailActivity detail = detail();
        View popup = specPopup(detail, R.id.tv_now_buy);
        // Red from the helper plus Small makes the "1,3" sku, so buying can go on.
        Ui.click(popup, "Small");
        popup.findViewById(R.id.tv_confirm).performClick();
        TestBackend.waitFor(() -> true);
        Intent pay = shadowOf(detail).getNextStartedActivity();
        // Confirming in buy-now mode opens the payment detail instead of calling the cart path.
        assertEquals(PaymentDetailActivity.class.getName(), pay.getComponent().getClassName());

        TestBackend.ok("interface/commodity/showCommodityComments", "[{\"comment\":\"Solid wood\",\"userName\":\"Wu\"},"
                + "{\"comment\":\"Fast delivery\",\"userName\":\"Ma\"}]");
        detail.findViewById(R.id.tv_see_more).performClick();
        LookCommodityMoreCommentActivity comments = StartTest.next(detail, LookCommodityMoreCommentActivity.class);
        // The comments page loads the stubbed comments, and its second comment appears once they
        // have arrived.
        Ui.waitText(comments, "Fast delivery");
    }
}
