// Stand-in for the unserved JPush SDK: push setup; no push server can be reached, so nothing is registered.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
