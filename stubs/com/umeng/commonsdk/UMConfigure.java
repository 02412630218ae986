// Stand-in for the unserved Umeng common SDK: app-key setup for statistics that this build never sends.
package com.umeng.commonsdk;

import android.content.Context;

/** Nothing is collected or sent, so every call here only accepts its arguments. */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
