package com.bravivio.android.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SelfDateTimeUtils {

    /**
     * Formats epoch milliseconds with a SimpleDateFormat pattern, e.g. "yyyy-MM-dd".
     */
    public static String formatMillisecond(long millisecond, String pattern) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe; uses the default
        // time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millisecond));
    }
}
