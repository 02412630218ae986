package com.garsabex.decoration.effects;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsabex.decoration.StartTest;
import com.garsabex.decoration.TestBackend;

import java.util.List;

/** Finding and tapping what a screen shows, for the tests of groups G and H. */
public final class Ui {
    private Ui() {
    }

    /** The texts shown in the activity's window. */
    public static List<String> texts(Activity activity) {
        return StartTest.texts(activity.getWindow().getDecorView());
    }

    /** Runs the looper until the activity shows the text. */
    public static void waitText(Activity activity, String text) {
        TestBackend.waitFor(() -> texts(activity).contains(text));
    }

    /** The shown TextView below the root with exactly this text, or null. */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text (or its nearest clickable parent, as a list row) shown below the root. */
    public static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull(text + " not shown in " + StartTest.texts(root), view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        TestBackend.waitFor(() -> true);
    }

    public static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }
}
