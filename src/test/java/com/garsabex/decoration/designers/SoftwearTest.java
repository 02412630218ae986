/*
 * Opens soft decoration from the home tab with the shared designer answers and checks that its
 * decorator list is requested with targetType 25. It then opens a decorator's detail, switches the
 * soft screen's pager to tab 2 and opens a mall item from there. All three answers are registered
 * before the home tab is opened.
 */
package com.garsabex.decoration.designers;

import static com.garsabex.decoration.designers.DesignerTest.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garsabex.decoration.R;
import com.garsabex.decoration.StartTest;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.activity.tab1.CommodityDetailActivity;
import com.garsabex.decoration.activity.tab1.SoftwearCollocationActivity;
import com.garsabex.decoration.activity.tab1.SupervisorDetailActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Soft decoration from the home tab: its decorators, one decorator's detail and the mall tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class SoftwearTest {

    @Test
    public void listsDecoratorsOpensOneAndShowsTheMall() throws Exception {
        DesignerTest.login();
        TestBackend.ok("interface/decorate/showDecorateType", DesignerTest.PEOPLE);
        TestBackend.ok("interface/decorate/showDecorateDetail", DesignerTest.PERSON);
        TestBackend.ok("interface/commodity/showSoftOutfit", "[{\"commodityCode\":\"M1\",\"commodityTitle\":\"Linen curtain\","
                + "\"shopName\":\"Soft Home\"},{\"commodityCode\":\"M2\",\"commodityTitle\":\"Wool rug\",\"shopName\":\"Soft Home\"}]");
        SoftwearCollocationActivity soft = DesignerTest.fromHome(R.id.ll_tab1_softload, SoftwearCollocationActivity.class);
        waitShown(soft, "He Ming");
        // Decorators share the designers' request path and are told apart by targetType 25.
        assertEquals("25", TestBackend.request("interface/decorate/showDecorateType").fields.get("targetType"));

        soft.findViewById(R.id.ll_supervisor_item).performClick();
        SupervisorDetailActivity detail = StartTest.next(soft, SupervisorDetailActivity.class);
        // The detail joins the role title and work age 8 into one text.
        List<String> texts = waitShown(detail, "软装师 8年");
        assertTrue(texts.toString(), texts.containsAll(List.of("软装师详情", "Chen Yu", "软装案例", "软装理念")));

        // Tab 2 is the mall, which loads when shown with relationType 0.
        DesignerTest.showTab(soft, R.id.ll_supervisor_container, 2);
        waitShown(soft, "Wool rug");
        assertEquals("0", TestBackend.request("interface/commodity/showSoftOutfit").fields.get("relationType"));
        soft.findViewById(R.id.ll_shop_detail).performClick();
        // The first item's code, M1, is passed on as commodity_code.
        assertEquals("M1", StartTest.next(soft, CommodityDetailActivity.class).getIntent().getStringExtra("commodity_code"));
    }
}
