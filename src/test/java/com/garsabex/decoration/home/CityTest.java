/*
 * Covers the city picker reached from the home tab, and the city used when a first start runs
 * without location permission. The province list leads to the city list, the picked city updates
 * the home label and the next case request, and both pickers finish. The second test edits the
 * manifest permissions Robolectric reports before the privacy dialog is accepted, because
 * accepting it runs the app's init.
 */
package com.garsabex.decoration.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bravivio.android.base.utils.OKHttpUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.StartTest;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.activity.MainActivity;
import com.garsabex.decoration.activity.tab1.ProvinceActivity;
import com.garsabex.decoration.effects.Ui;
import com.garsabex.decoration.fragment.CityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The city choice from the home tab, and the city a start without location permission uses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class CityTest {

    /** Clicks the view of the given id in the list's row that shows the text. */
    static void clickRow(Activity screen, String text, int id) {
        // The wait comes first because rows are bound only after the answer arrives; the scan
        // below sees only rows that are currently laid out.
        TestBackend.waitFor(() -> StartTest.texts(screen.getWindow().getDecorView()).contains(text));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (StartTest.texts(list.getChildAt(i)).contains(text)) {
                // The click goes to the child view with the given id, not to the row, because the
                // row's listener may be on that inner view.
                list.getChildAt(i).findViewById(id).performClick();
                return;
            }
        }
        throw new AssertionError(text + " not in the list");
    }

    static ProvinceActivity openProvinces(MainActivity main) throws Exception {
        // The two provinces carry distinct ids, so the test can tell from the sent provinceId
        // which one was tapped.
        TestBackend.ok("interface/address/showProvince",
                "[{\"provinceId\":\"34\",\"province\":\"Anhui\"},{\"provinceId\":\"32\",\"province\":\"Jiangsu\"}]");
        main.findViewById(R.id.ll_citys).performClick();
        return StartTest.next(main, ProvinceActivity.class);
    }

    @Test
    public void chosenCityReachesTheHomeTabAndLaterRequests() throws Exception {
        MainActivity main = StartTest.start();
        ProvinceActivity provinces = openProvinces(main);
        TestBackend.ok("interface/address/showCity", "[{\"city\":\"Nanjing\",\"cityOpen\":1},{\"city\":\"Suzhou\",\"cityOpen\":1}]");
        Ui.click(provinces, "Jiangsu");
        CityActivity cities = StartTest.next(provinces, CityActivity.class);
        // "32" is Jiangsu's provinceId in the stubbed list, which shows the tapped province's id
        // is sent.
        assertEquals("32", TestBackend.request("interface/address/showCity").fields.get("provinceId"));

        // Clearing here means the case request found below was triggered by the city choice.
        TestBackend.SERVER.clear();
        clickRow(cities, "Suzhou", R.id.ll_city);
        assertEquals("Suzhou", TestBackend.request("interface/case/design/showDesignCase").fields.get("city"));
        assertEquals("Suzhou", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());
        assertTrue(cities.isFinishing());
        assertTrue(provinces.isFinishing());
    }

    @Test
    public void withoutLocationPermissionTheCityFallsBackToHefei() throws Exception {
        // A different city is set first, so the later assertions prove the fallback replaced it
        // and did not just keep an old value.
        OKHttpUtils.addFinalParams("city", "Suzhou");
        MainActivity main = StartTest.start();
        // Accepting the privacy dialog runs UserApplication.init, whose initParams sets the city.
        // Robolectric holds every permission the manifest asks for as granted; drop the location ones.
        String[] asked = shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).requestedPermissions;
        for (int i = 0; i < asked.length; i++) {
            // Renaming each requested permission that contains LOCATION takes it off the manifest
            // list, so those permissions no longer count as granted.
            asked[i] = asked[i].replace("LOCATION", "NOT_ASKED");
        }
        // The dialog is accepted only after the permissions are edited, because its acceptance is
        // what reads them.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ok).performClick();
        TestBackend.SERVER.clear();
        ProvinceActivity provinces = openProvinces(main);
        // The province request carries the current city, so it shows the fallback value the init
        // chose.
        assertEquals("合肥市", TestBackend.request("interface/address/showProvince").fields.get("city"));
        assertEquals("合肥市", ((TextView) provinces.findViewById(R.id.tv_current_city)).getText().toString());
    }
}
