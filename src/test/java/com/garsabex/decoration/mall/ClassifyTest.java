/*
 * Covers the goods of one category, with its sort and price-range filters, and the two-level
 * category list. The screen helper stubs the goods and the category tree and opens the goods
 * screen with a title, which the screen sends as the category name. Each filter choice re-asks the
 * goods list, and the sent fields are checked after every choice. The category test covers two
 * outcomes: a leaf category opens a new goods screen, and in return mode the choice is sent back.
 */
package com.garsabex.decoration.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.garsabex.decoration.R;
import com.garsabex.decoration.StartTest;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.activity.tab1.ClassifyActivity;
import com.garsabex.decoration.activity.tab1.CommodityScreenActivity;
import com.garsabex.decoration.effects.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The goods of a category with their sort and price filters, and the two-level categories. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class ClassifyTest {
    /**
     * All filter choices re-ask this one path, so the tests tell the requests apart by their
     * fields.
     */
    static final String LIST = "interface/commodity/showCommodityList";

    static CommodityScreenActivity screen(String title) throws Exception {
        TestBackend.ok(LIST, MarketTest.GOODS);
        // Lighting has one child and Floor has two, so switching the parent category changes which
        // children are shown.
        TestBackend.ok("interface/commodity/classfiy", "[{\"commodityClassifyId\":1,\"commodityClassifyName\":\"Lighting\","
                + "\"children\":[{\"commodityClassifyName\":\"Lamps\"}]},{\"commodityClassifyId\":2,\"commodityClassifyName\":\"Floor\","
                + "\"children\":[{\"commodityClassifyName\":\"Tiles\"},{\"commodityClassifyName\":\"Wood\"}]}]");
        CommodityScreenActivity screen = Robolectric.buildActivity(CommodityScreenActivity.class,
                new Intent().putExtra("title", title)).setup().get();
        // Pine chair is one of the goods in MarketTest.GOODS, so seeing it means the list has
        // loaded.
        Ui.waitText(screen, "Pine chair");
        return screen;
    }

    static View popup() {
        // Sort and price choices open as popup windows, and the latest one is read from the
        // application's shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void categoryGoodsSortAndPriceFilters() throws Exception {
        CommodityScreenActivity screen = screen("Lamps");
        // The launch title is sent as the goods list's typeName.
        assertEquals("Lamps", TestBackend.request(LIST).fields.get("typeName"));

        screen.findViewById(R.id.ll_all).performClick();
        Ui.click(popup(), "销量优先");
        Ui.sent(LIST, "comprehensive", "1");

        Ui.click(screen, "价格");
        Ui.click(popup(), "确定");
        // Confirming with both price fields empty only raises a toast.
        assertEquals("价格必须输入一个", ShadowToast.getTextOfLatestToast());
        ((EditText) popup().findViewById(R.id.et_price_hight)).setText("300");
        ((EditText) popup().findViewById(R.id.et_price_low)).setText("100");
        Ui.click(popup(), "确定");
        // With a high of 300 and a low of 100, the range is sent high first as "300-100", and the
        // earlier sort choice of 1 is still sent with it.
        assertEquals("1", Ui.sent(LIST, "priceRange", "300-100").get("comprehensive"));
    }

    @Test
    public void categoriesOpenTheirGoodsOrGoBackAsAnEvent() throws Exception {
        CommodityScreenActivity screen = screen("商品搜索");
        screen.findViewById(R.id.ll_classify).performClick();
        ClassifyActivity classify = StartTest.next(screen, ClassifyActivity.class);
        // Lamps, the first category's only child, shows before any parent is tapped.
        Ui.waitText(classify, "Lamps");
        Ui.click(classify, "Floor");
        Ui.waitText(classify, "Wood");
        Ui.click(classify, "Tiles");
        assertTrue(classify.isFinishing());
        // Tapping a leaf closes the list and opens a goods screen titled with that leaf's name.
        assertEquals("Tiles", shadowOf(classify).getNextStartedActivity().getStringExtra("title"));

        // Asked with return_type 1, the choice goes back to the waiting screen as an EventBus Intent.
        ClassifyActivity pick = Robolectric.buildActivity(ClassifyActivity.class,
                new Intent().putExtra("return_type", 1)).setup().get();
        Ui.waitText(pick, "Lamps");
        Ui.click(pick, "Lamps");
        assertTrue(pick.isFinishing());
        // With return_type 1, no new screen is checked; instead the goods list is asked again with
        // the picked name as typeName.
        Ui.sent(LIST, "typeName", "Lamps");
    }
}
