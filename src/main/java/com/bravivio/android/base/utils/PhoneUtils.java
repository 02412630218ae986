package com.bravivio.android.base.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Device information sent with orders.
 */
public class PhoneUtils {
    private final Context context;

    public PhoneUtils(Context context) {
        this.context = context;
    }

    public String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The code that identifies this device to the server (its Android ID).
     */
    public String getDeviceCode() {
        // Goes through getAndroidId, so the device code and the Android ID are always equal.
        return getAndroidId();
    }
}
