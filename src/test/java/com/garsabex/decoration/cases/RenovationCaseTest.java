package com.garsabex.decoration.cases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.garsabex.decoration.R;
import com.garsabex.decoration.StartTest;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.activity.MainActivity;
import com.garsabex.decoration.activity.tab1.CaseDetailActivity;
import com.garsabex.decoration.activity.tab1.RenovationCaseActivity;
import com.garsabex.decoration.backend.BackendStandIn;
import com.garsabex.decoration.effects.Ui;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The case list from the home tab, its city tabs and search, and a case's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class RenovationCaseTest {
    /**
     * Two list rows shared with the case detail test, whose setup opens Oak loft from this list.
     */
    static final String CASES = "[{\"caseCode\":\"C1\",\"name\":\"Oak loft\",\"companyName\":\"Bright Home\",\"screenName\":\"Nordic\"},"
            + "{\"caseCode\":\"C2\",\"name\":\"Grey villa\",\"companyName\":\"Stone Works\",\"screenName\":\"Modern\"}]";

    @Test
    public void listsCasesFiltersByCityAndSearchAndOpensADetail() throws Exception {
        TestBackend.ok("interface/decorate/showDecorateCase", CASES);
        MainActivity main = StartTest.start();
        // ll_tab1_case is the home tab's entry to the case list.
        main.findViewById(R.id.ll_tab1_case).performClick();
        RenovationCaseActivity cases = StartTest.next(main, RenovationCaseActivity.class);
        // The second row appearing shows the first answer has rendered.
        TestBackend.waitFor(() -> StartTest.texts(cases.getWindow().getDecorView()).contains("Grey villa"));
        List<String> shown = StartTest.texts(cases.getWindow().getDecorView());
        // The style is shown with the prefix "装修风格：", so the bare "Nordic" does not appear as its
        // own text.
        assertTrue(shown.toString(), shown.contains("Oak loft") && shown.contains("Stone Works") && shown.contains("装修风格：Nordic"));
        // The first load sends localData "false"; the city reload leaves the field out.
        assertEquals("false", TestBackend.SERVER.last("interface/decorate/showDecorateCase").fields.get("localData"));

        TestBackend.SERVER.clear();
        cases.findViewById(R.id.tv_current_city).performClick();
        // The city reload asks for page 1 again, so first can pick it out by path and page.
        BackendStandIn.Received local = first("interface/decorate/showDecorateCase");
        assertFalse(local.fields.containsKey("localData"));
        assertEquals("1", local.fields.get("page"));

        TestBackend.SERVER.clear();
        EditText search = cases.findViewById(R.id.et_search);
        search.setText("loft");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search restarts at page 1 and carries the typed text as searchKey.
        assertEquals("loft", first("interface/decorate/showDecorateCase").fields.get("searchKey"));

        TestBackend.waitFor(() -> StartTest.texts(cases.getWindow().getDecorView()).contains("Oak loft"));
        // Passing the list as the root keeps the text lookup inside its rows.
        Ui.click((android.view.View) cases.findViewById(R.id.recyclerView), "Oak loft");
        CaseDetailActivity detail = StartTest.next(cases, CaseDetailActivity.class);
        assertEquals("C1", TestBackend.request("interface/decorate/showDecorateDetails").fields.get("caseCode"));
    }

    /** The first request for page 1 of the path since the stand-in's list was last cleared, waited for. */
    static BackendStandIn.Received first(String path) {
        // The first line waits until a page-1 request for the path has arrived; the second then
        // fetches the earliest such request. Because of the wait, get never runs on an empty
        // result.
        TestBackend.waitFor(() -> TestBackend.SERVER.received().stream().anyMatch(r -> r.path.equals(path) && "1".equals(r.fields.get("page"))));
        return TestBackend.SERVER.received().stream().filter(r -> r.path.equals(path) && "1".equals(r.fields.get("page"))).findFirst().get();
    }

    /** Scrolls the screen's list so that the row at the position comes to the top. */
    static void scrollTo(android.app.Activity activity, int position) {
        ((com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView<?>) activity.findViewById(R.id.recyclerView))
                .getSuperRecyclerView().scrollToPosition(position);
        TestBackend.waitFor(() -> true);
    }

    /** Signs in as the login answer would, as user U1 called Ann. */
    static void login() {
        // The user is set directly, without going through a login request. Tests that need a
        // signed-in user call this before starting any activity.
        com.garsabex.decoration.entity.UserEntity user = new com.garsabex.decoration.entity.UserEntity();
        user.setUserCode("U1");
        user.setNickname("Ann");
        com.garsabex.decoration.util.AppUserInfo.setUser(user);
    }

    /** The texts the activity's window shows. */
    static List<String> shown(android.app.Activity activity) {
        // Reads the whole window, so texts from every visible part of the screen are included.
        return StartTest.texts(activity.getWindow().getDecorView());
    }

    /** Runs the looper until the activity shows the text, then returns what it shows. */
    static List<String> waitShown(android.app.Activity activity, String text) {
        // The texts are read again after the wait, so the list returned contains the awaited text.
        TestBackend.waitFor(() -> shown(activity).contains(text));
        return shown(activity);
    }

    /** The views with the id under the root, in drawing order. */
    static List<android.view.View> all(android.view.View root, int id) {
        // Walks the tree depth first, adding a view before its children, so parents come before
        // their descendants. If nothing matches, the list comes back empty, and the caller's get
        // would then fail.
        List<android.view.View> views = new java.util.ArrayList<>();
        if (root.getId() == id) {
            views.add(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                views.addAll(all(((android.view.ViewGroup) root).getChildAt(i), id));
            }
        }
        return views;
    }
}
