package com.garsabex.decoration.mall;

import static org.junit.Assert.assertEquals;

import com.garsabex.decoration.R;
import com.garsabex.decoration.StartTest;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.activity.tab1.ShopDetailActivity;
import com.garsabex.decoration.activity.tab4.ShopListActivity;
import com.garsabex.decoration.effects.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** H5: the followed shops and a shop's goods in its sort orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class ShopTest {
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
        Ui.waitText(shops, "12人关注");
        Ui.click(shops, "Into");
        ShopDetailActivity shop = StartTest.next(shops, ShopDetailActivity.class);
        Ui.waitText(shop, "Floor tile");
        assertEquals("S1", TestBackend.request(DETAILS).fields.get("shopCode"));
        Ui.waitText(shop, "浏览40次");

        TestBackend.SERVER.clear();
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
