/*
 * Covers the furniture page opened from the home tab and the screens it leads to. The first test
 * sets answers for every commodity request the page and its children make. It then opens a market
 * and its tabs, the all-markets list and the brand search, checking texts and request fields. The
 * second test shows that goods still render when the market-content request fails, and that the
 * market list still loads after location permissions are denied.
 */
package com.garsabex.decoration.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.StartTest;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.activity.MainActivity;
import com.garsabex.decoration.activity.tab1.BrandActivity;
import com.garsabex.decoration.activity.tab1.FurnitureBuildActivity;
import com.garsabex.decoration.activity.tab1.IntoMarketActivity;
import com.garsabex.decoration.activity.tab1.MarketActivity;
import com.garsabex.decoration.effects.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The furniture and materials page, its markets (shops, brands, promotions) and brands. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class MarketTest {
    /**
     * Goods used by both the promotions and the brand lists. Only the first item has viewNum 4,
     * which shows as "浏览：4次" on the market's brand tab.
     */
    static final String GOODS = "[{\"commodityCode\":\"G1\",\"commodityTitle\":\"Oak table\",\"salePrice\":\"120\",\"shopName\":\"Wood Co\","
            + "\"viewNum\":4},{\"commodityCode\":\"G2\",\"commodityTitle\":\"Pine chair\",\"salePrice\":\"40\",\"shopName\":\"Wood Co\"}]";

    @Test
    public void furniturePageLeadsToMarketsAndBrands() throws Exception {
        MainActivity main = StartTest.start();
        String markets = "[{\"marketCode\":\"M1\",\"marketName\":\"North Market\",\"address\":\"1 Road\"},"
                + "{\"marketCode\":\"M2\",\"marketName\":\"South Market\",\"address\":\"2 Road\"}]";
        // The market content supplies the category buttons, the market rows and the recommended
        // goods that the first assertion looks for.
        TestBackend.ok("interface/commodity/showMallMarket", "{\"btnList\":[{\"btnText\":\"全部分类\"},{\"btnText\":\"Lamps\"}],"
                + "\"marketList\":" + markets + ",\"recommendedList\":[{\"commodityCode\":\"B1\",\"commodityTitle\":\"Brass lamp\",\"salePrice\":\"30\"},"
                + "{\"commodityCode\":\"B2\",\"commodityTitle\":\"Stone tile\",\"salePrice\":\"8\"}]}");
        TestBackend.ok("interface/commodity/promotionCommodity", GOODS);
        TestBackend.ok("interface/commodity/showMarketList", markets);
        TestBackend.ok("interface/commodity/showBrandElect", GOODS);
        TestBackend.ok("interface/commodity/promotionShop", "[{\"shopCode\":\"S1\",\"shopName\":\"Lamp House\"},"
                + "{\"shopCode\":\"S2\",\"shopName\":\"Tile World\"}]");
        TestBackend.ok("interface/commodity/activityList", "[{\"commodityActivityCode\":\"P1\",\"activityTitle\":\"Spring sale\"},"
                + "{\"commodityActivityCode\":\"P2\",\"activityTitle\":\"Summer sale\"}]");
        // The location is set before the page opens, so its requests can use it.
        Ui.locate(31.8, 117.2);
        main.findViewById(R.id.ll_tab1_home).performClick();
        FurnitureBuildActivity furniture = StartTest.next(main, FurnitureBuildActivity.class);
        Ui.waitText(furniture, "Pine chair");
        assertTrue(Ui.texts(furniture).toString(), Ui.texts(furniture).containsAll(java.util.Arrays.asList("North Market", "Lamps", "Oak table",
                "Brass lamp", "Stone tile")));
        // Each refresh renders the top row again with the two adverts; it keeps one banner.
        for (int i = 0; i < 2; i++) {
            ((BravivioSwipeRefreshRecyclerView<?>) furniture.findViewById(R.id.recyclerView)).loadData(1);
            TestBackend.waitFor(() -> true);
        }
        assertEquals(1, ((ViewGroup) furniture.findViewById(R.id.ll_advert)).getChildCount());

        // "South Market" is the second market, whose code "M2" must reach the shop request.
        Ui.click(furniture, "South Market");
        IntoMarketActivity market = StartTest.next(furniture, IntoMarketActivity.class);
        Ui.waitText(market, "Tile World");
        assertEquals("M2", TestBackend.request("interface/commodity/promotionShop").fields.get("marketCode"));
        // The brand tab and the promotion tab each wait for a text that appears only in their own
        // answer.
        Ui.click(market, "推荐品牌");
        Ui.waitText(market, "浏览：4次");
        Ui.click(market, "活动促销");
        Ui.waitText(market, "Summer sale");

        furniture.findViewById(R.id.ll_market_more).performClick();
        MarketActivity all = StartTest.next(furniture, MarketActivity.class);
        Ui.waitText(all, "2 Road");
        // The button clicked belongs to the first market row, so "M1" is handed on as the "code"
        // extra.
        Ui.click(all, "进入卖场");
        assertEquals("M1", shadowOf(all).getNextStartedActivity().getStringExtra("code"));

        furniture.findViewById(R.id.ll_brand_more).performClick();
        BrandActivity brands = StartTest.next(furniture, BrandActivity.class);
        Ui.waitText(brands, "Pine chair");
        EditText search = brands.findViewById(R.id.et_search);
        search.setText("Oak");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The typed text must reach the brand request as searchKey.
        Ui.sent("interface/commodity/showBrandElect", "searchKey", "Oak");
        Ui.click(brands, "Oak table");
        // The clicked good's code "G1" is handed on as the "commodity_code" extra.
        assertEquals("G1", shadowOf(brands).getNextStartedActivity().getStringExtra("commodity_code"));
    }

    @Test
    public void goodsAndMarketsListWhenTheMarketContentOrTheLocationFails() throws Exception {
        MainActivity main = StartTest.start();
        // The market content fails while the goods answer succeeds; "Pine chair" must still
        // render.
        TestBackend.fail("interface/commodity/showMallMarket", "busy");
        TestBackend.ok("interface/commodity/promotionCommodity", GOODS);
        TestBackend.ok("interface/commodity/showMarketList", "[{\"marketCode\":\"M1\",\"marketName\":\"North Market\",\"address\":\"1 Road\"}]");
        Ui.locate(31.8, 117.2);
        main.findViewById(R.id.ll_tab1_home).performClick();
        FurnitureBuildActivity furniture = StartTest.next(main, FurnitureBuildActivity.class);
        Ui.waitText(furniture, "Pine chair");
        // Permissions are denied only after the page has loaded, so only the market list is opened
        // without a location.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        furniture.findViewById(R.id.ll_market_more).performClick();
        Ui.waitText(StartTest.next(furniture, MarketActivity.class), "1 Road");
    }
}
