/*
 * Stores string and boolean settings in one private preferences file, opened by name on each call
 * so any Context of the app reaches the same values; reads fall back on the given default when a
 * key is unset.
 */
package com.bravivio.android.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings, kept in one preferences file.
 */
public class SharedPrefenUtils {
    /**
     * Renaming this points every method at a new, empty file, leaving values saved under the old
     * name behind.
     */
    private static final String NAME = "bravivio_preferences";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveStringPreferences(Context context, String key, String value) {
        // apply changes the in-memory values at once and writes the file in the background.
        preferences(context).edit().putString(key, value).apply();
    }

    public static String getStringPreferences(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }

    public static void saveBoolPreferences(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolPreferences(Context context, String key, boolean defValue) {
        return preferences(context).getBoolean(key, defValue);
    }

    /**
     * Removes every saved value.
     */
    public static void clearAllData(Context context) {
        preferences(context).edit().clear().apply();
    }
}
