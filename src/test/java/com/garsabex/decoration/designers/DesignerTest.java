/*
 * Covers the designer screens reached from the home tab and holds helpers the other designer tests
 * share: PEOPLE and PERSON as canned answers, plus login, waitShown, fromHome and showTab. A test
 * registers its answers first, opens a screen with fromHome and waits for text with waitShown. It
 * then checks both the texts shown and the fields of the request that fetched them. The designer
 * test walks the list, the guide tab, the detail and the case list in that order, each screen
 * started by a click on the one before.
 */
package com.garsabex.decoration.designers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garsabex.decoration.R;
import com.garsabex.decoration.StartTest;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.activity.MainActivity;
import com.garsabex.decoration.activity.tab1.CaseDetailActivity;
import com.garsabex.decoration.activity.tab1.DesignDetailsActivity;
import com.garsabex.decoration.activity.tab1.DesignerActivity;
import com.garsabex.decoration.activity.tab1.DesignerCaseActivity;
import com.garsabex.decoration.entity.UserEntity;
import com.garsabex.decoration.util.AppUserInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The designers from the home tab, a designer's detail and all their cases. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class DesignerTest {
    /** Two people of a kind as the list answers them. */
    static final String PEOPLE = "[{\"workName\":\"Chen Yu\",\"supervisionCode\":\"D1\",\"companyName\":\"Bright Home\",\"workAge\":\"8\"},"
            + "{\"workName\":\"He Ming\",\"supervisionCode\":\"D2\",\"companyName\":\"Stone Works\",\"workAge\":\"3\"}]";
    /** One person's detail with two cases. */
    static final String PERSON = "{\"workName\":\"Chen Yu\",\"workAge\":\"8\",\"companyName\":\"Bright Home\",\"specialty\":\"Lofts\","
            + "\"introduce\":\"Likes light\",\"companyUserCode\":\"CU1\",\"caseCompany\":[{\"id\":41,\"caseCode\":\"C5\",\"caseName\":\"Sky loft\","
            + "\"name\":\"Sky loft\",\"screenName\":\"Modern\",\"room\":2,\"hall\":1,\"houseArea\":88},{\"id\":42,\"caseCode\":\"C6\","
            + "\"caseName\":\"Sea flat\",\"name\":\"Sea flat\",\"screenName\":\"Nordic\",\"room\":3,\"hall\":2,\"houseArea\":120}]}";

    /** Signs in as user U1 called Ann, with no phone of record. */
    static void login() {
        UserEntity user = new UserEntity();
        user.setUserCode("U1");
        user.setNickname("Ann");
        AppUserInfo.setUser(user);
    }

    /** Runs the looper until the activity shows the text, then returns what it shows. */
    static List<String> waitShown(Activity activity, String text) {
        // The decor view's texts are read on each round, so text set by a later load is seen. The
        // list returned is taken after the wait ends.
        TestBackend.waitFor(() -> StartTest.texts(activity.getWindow().getDecorView()).contains(text));
        return StartTest.texts(activity.getWindow().getDecorView());
    }

    /** Starts the app, taps the home tab's entry and returns the screen it opens. */
    static <T extends Activity> T fromHome(int entry, Class<T> type) throws Exception {
        MainActivity main = StartTest.start();
        main.findViewById(entry).performClick();
        return StartTest.next(main, type);
    }

    /** Shows the tab of the tab strip in the screen's container. */
    static void showTab(Activity activity, int container, int tab) {
        // The pager is found by searching under the container. If the container holds none, the
        // search gives null and setCurrentItem then throws.
        ViewPager pager = findPager(activity.findViewById(container));
        pager.setCurrentItem(tab);
        // Runs queued work so the newly shown tab can load.
        TestBackend.waitFor(() -> true);
    }

    /**
     * Depth-first search that returns the first ViewPager it meets, including the view itself, or
     * null when the tree holds none.
     */
    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ViewPager pager = findPager(((android.view.ViewGroup) view).getChildAt(i));
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }

    @Test
    public void listsDesignersAndTheirGuidesAndOpensADesignerAndTheirCases() throws Exception {
        login();
        TestBackend.ok("interface/decorate/showDecorateType", PEOPLE);
        TestBackend.ok("interface/article/showArticle", "[{\"articleCode\":\"A1\",\"title\":\"Pick a designer\"},"
                + "{\"articleCode\":\"A2\",\"title\":\"Read a plan\"}]");
        TestBackend.ok("interface/decorate/showDecorateDetail", PERSON);
        DesignerActivity designers = fromHome(R.id.ll_tab1_designer, DesignerActivity.class);
        List<String> texts = waitShown(designers, "He Ming");
        // Work age 8 is shown with the industry-years label and the year suffix.
        assertTrue(texts.toString(), texts.contains("Bright Home") && texts.contains("行业年限：8年"));
        // Designers are requested with targetType 26. The supervisor and soft-decoration tests use
        // 24 and 25 on the same path.
        assertEquals("26", TestBackend.request("interface/decorate/showDecorateType").fields.get("targetType"));
        // Tab 1 holds the guide articles, which are requested with articleType 14.
        showTab(designers, R.id.ll_supervisor_container, 1);
        waitShown(designers, "Read a plan");
        assertEquals("14", TestBackend.request("interface/article/showArticle").fields.get("articleType"));
        // Switching back to tab 0 makes the item click below hit a designer row.
        showTab(designers, R.id.ll_supervisor_container, 0);

        designers.findViewById(R.id.ll_supervisor_item).performClick();
        DesignDetailsActivity detail = StartTest.next(designers, DesignDetailsActivity.class);
        // Case rows join name and style with four tabs, and rooms and area with three, so room 2,
        // hall 1 and area 88 read as one text.
        texts = waitShown(detail, "Sky loft\t\t\t\tModern");
        assertTrue(texts.toString(), texts.containsAll(List.of("设计师详情", "Chen Yu", "设计案例", "Likes light", "2室1厅\t\t\t88㎡")));
        // The detail is keyed by D1, the supervisionCode of the first list row.
        assertEquals("D1", TestBackend.request("interface/decorate/showDecorateDetail").fields.get("supervisionCode"));

        TestBackend.ok("interface/company/showCaseList", "{\"caseCompany\":[{\"caseCode\":\"C5\",\"name\":\"Sky loft\",\"room\":2,\"hall\":1},"
                + "{\"caseCode\":\"C6\",\"name\":\"Sea flat\",\"room\":3,\"hall\":2}]}");
        // The case list is also keyed by D1, sent as companyUserCode, rather than by the CU1 from
        // the detail answer.
        detail.findViewById(R.id.ll_more_case).performClick();
        DesignerCaseActivity cases = StartTest.next(detail, DesignerCaseActivity.class);
        waitShown(cases, "Sea flat\t\t\t\tSea flat");
        assertEquals("D1", TestBackend.request("interface/company/showCaseList").fields.get("companyUserCode"));
        cases.findViewById(R.id.ll_item).performClick();
        // The first case row opens the case detail with C5 as its case_code.
        assertEquals("C5", StartTest.next(cases, CaseDetailActivity.class).getIntent().getStringExtra("case_code"));
    }
}
