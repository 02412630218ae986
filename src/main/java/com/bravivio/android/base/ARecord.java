package com.bravivio.android.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A small named record of key/value pairs kept across starts (one preferences file per name).
 * The file is opened on each access, so a record may be created before the application is up.
 */
public class ARecord {
    private final String name;

    private ARecord(String name) {
        this.name = name;
    }

    public static ARecord get(String name) {
        return new ARecord(name);
    }

    private SharedPreferences preferences() {
        return BaseApplication.getInstance().getSharedPreferences("record_" + name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public void setAttr(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public void setAttr(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
