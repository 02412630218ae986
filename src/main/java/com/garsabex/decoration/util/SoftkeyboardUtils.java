package com.garsabex.decoration.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard.
 */
public class SoftkeyboardUtils {

    /**
     * Hides the keyboard for whatever view of the activity has focus; does nothing when none has.
     */
    public static void closeKeyboard(Activity activity) {
        // A null activity is ignored, so callers may pass a screen that is already gone.
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view's window token still reaches a keyboard open in
            // this window.
            view = activity.getWindow().getDecorView();
        }
        closeKeyboard(view);
    }

    /**
     * Hides the keyboard opened for the given view, e.g. a search box after its search action.
     */
    public static void closeKeyboard(View view) {
        // The view must not be null; only the Activity overload checks for null.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
