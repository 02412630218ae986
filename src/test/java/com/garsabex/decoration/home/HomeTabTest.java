/*
 * Covers the home tab's module menu and how the tab reacts when the home data requests answer with
 * status false. menuPage reaches a menu page as a child of the menu's ViewPager. One test taps
 * every module entry and checks only which activity was started. The free-quote entry is checked
 * for both a guest and a logged-in user. The other tests check that failed answers hide the case,
 * master and advert sections, and that the case list is asked page by page and opens a paging
 * detail.
 */
package com.garsabex.decoration.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.StartTest;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.activity.MainActivity;
import com.garsabex.decoration.activity.tab1.DecorationCompanyActivity;
import com.garsabex.decoration.activity.tab1.DesignOfferActivity;
import com.garsabex.decoration.activity.tab1.DesignerActivity;
import com.garsabex.decoration.activity.tab1.EffectDetailActivity;
import com.garsabex.decoration.activity.tab1.EffectPictureActivity;
import com.garsabex.decoration.activity.tab1.FurnitureBuildActivity;
import com.garsabex.decoration.activity.tab1.LoadDcxjActivity;
import com.garsabex.decoration.activity.tab1.MoreArticleActivity;
import com.garsabex.decoration.activity.tab1.RenovationCaseActivity;
import com.garsabex.decoration.activity.tab1.SelfHelpDecorationActivity;
import com.garsabex.decoration.activity.tab1.SoftwearCollocationActivity;
import com.garsabex.decoration.activity.tab1.SupervisorActivity;
import com.garsabex.decoration.entity.UserEntity;
import com.garsabex.decoration.util.AppUserInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The home tab's module entries and the home data answered with status false. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class HomeTabTest {

    /** The page of the home tab's module menu (0: the ten modules, 1: the partner app). */
    static View menuPage(Activity main, int page) {
        // The page is taken by child index, so it relies on both menu pages being created as
        // children in page order.
        return ((ViewPager) main.findViewById(R.id.view_pager)).getChildAt(page);
    }

    /** Only the started screen is checked here: the screens themselves are other jobs'. */
    @Test
    public void eachModuleEntryOpensItsScreen() throws Exception {
        // Starting as a guest matters only for the free quote entry checked at the end; the other
        // entries open without a login.
        AppUserInfo.setUser(null);
        MainActivity main = StartTest.start();
        int[] entries = {R.id.ll_tab1_effect, R.id.ll_tab1_case, R.id.ll_tab1_company, R.id.ll_tab1_designer,
                R.id.ll_tab1_home, R.id.ll_tab1_repair, R.id.ll_tab1_selfhelp, R.id.ll_tab1_softload,
                R.id.ll_tab1_supervisor};
        // This array is paired with entries by index, so both must keep the same length and order.
        Class<?>[] screens = {EffectPictureActivity.class, RenovationCaseActivity.class,
                DecorationCompanyActivity.class, DesignerActivity.class, FurnitureBuildActivity.class,
                MoreArticleActivity.class, SelfHelpDecorationActivity.class, SoftwearCollocationActivity.class,
                SupervisorActivity.class};
        for (int i = 0; i < entries.length; i++) {
            menuPage(main, 0).findViewById(entries[i]).performClick();
            // getNextStartedActivity consumes the start it returns, so each assertion sees only
            // the start caused by its own click.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        menuPage(main, 1).findViewById(R.id.ll_tab1_dcxj).performClick();
        StartTest.next(main, LoadDcxjActivity.class);

        // The free quote asks a guest to log in first and opens for a logged-in user.
        menuPage(main, 0).findViewById(R.id.ll_tab1_offer).performClick();
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请先登录！", shadowOf(login).getMessage().toString());
        // No activity is started for a guest; the login dialog appears in its place.
        assertNull(shadowOf(main).getNextStartedActivity());
        UserEntity user = new UserEntity();
        user.setUserCode("U100");
        AppUserInfo.setUser(user);
        menuPage(main, 0).findViewById(R.id.ll_tab1_offer).performClick();
        StartTest.next(main, DesignOfferActivity.class);
        // The user is set back to a guest so that later tests do not start logged in.
        AppUserInfo.setUser(null);
    }

    @Test
    public void homeDataWithStatusFalseShowsNoCasesNorMasters() throws Exception {
        // Every request the home tab makes for cases, home info and adverts answers with status
        // false.
        TestBackend.fail("interface/user/homePageInfo", "busy");
        TestBackend.fail("interface/case/design/showDesignCase", "busy");
        TestBackend.fail("interface/advert/showAdvert", "busy");
        TestBackend.SERVER.clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.request("interface/case/design/showDesignCase");
        TestBackend.request("interface/user/homePageInfo");
        TestBackend.waitFor(() -> true);
        List<String> shown = StartTest.texts(main.getWindow().getDecorView());
        // "Wang Lei" and "Nordic loft" come from the sample answers, so their absence shows
        // nothing stale was drawn; the failure message prints the shown texts.
        assertFalse(shown.toString(), shown.contains("Wang Lei"));
        assertFalse(shown.contains("Nordic loft"));
        assertEquals(View.GONE, main.findViewById(R.id.ll_master).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_rendering).getVisibility());
        // No advert view is added to the slot when the advert request fails.
        assertEquals(0, ((android.widget.LinearLayout) main.findViewById(R.id.ll_advert)).getChildCount());
    }

    /** The list asks its next page while its end is on screen, which holds no more cases; a tapped case pages through the three. */
    @Test
    public void theCasesAreAskedOnceAndShownOnceAndATappedCasePagesThroughThem() throws Exception {
        MainActivity main = StartTest.start();
        // Exactly one page-1 request is expected, which guards against the list asking for its
        // first page twice.
        assertEquals(1, TestBackend.SERVER.received().stream().filter(r -> r.path.equals("interface/case/design/showDesignCase")
                && "1".equals(r.fields.get("page"))).count());
        // The end of the list is on screen, so the list goes on to ask for page 2; the test waits
        // for that request.
        TestBackend.waitFor(() -> TestBackend.SERVER.received().stream().anyMatch(r -> r.path.equals("interface/case/design/showDesignCase")
                && "2".equals(r.fields.get("page"))));
        // findViewById returns the first row in the tree, and its parent is the case list, whose
        // data holds the three sample cases.
        View row = main.findViewById(R.id.ll_item);
        assertEquals(3, ((BravivioRecyclerView<?>) row.getParent()).getData().size());
        row.performClick();
        EffectDetailActivity detail = StartTest.next(main, EffectDetailActivity.class);
        assertEquals("1/3", ((TextView) detail.findViewById(R.id.tv_index)).getText().toString());
    }
}
