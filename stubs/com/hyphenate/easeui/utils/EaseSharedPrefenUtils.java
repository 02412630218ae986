// Stand-in for the unserved EaseUI library: string settings of the chat screens, kept in SharedPreferences.
package com.hyphenate.easeui.utils;

import android.content.Context;

public class EaseSharedPrefenUtils {
    private static final String PREFS = "ease_shared";

    public static void saveStringPreferences(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getStringPreferences(Context context, String key, String defValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
