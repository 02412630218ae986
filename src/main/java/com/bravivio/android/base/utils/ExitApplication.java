package com.bravivio.android.base.utils;

import android.app.Activity;
import android.content.Intent;

public class ExitApplication {

    /**
     * Closes every screen opened above the given activity in its task, bringing it back to the
     * top without recreating it.
     */
    public static void finishUpActivity(Activity activity) {
        Intent intent = new Intent(activity, activity.getClass());
        // The Intent targets the activity's own class. With CLEAR_TOP plus SINGLE_TOP, the
        // existing instance receives onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
