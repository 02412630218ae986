/*
 * Runs the company screens under Robolectric. Each test starts with a location fix and no
 * logged-in user. list() sets the list and detail bodies before building the company list, and
 * detail() opens the first row from that list. From the detail the tests walk into honors, crafts,
 * sites, cases, designers and builders, checking both the texts shown and the fields of the
 * requests sent. The helpers texts, waitShown, click and find read the activity's decor view and
 * poll until an answer has rendered, so every click lands on a row that already exists.
 */
package com.garsabex.decoration.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextSwitcher;

import com.bravivio.base.map.utils.BravivioMapUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.StartTest;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.effects.Ui;
import com.garsabex.decoration.activity.tab1.CaseMoreListActivity;
import com.garsabex.decoration.activity.tab1.ConSiteDetailActivity;
import com.garsabex.decoration.activity.tab1.CraftListActivity;
import com.garsabex.decoration.activity.tab1.DecompanyMoreConsActivity;
import com.garsabex.decoration.activity.tab1.DecompanyMoreDesignerActivity;
import com.garsabex.decoration.activity.tab1.DecorationCompanyActivity;
import com.garsabex.decoration.activity.tab1.DecorationCompanyDetailActivity;
import com.garsabex.decoration.activity.tab1.DesignDetailsActivity;
import com.garsabex.decoration.activity.tab1.EnterpriseHonorActivity;
import com.garsabex.decoration.activity.tab1.HonorDetailsActivity;
import com.garsabex.decoration.activity.tab1.SiteLitActivity;
import com.garsabex.decoration.activity.tab1.TeamListActivity;
import com.garsabex.decoration.activity.tab1.WorkmanDetailsActivity;
import com.garsabex.decoration.entity.UserEntity;
import com.garsabex.decoration.util.AppUserInfo;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Companies near the location, a company's detail with its parts, the follow, and the team list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class CompanyTest {

    /**
     * One company detail body. Most of its lists hold two entries, so the detail and its "more"
     * screens both have rows to show. The detail test looks for texts taken from here. Its address
     * "8 Lake Road" is what the tests wait on as the sign that the body has rendered.
     */
    static final String DETAIL = "{\"companyCode\":\"CO1\",\"companyName\":\"Bright Home Decoration\","
            + "\"companyAddress\":\"8 Lake Road\",\"companyPhone\":\"0551-1234567\",\"companyProvince\":\"Anhui\","
            + "\"companyCity\":\"Hefei\",\"companyArea\":\"Shushan\",\"isFocusOn\":0,"
            + "\"companyHonor\":[{\"courseId\":5,\"title\":\"Best designer 2023\"},{\"courseId\":6,\"title\":\"Quality award\"}],"
            + "\"companyCraft\":[{\"title\":\"Waterproofing\",\"content\":\"Two coats\"},{\"title\":\"Tiling\",\"content\":\"Level\"}],"
            + "\"caseUnfinished\":[{\"siteCode\":\"S1\",\"community\":\"Green Garden\",\"address\":\"1 Elm St\"},"
            + "{\"siteCode\":\"S2\",\"community\":\"River View\",\"address\":\"2 Oak St\"}],"
            + "\"companyCase\":[{\"caseCode\":\"K1\",\"name\":\"Loft\",\"screenName\":\"Modern\",\"decorationSummary\":\"Open plan\"},"
            + "{\"caseCode\":\"K2\",\"name\":\"Villa\",\"screenName\":\"Chinese\",\"decorationSummary\":\"Courtyard\"}],"
            + "\"designTeam\":[{\"workName\":\"Zhao Min\",\"workAge\":\"6\",\"supervisionCode\":\"D1\",\"targetType\":26},"
            + "{\"workName\":\"Qian Yu\",\"workAge\":\"4\",\"supervisionCode\":\"D2\",\"targetType\":26}],"
            + "\"constructionTeam\":{\"workmanList\":[{\"workName\":\"Sun Gang\",\"workmanCode\":\"W1\",\"targetTypeStr\":\"施工工人\",\"targetType\":0}],"
            + "\"supervisionList\":[{\"workName\":\"Li Jun\",\"supervisionCode\":\"P1\",\"targetTypeStr\":\"监理\",\"targetType\":24}]},"
            + "\"companyActivity\":[{\"packageCode\":\"A1\",\"packageTitle\":\"Spring package\",\"packageName\":\"20% off\"},"
            + "{\"packageCode\":\"A2\",\"packageTitle\":\"Kitchen deal\",\"packageName\":\"Free sink\"}]}";

    /** A location fix for the location stand-in (which the shared BravivioMapUtils binds once). */
    @Before
    public void locationFix() throws Exception {
        // Latitude comes first and longitude second. The list test checks they reach the list
        // request as "31.82" and "117.23".
        Ui.locate(31.82, 117.23);
        // Starts each test logged out, so the follow prompts for a login first. The follow test
        // sets a user and clears it again before it ends.
        AppUserInfo.setUser(null);
    }

    /**
     * Collects the texts of every view under the activity's decor view.
     */
    static List<String> texts(Activity screen) {
        return StartTest.texts(screen.getWindow().getDecorView());
    }

    static void waitShown(Activity screen, String text) {
        try {
            // Polls until the text appears, since rows render only after the asynchronous answer
            // arrives.
            TestBackend.waitFor(() -> texts(screen).contains(text));
        } catch (AssertionError e) {
            // Rethrows with the texts that were on screen, so a timeout shows what was rendered
            // instead of a bare failure.
            throw new AssertionError(text + " not in " + texts(screen));
        }
    }

    /** Clicks the view of the given id inside the first shown view holding the text. */
    static void click(Activity screen, String text, int id) {
        // Waiting first ensures the row exists before the tree is searched; find alone would
        // return null while the answer is pending.
        waitShown(screen, text);
        View row = find(screen.getWindow().getDecorView(), text, id);
        if (row == null) {
            throw new AssertionError(text + " not shown");
        }
        // Clicks the view with the id inside the matched row rather than the row itself. When
        // several rows share that id, the click goes to the one holding the text.
        row.findViewById(id).performClick();
    }

    /**
     * Searches depth first and tries the children before the view itself, so the innermost match
     * wins. For example, a RecyclerView with two rows also contains both the text and the id, but
     * the row holding the text is returned first because it is checked before its parent.
     */
    private static View find(View view, String text, int id) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, id);
                if (found != null) {
                    return found;
                }
            }
        }
        // findViewById also matches the view itself, so a view that carries the id counts as a
        // match.
        return view.findViewById(id) != null && StartTest.texts(view).contains(text) ? view : null;
    }

    /** The company list (opened from the home tab's company entry) and, from its first row, the detail. */
    static DecorationCompanyDetailActivity detail() throws Exception {
        DecorationCompanyActivity list = list();
        click(list, "Bright Home Decoration", R.id.ll_item);
        // Returns the detail screen that the click started, once StartTest.next has built it.
        return StartTest.next(list, DecorationCompanyDetailActivity.class);
    }

    static DecorationCompanyActivity list() throws Exception {
        // Two companies are returned. Only the first carries case counts, which show as "装修案例：3  |
        // 设计案例：5"; the second row has none.
        TestBackend.ok("interface/company/user/showCompanyList", "[{\"companyCode\":\"CO1\",\"companyName\":\"Bright Home Decoration\","
                + "\"decorationCaseCount\":3,\"designCaseCount\":5,\"distanceStr\":\"1.2km\"},{\"companyCode\":\"CO2\","
                + "\"companyName\":\"Oak & Stone Studio\",\"distanceStr\":\"3.4km\"}]");
        // The detail body is set here as well, so detail() can open the first row without any
        // further setup.
        TestBackend.ok("interface/company/companyWebDetail", DETAIL);
        // setup() takes the activity through create, start and resume, so the list request is made
        // while it is being built.
        return Robolectric.buildActivity(DecorationCompanyActivity.class).setup().get();
    }

    @Test
    public void companiesNearTheFixAreListedSearchedAndOpened() throws Exception {
        // Clears what the backend holds before building, so the list request read below is the one
        // made here.
        TestBackend.SERVER.clear();
        DecorationCompanyActivity list = list();
        waitShown(list, "3.4km");
        // The first row's two counts are shown as a single text with the separator between them.
        assertTrue(texts(list).toString(), texts(list).containsAll(java.util.Arrays.asList("装修案例：3  |  设计案例：5", "1.2km", "Oak & Stone Studio")));
        assertEquals("117.23", TestBackend.request("interface/company/user/showCompanyList").fields.get("longitude"));
        assertEquals("31.82", TestBackend.request("interface/company/user/showCompanyList").fields.get("latitude"));

        // Cleared again so the request read next is the search request, not the first load.
        TestBackend.SERVER.clear();
        EditText search = list.findViewById(R.id.et_search);
        search.setText("Oak");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both values are read from the same search request: the typed text goes out as
        // companyName and paging restarts at "1".
        assertEquals("Oak", TestBackend.request("interface/company/user/showCompanyList").fields.get("companyName"));
        assertEquals("1", TestBackend.request("interface/company/user/showCompanyList").fields.get("page"));
    }

    @Test
    public void companiesAreListedWhenTheLocationFails() throws Exception {
        // Location permissions are denied before the list is built, so the location fails. The
        // list must still load rows, and "3.4km" is waited on as the proof.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        waitShown(list(), "3.4km");
    }

    @Test
    public void detailShowsTheCompanyAndTheFollowAnswer() throws Exception {
        DecorationCompanyDetailActivity detail = detail();
        // The detail request carries the code of the clicked row, "CO1".
        assertEquals("CO1", TestBackend.request("interface/company/companyWebDetail").fields.get("companyCode"));
        waitShown(detail, "8 Lake Road");
        List<String> shown = texts(detail);
        for (String text : new String[]{"Bright Home Decoration", "联系电话：0551-1234567", "Best designer 2023",
                "Waterproofing", "Green Garden", "Open plan", "Modern", "Chinese", "共2人",
                "Zhao Min", "Sun Gang", "Spring package"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }

        // The follow asks for a login, then shows the server's answer.
        detail.findViewById(R.id.ll_follow).performClick();
        // With no user set, the follow shows an alert dialog asking for a login.
        assertEquals("请先登录！", shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        UserEntity user = new UserEntity();
        user.setUserCode("U100");
        AppUserInfo.setUser(user);
        // The follow answer is set to fail with a message. The test then expects that message to
        // be shown as a toast.
        TestBackend.fail("interface/focus/on/addFocusOn", "已关注过了");
        detail.findViewById(R.id.ll_follow).performClick();
        BackendFields sent = new BackendFields(TestBackend.request("interface/focus/on/addFocusOn").fields);
        // The three fields are joined into one string, so a single failure shows them all: the
        // company code, targetType "2" and the user's code.
        assertEquals("CO1 2 U100", sent.get("targetCode") + " " + sent.get("targetType") + " " + sent.get("clientCode"));
        // The toast appears only after the answer arrives, so the test waits for it rather than
        // reading it at once.
        TestBackend.waitFor(() -> "已关注过了".equals(ShadowToast.getTextOfLatestToast()));
        AppUserInfo.setUser(null);
    }

    @Test
    public void detailPartsOpenTheirScreens() throws Exception {
        DecorationCompanyDetailActivity detail = detail();
        waitShown(detail, "8 Lake Road");

        // The honor list is set before the tap because the honor screen requests it as soon as it
        // opens.
        TestBackend.ok("interface/company/user/showCompanyCourse", "[{\"courseId\":5,\"title\":\"Best designer 2023\",\"year\":\"2023\",\"month\":\"05\"},"
                + "{\"courseId\":6,\"title\":\"Quality award\",\"year\":\"2022\",\"month\":\"11\"}]");
        ((TextSwitcher) detail.findViewById(R.id.vertical_title)).getCurrentView().performClick();
        // The TextSwitcher's current view is the honor title on show, and tapping it opens the
        // honor list.
        EnterpriseHonorActivity honors = StartTest.next(detail, EnterpriseHonorActivity.class);
        // The honor list request carries the company code, "CO1".
        assertEquals("CO1", TestBackend.request("interface/company/user/showCompanyCourse").fields.get("companyCode"));
        TestBackend.ok("interface/company/user/showCompanyCourseInfo", "{\"courseId\":6,\"title\":\"Quality award\",\"issueUnit\":\"City board\",\"happenTime\":\"2022-11-02\",\"content\":\"For tiling\"}");
        // The second honor is opened so the detail request and its "颁发单位：" line come from "Quality
        // award".
        click(honors, "Quality award", R.id.ll_detail);
        HonorDetailsActivity honor = StartTest.next(honors, HonorDetailsActivity.class);
        waitShown(honor, "颁发单位：City board");

        // "In conduit" appears only in this answer, not in DETAIL, so seeing it proves the craft
        // screen loaded its own list.
        TestBackend.ok("interface/company/user/showCompanyCrafts", "[{\"title\":\"Waterproofing\",\"content\":\"Two coats\"},{\"title\":\"Wiring\",\"content\":\"In conduit\"}]");
        detail.findViewById(R.id.tv_craft_more).performClick();
        waitShown(StartTest.next(detail, CraftListActivity.class), "In conduit");

        detail.findViewById(R.id.tv_zxgd_more).performClick();
        SiteLitActivity sites = StartTest.next(detail, SiteLitActivity.class);
        // The site detail answer is set before its row is clicked, since the site screen requests
        // it on open.
        TestBackend.ok("interface/company/companyWebSiteDetail", "{\"model\":{\"userName\":\"Mr Chen\",\"address\":\"2 Oak St\","
                + "\"planBegin\":\"2024-03-01 08:00\",\"planFinished\":\"2024-06-01 08:00\"},\"planModelList\":["
                + "{\"typeName\":\"Plumbing\",\"planBegin\":\"2024-03-02 08:00\",\"planState\":1},{\"typeName\":\"Tiling\",\"planBegin\":\"2024-03-05\",\"planState\":0}]}");
        // "River View" is the second unfinished site in DETAIL, whose code is "S2".
        Ui.click(sites, "River View");
        ConSiteDetailActivity site = StartTest.next(sites, ConSiteDetailActivity.class);
        assertEquals("S2", TestBackend.request("interface/company/companyWebSiteDetail").fields.get("siteCode"));
        waitShown(site, "Tiling");
        // Plan times are dropped and the range is joined with "到": "2024-03-01 08:00" and
        // "2024-06-01 08:00" show as "2024-03-01到2024-06-01". A plan date given without a time,
        // "2024-03-05", shows unchanged.
        assertTrue(texts(site).containsAll(java.util.Arrays.asList("Mr Chen", "2024-03-01到2024-06-01", "Plumbing", "2024-03-02", "2024-03-05")));

        // No answers are set for the case and designer screens. The names they must show, "Villa"
        // and "Qian Yu", are the second entries of DETAIL.
        detail.findViewById(R.id.tv_case_more).performClick();
        waitShown(StartTest.next(detail, CaseMoreListActivity.class), "Villa");
        detail.findViewById(R.id.tv_designteam_count).performClick();
        waitShown(StartTest.next(detail, DecompanyMoreDesignerActivity.class), "Qian Yu");

        detail.findViewById(R.id.tv_build_count).performClick();
        DecompanyMoreConsActivity builders = StartTest.next(detail, DecompanyMoreConsActivity.class);
        // The workman answer is set before the click, since the workman screen requests it on
        // open.
        TestBackend.ok("interface/company/showWorkmanInfo", "{\"workName\":\"Sun Gang\",\"workTypeO\":\"Tiler\",\"companyName\":\"Bright Home Decoration\"}");
        click(builders, "Sun Gang", R.id.ll_designer_details);
        WorkmanDetailsActivity workman = StartTest.next(builders, WorkmanDetailsActivity.class);
        // The workman request carries "W1", the code of the clicked builder row.
        assertEquals("W1", TestBackend.request("interface/company/showWorkmanInfo").fields.get("workmanCode"));
        waitShown(workman, "主要工种：Tiler");
    }

    @Test
    public void teamListOpensADesignersDetail() throws Exception {
        // The team answer is set before the team screen is built, because it requests the list as
        // it is created.
        TestBackend.ok("interface/company/showSupervisionList", "{\"supervisionList\":[{\"workName\":\"Zhao Min\",\"supervisionCode\":\"D1\"},"
                + "{\"workName\":\"Qian Yu\",\"supervisionCode\":\"D2\"}]}");
        // The company code reaches the team screen only through this extra.
        TeamListActivity team = Robolectric.buildActivity(TeamListActivity.class,
                new Intent().putExtra(TeamListActivity.EXTRA_COMPANY_CODE, "CO1")).setup().get();
        click(team, "Qian Yu", R.id.ll_detail);
        DesignDetailsActivity designer = StartTest.next(team, DesignDetailsActivity.class);
        // The designer's code from the clicked row, "D2", is handed on through the intent.
        assertEquals("D2", designer.getIntent().getStringExtra(DesignDetailsActivity.EXTRA_CODE));
        // "设计案例" is waited on as the sign that the designer screen has rendered.
        waitShown(designer, "设计案例");
    }

    /** The fields of a request. */
    static class BackendFields {
        /**
         * Holds the same map that was passed in and reads fields by name; it stores the map as
         * given.
         */
        final java.util.Map<String, String> fields;

        BackendFields(java.util.Map<String, String> fields) {
            this.fields = fields;
        }

        String get(String key) {
            return fields.get(key);
        }
    }
}
