/*
 * Launches LocationCityActivity directly, with a current city in the request params, a saved
 * recent city and a stubbed city list. It checks that the screen lists the current, recent and hot
 * cities, and that the city rows are grouped under letter headers. A closed city only gives a
 * toast. An open city replaces the city param, is added to the saved recent list, and finishes the
 * screen. The city helper scans the bound rows of the letter list for a city text.
 */
package com.garsabex.decoration.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.android.base.utils.SharedPrefenUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.StartTest;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.activity.tab1.LocationCityActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * LocationCityActivity, which nothing in the app starts (no caller is implied), launched as
 * registered: current, recent and hot cities, the letter groups, and a tap that changes the city.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class LocationCityTest {

    @Test
    public void showsCurrentRecentAndHotCitiesByLetterAndSwitchesTheCity() throws Exception {
        // The current city shown on screen comes from this request param.
        OKHttpUtils.addFinalParams("city", "Hefei");
        // The recent cities are read from this preference as a JSON list, so Nanjing shows as the
        // recent city.
        SharedPrefenUtils.saveStringPreferences(RuntimeEnvironment.getApplication(), "save_location",
                "[{\"city\":\"Nanjing\",\"cityOpen\":1}]");
        // Baoding has cityOpen 0, which drives the toast check below; the others are open, and
        // each city's first letters decide its group.
        TestBackend.ok("interface/address/showCitys", "{\"allCitys\":["
                + "{\"city\":\"Shanghai\",\"cityAllFirstLetter\":\"sh\",\"cityOpen\":1},"
                + "{\"city\":\"Beijing\",\"cityAllFirstLetter\":\"bj\",\"cityOpen\":1},"
                + "{\"city\":\"Baoding\",\"cityAllFirstLetter\":\"bd\",\"cityOpen\":0}],"
                + "\"hotCitys\":[{\"city\":\"Guangzhou\"},{\"city\":\"Shenzhen\"}]}");
        LocationCityActivity screen = Robolectric.buildActivity(LocationCityActivity.class).setup().get();
        // Shenzhen is the last hot city, so once it shows, the whole answer has been drawn.
        TestBackend.waitFor(() -> StartTest.texts(screen.getWindow().getDecorView()).contains("Shenzhen"));
        List<String> shown = StartTest.texts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Hefei", "Nanjing", "Guangzhou")));
        // Rows in letter groups: B (Baoding, Beijing) before S (Shanghai).
        int b = shown.indexOf("B");
        // The checks are index comparisons in the flattened text list: the B header comes before
        // Beijing, which comes before the S header, which comes before Shanghai.
        assertTrue(shown.toString(), b >= 0 && b < shown.indexOf("Beijing") && shown.indexOf("Beijing") < shown.indexOf("S")
                && shown.indexOf("S") < shown.indexOf("Shanghai"));

        city(screen, "Baoding").performClick();
        // A city with cityOpen 0 only raises a toast; it changes no param.
        assertEquals("此城市未开通", ShadowToast.getTextOfLatestToast());
        city(screen, "Shanghai").performClick();
        assertEquals("Shanghai", OKHttpUtils.getFinalParams("city"));
        // The picked city is now part of the saved recent list.
        assertTrue(SharedPrefenUtils.getStringPreferences(screen, "save_location", "").contains("Shanghai"));
        assertTrue(screen.isFinishing());
    }

    private static View city(LocationCityActivity screen, String name) {
        // The letter list wraps an inner RecyclerView, and its rows are the ones scanned.
        RecyclerView rows = ((com.bravivio.android.base.views.list.BravivioLetterRecyclerView<?>)
                screen.findViewById(R.id.letterRecyclerview)).getRecyclerView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView city = rows.getChildAt(i).findViewById(R.id.tv_city);
            // Header rows have no city text view and are skipped by the null check; contentEquals
            // compares the CharSequence text without building a String.
            if (city != null && name.contentEquals(city.getText())) {
                return city;
            }
        }
        throw new AssertionError(name + " not listed");
    }
}
