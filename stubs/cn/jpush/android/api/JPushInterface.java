// Stand-in for the unserved JPush SDK: push setup; no push server can be reached, so nothing is registered.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    /** The extras under which the SDK hands a push to the app: its title, its text and its custom data (JSON). */
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
