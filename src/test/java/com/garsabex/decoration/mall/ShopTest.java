/*
 * Checks the followed-shop list and a shop's detail against stubs. The list shows each shop's
 * follower count, its enter button opens the shop, and the shop's goods load by page and by sort
 * order, all through the one showShopDetails path. DETAILS is re-stubbed between steps, and
 * SERVER.clear before each sort tap makes request return the request that this tap caused.
 */
package com.garsabex.decoration.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.garsabex.decoration.R;
import com.garsabex.decoration.StartTest;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.activity.tab1.ShopDetailActivity;
import com.garsabex.decoration.activity.tab4.ShopListActivity;
import com.garsabex.decoration.effects.Ui;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The followed shops and a shop's goods, paged and in its sort orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class ShopTest {
    /**
     * One path serves the shop's first load, its later pages and each sort order.
     */
    static final String DETAILS = "interface/commodity/showShopDetails";

    @Test
    public void followedShopOpensItsSortableGoods() throws Exception {
        Ui.login();
        TestBackend.ok("interface/focus/on/showMyFocusOn", "[{\"shopCode\":\"S1\",\"shopName\":\"Lamp House\",\"totalFocusOn\":12},"
                + "{\"shopCode\":\"S2\",\"shopName\":\"Tile World\",\"totalFocusOn\":3}]");
        TestBackend.ok(DETAILS, "{\"shopDetails\":{\"shopCode\":\"S1\",\"shopName\":\"Lamp House\",\"viewNum\":40,\"totalFocusOn\":3},"
                + "\"shopCommodity\":[{\"commodityCode\":\"G5\",\"commodityTitle\":\"Wall tile\",\"salePrice\":9},"
                + "{\"commodityCode\":\"G6\",\"commodityTitle\":\"Floor tile\",\"salePrice\":15}]}");
        ShopListActivity shops = Robolectric.buildActivity(ShopListActivity.class).setup().get();
        // 12 is the first shop's totalFocusOn from the list stub, not the 3 from the details stub.
        Ui.waitText(shops, "12人关注");
        Ui.click(shops, "进店");
        ShopDetailActivity shop = StartTest.next(shops, ShopDetailActivity.class);
        Ui.waitText(shop, "Floor tile");
        assertEquals("S1", TestBackend.request(DETAILS).fields.get("shopCode"));
        Ui.waitText(shop, "浏览40次");

        // This page's answer carries no shopDetails, so the header from the first page has to
        // stay; the containsAll below checks that the view count survives along with the earlier
        // goods.
        TestBackend.ok(DETAILS, "{\"shopCommodity\":[{\"commodityCode\":\"G7\",\"commodityTitle\":\"Roof tile\",\"salePrice\":20}]}");
        // A swipe on the goods that comes to rest with their last row on screen.
        ((RecyclerView) shop.findViewById(R.id.id_stickynavlayout_recyclerview)).smoothScrollBy(0, 100);
        // Lets the smooth scroll run to its end so the goods list asks for its next page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Ui.waitText(shop, "Roof tile");
        // The next page is asked as page 2 for the same shop code S1.
        assertEquals("S1", Ui.sent(DETAILS, "page", "2").get("shopCode"));
        assertTrue(Ui.texts(shop).containsAll(Arrays.asList("Wall tile", "Floor tile", "浏览40次")));

        TestBackend.SERVER.clear();
        // Tapping price twice toggles its order, asking type 3 first and then type 2; the other
        // sort tab asks type 1.
        shop.findViewById(R.id.ll_price).performClick();
        assertEquals("3", TestBackend.request(DETAILS).fields.get("type"));
        TestBackend.SERVER.clear();
        shop.findViewById(R.id.ll_price).performClick();
        assertEquals("2", TestBackend.request(DETAILS).fields.get("type"));
        TestBackend.SERVER.clear();
        shop.findViewById(R.id.ll_tag2).performClick();
        assertEquals("1", TestBackend.request(DETAILS).fields.get("type"));
    }
}
