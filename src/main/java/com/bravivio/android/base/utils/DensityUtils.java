/*
 * Converts dip sizes to pixels and reports the screen size in pixels, all from the system display
 * metrics, with no Context needed.
 */
package com.bravivio.android.base.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Sizes from the screen's display metrics.
 */
public class DensityUtils {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dip2px(float dip) {
        // Adding 0.5 before truncation rounds to nearest: 10 dip at density 2.75 gives 27.5 + 0.5,
        // so 28 px.
        return (int) (dip * metrics().density + 0.5f);
    }

    public static int getWidthInPx() {
        return metrics().widthPixels;
    }

    public static int getHeightInPx() {
        return metrics().heightPixels;
    }
}
