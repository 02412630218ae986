package com.garsabex.decoration.effects;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bravivio.base.map.utils.BravivioMapUtils;
import com.garsabex.decoration.StartTest;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.entity.UserEntity;
import com.garsabex.decoration.util.AppUserInfo;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/** Finding and tapping what a screen shows, for the tests of groups G and H. */
public final class Ui {
    private Ui() {
    }

    /** The texts shown in the activity's window. */
    public static List<String> texts(Activity activity) {
        // Only the activity's own window is read; a popup has its own window, so pass its content
        // view to click(View, String).
        return StartTest.texts(activity.getWindow().getDecorView());
    }

    /** Runs the looper until the activity shows the text. */
    public static void waitText(Activity activity, String text) {
        try {
            TestBackend.waitFor(() -> texts(activity).contains(text));
        } catch (AssertionError e) {
            // The failure lists what was on screen, to show what was there instead.
            throw new AssertionError(text + " not shown in " + texts(activity), e);
        }
    }

    /** Waits for a request to the path whose field has the value (one among the paging requests). */
    public static Map<String, String> sent(String path, String field, String value) {
        // Every request received since the last clear counts, so clear SERVER first or an older
        // request may match. value must not be null.
        TestBackend.waitFor(() -> TestBackend.SERVER.received().stream()
                .anyMatch(r -> r.path.equals(path) && value.equals(r.fields.get(field))));
        // Returns the fields of the first matching request in arrival order.
        return TestBackend.SERVER.received().stream()
                .filter(r -> r.path.equals(path) && value.equals(r.fields.get(field))).findFirst().get().fields;
    }

    /** The shown TextView below the root with exactly this text (or this hint while empty), or null. */
    public static TextView find(View root, String text) {
        // An invisible view hides its whole subtree; the root's ancestors are not checked.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals also compares styled text. The hint matches only while the field is empty;
        // a null hint compares as "null".
        if (root instanceof TextView && (text.contentEquals(((TextView) root).getText())
                || ((TextView) root).getText().length() == 0 && text.equals(String.valueOf(((TextView) root).getHint())))) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Depth first in child order; the first match wins.
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the text below the root and taps it (or its nearest clickable parent, as a list row). */
    public static void click(View root, String text) {
        try {
            TestBackend.waitFor(() -> find(root, text) != null);
        } catch (AssertionError e) {
            throw new AssertionError(text + " not shown in " + StartTest.texts(root), e);
        }
        View view = find(root, text);
        // Climbs to the nearest ancestor that has a listener or is clickable. If none does, it
        // stops at the top view and taps that.
        while (!view.hasOnClickListeners() && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Lets the work started by the tap run before the caller checks.
        TestBackend.waitFor(() -> true);
    }

    /** Signs in as the login answer's user would be stored. */
    public static void login() {
        // Stores the user directly, with no login request.
        AppUserInfo.setUser(JSON.parseObject("{\"userCode\":\"U1\",\"nickname\":\"Li\"}", UserEntity.class));
    }

    /**
     * Grants the location permission and gives every provider a last known fix; the shared
     * location helper is dropped so that it is made again on this test's application.
     */
    public static void locate(double lat, double lng) throws ReflectiveOperationException {
        // The field name "instance" must match BravivioMapUtils. Clearing it makes the next use
        // build a helper on this test's application.
        Field shared = BravivioMapUtils.class.getDeclaredField("instance");
        shared.setAccessible(true);
        shared.set(null, null);
        // Granted before any helper is made, so that the first request for a fix is allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Both providers get the same fix, so either one the helper reads yields lat and lng.
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(lat);
            fix.setLongitude(lng);
            // Stamped with the current time so the fix counts as recent.
            fix.setTime(System.currentTimeMillis());
            shadowOf(manager).setProviderEnabled(provider, true);
            shadowOf(manager).setLastKnownLocation(provider, fix);
        }
    }

    /**
     * Searches the activity's own window only.
     */
    public static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }
}
