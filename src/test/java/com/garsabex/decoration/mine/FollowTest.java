/*
 * Opens each follow list from the my tab and checks the request it makes and the detail a row
 * starts. row waits for the showMyFocusOn request with the list's targetType and coverType for
 * user u1, taps the row with the given text and returns the intent it started. open clears the
 * received requests before each entry tap, so asked sees only that list's request. item fills the
 * fields of every list kind, so the same two-row stub serves all seven entries. Unfollowing is
 * checked once, from the case detail, and the design list is checked again after switching its
 * pager.
 */
package com.garsabex.decoration.mine;

import static com.garsabex.decoration.StartTest.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.garsabex.decoration.R;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.activity.MainActivity;
import com.garsabex.decoration.activity.tab1.CaseDetailActivity;
import com.garsabex.decoration.activity.tab1.CommodityDetailActivity;
import com.garsabex.decoration.activity.tab1.DecorationCompanyDetailActivity;
import com.garsabex.decoration.activity.tab1.DesignDetailsActivity;
import com.garsabex.decoration.activity.tab1.EffectDetailActivity;
import com.garsabex.decoration.activity.tab1.SupervisorDetailActivity;
import com.garsabex.decoration.activity.tab4.FollowCaseActivity;
import com.garsabex.decoration.activity.tab4.FollowDecorationCompanyActivity;
import com.garsabex.decoration.activity.tab4.FollowDesignActivity;
import com.garsabex.decoration.activity.tab4.FollowDesignerActivity;
import com.garsabex.decoration.activity.tab4.FollowProductActivity;
import com.garsabex.decoration.activity.tab4.FollowSoftwearActivity;
import com.garsabex.decoration.activity.tab4.FollowSupervisorActivity;
import com.garsabex.decoration.effects.Ui;

import java.util.Map;
import java.util.Objects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The lists of what the user follows, opened from the my tab, and unfollowing from a row's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class FollowTest {

    /**
     * Both rows share salePrice, workAge and hourlyWage; only the n-suffixed codes and names tell
     * them apart.
     */
    private static String item(String n) {
        return "{\"caseCode\":\"case" + n + "\",\"name\":\"Case " + n + "\",\"companyName\":\"Firm " + n + "\",\"companyCode\":\"co" + n
                + "\",\"commodityCode\":\"p" + n + "\",\"commodityTitle\":\"Lamp " + n + "\",\"salePrice\":\"12\",\"shopName\":\"Shop " + n
                + "\",\"workName\":\"Worker " + n + "\",\"supervisionCode\":\"s" + n + "\",\"workAge\":3,\"hourlyWage\":\"50\"}";
    }

    /** Waits for the follow list asked with the types, taps the row showing the text and returns what that started. */
    private static Intent row(Activity list, String targetType, String coverType, String text, Class<?> opens) {
        asked(targetType, coverType);
        Ui.click(list, text);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(opens.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits for the user's follow list of the types to be asked for. */
    private static void asked(String targetType, String coverType) {
        // Objects.equals lets a null coverType match only a request that sent no coverType.
        TestBackend.waitFor(() -> TestBackend.SERVER.received().stream().anyMatch(r -> r.path.equals("interface/focus/on/showMyFocusOn")
                && targetType.equals(r.fields.get("targetType")) && "u1".equals(r.fields.get("clientCode"))
                && Objects.equals(coverType, r.fields.get("coverType"))));
    }

    private static Activity open(MainActivity main, int entry, Class<? extends Activity> type) {
        // Cleared so that asked sees only the request this entry's list makes.
        TestBackend.SERVER.clear();
        main.findViewById(entry).performClick();
        return next(main, type);
    }

    @Test
    public void eachFollowListShowsWhatIsFollowedAndItsRowsOpenTheirDetail() throws Exception {
        MainActivity main = MyTabTest.myTab();
        // One stub serves every list; each check below uses row B's codes.
        TestBackend.ok("interface/focus/on/showMyFocusOn", "[" + item("A") + "," + item("B") + "]");

        // Cases are targetType 4; the lists below use 2, 16, 26, 25, 24 and 5.
        Intent caseDetail = row(open(main, R.id.ll_case, FollowCaseActivity.class), "4", null, "Case B",
                CaseDetailActivity.class);
        assertEquals("caseB", caseDetail.getStringExtra("case_code"));
        // Unfollowing is the detail's follow button.
        TestBackend.ok("interface/decorate/showDecorateDetails", "{\"isCaseFocusOn\":1,\"comment\":[]}");
        TestBackend.ok("interface/focus/on/addFocusOn", "null");
        // The detail is built from the very intent the row started, which carries case_code caseB.
        CaseDetailActivity detail = Robolectric.buildActivity(CaseDetailActivity.class, caseDetail).setup().get();
        TestBackend.request("interface/decorate/showDecorateDetails");
        TestBackend.waitFor(() -> true);
        // With isCaseFocusOn 1 from the stub, tapping follow sends addFocusOn for caseB with
        // targetType 4 and user u1.
        detail.findViewById(R.id.img_follow).performClick();
        Map<String, String> unfollow = TestBackend.request("interface/focus/on/addFocusOn").fields;
        assertEquals("caseB 4 u1", unfollow.get("targetCode") + " " + unfollow.get("targetType") + " " + unfollow.get("clientCode"));
        assertEquals("coB", row(open(main, R.id.ll_decoration_company, FollowDecorationCompanyActivity.class), "2", null, "Firm B",
                DecorationCompanyDetailActivity.class).getStringExtra("company_code"));
        assertEquals("pB", row(open(main, R.id.ll_product, FollowProductActivity.class), "16", null, "Lamp B",
                CommodityDetailActivity.class).getStringExtra("commodity_code"));
        assertEquals("sB", row(open(main, R.id.ll_designer, FollowDesignerActivity.class), "26", null, "Worker B",
                DesignDetailsActivity.class).getStringExtra("code"));
        // The softwear list opens the supervisor detail too, marked with title_type 1.
        Intent softwear = row(open(main, R.id.ll_softwear, FollowSoftwearActivity.class), "25", null, "Worker B",
                SupervisorDetailActivity.class);
        assertEquals("sB 1", softwear.getStringExtra("supervisor_code") + " " + softwear.getIntExtra("title_type", 0));
        assertEquals("sB", row(open(main, R.id.ll_supervisor, FollowSupervisorActivity.class), "24", null, "Worker B",
                SupervisorDetailActivity.class).getStringExtra("supervisor_code"));

        Activity design = open(main, R.id.ll_design, FollowDesignActivity.class);
        // The design list's first page asks coverType 0.
        assertEquals("caseB", row(design, "5", "0", "Case B", EffectDetailActivity.class).getStringExtra("case_code"));
        TestBackend.SERVER.clear();
        ((ViewPager) design.findViewById(R.id.viewPager)).setCurrentItem(2);
        asked("5", "2");
    }
}
