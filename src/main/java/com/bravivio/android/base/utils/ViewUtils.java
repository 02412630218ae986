/*
 * Shows or hides the soft keyboard for one view through the system InputMethodManager.
 */
package com.bravivio.android.base.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public class ViewUtils {

    /**
     * Focuses the view and shows the keyboard for it.
     */
    public static void openKeyboard(View view) {
        // The keyboard is asked for this view, so the view takes focus first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides by the view's window token, so any view in that window works.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
