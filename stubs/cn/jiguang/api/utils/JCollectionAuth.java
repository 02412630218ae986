// Stand-in for the unserved JPush (JiGuang) SDK: the data-collection consent switch; nothing is collected.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    public static void setAuth(Context context, boolean auth) {
    }
}
