/*
 * Drives the app's first launch: presets the sample answers on TestBackend, moves the welcome
 * pager to its last page, accepts the agreement, lets the launch screen's delay pass and lands on
 * MainActivity. The static helpers next and texts are reused by other test classes to follow
 * started activities and read what a screen shows.
 */
package com.garsabex.decoration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garsabex.decoration.activity.LaunchActivity;
import com.garsabex.decoration.activity.MainActivity;
import com.garsabex.decoration.activity.WelcomeActivity;
import com.garsabex.decoration.activity.login.XieYiActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The first start, from the launcher's WelcomeActivity to MainActivity's filled home tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class StartTest {

    /** Follows the screens of a first start to MainActivity, against the sample answers. */
    public static MainActivity start() throws Exception {
        // Each JSON file under the folder answers the path equal to its relative name without
        // .json.
        TestBackend.answers(new File("stubs/com/garsabex/decoration/backend/sample"));
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pages = welcome.findViewById(R.id.viewPager);
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(2);
        TestBackend.waitFor(() -> true);
        // Clicks the pager's third child view, which must start the agreement screen, as next()
        // checks.
        pages.getChildAt(2).performClick();

        XieYiActivity agreement = next(welcome, XieYiActivity.class);
        ((CheckBox) agreement.findViewById(R.id.cb_xieyi)).setChecked(true);
        agreement.findViewById(R.id.tv_sure).performClick();

        LaunchActivity launch = next(agreement, LaunchActivity.class);
        // Moves the main looper's clock on two seconds so work the launch screen posted with a
        // delay up to that long runs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainActivity main = next(launch, MainActivity.class);
        // Returns only once the home tab shows a text from the sample answers, so callers get a
        // filled screen.
        TestBackend.waitFor(() -> texts(main.getWindow().getDecorView()).contains("Nordic loft"));
        return main;
    }

    /** The activity that the given one started last, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // With no start recorded on the activity the intent is null and the next line fails with a
        // NullPointerException rather than an assertion.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of the shown TextViews below the view, in drawing order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // An INVISIBLE or GONE view hides its whole subtree; none of its children are read.
        // Children are then visited depth first in index order, and empty texts add nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void firstStartReachesTheHomeTabFilledFromTheServer() throws Exception {
        MainActivity main = start();
        List<String> shown = texts(main.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Modern three-room flat"));
        assertTrue(shown.contains("Bright Home Decoration"));
        assertTrue(shown.contains("Wang Lei"));
    }
}
