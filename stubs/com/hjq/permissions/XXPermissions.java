// Stand-in for the unserved com.hjq XXPermissions library: asks for runtime permissions.
package com.hjq.permissions;

import android.support.v4.app.FragmentActivity;

import java.util.List;

/**
 * {@code XXPermissions.with(activity).permission(...).request(callback)}: asks the user for the
 * permissions not yet held and always reports the outcome to {@link OnPermissionCallback#onGranted}.
 */
public final class XXPermissions {

    private final FragmentActivity activity;
    private String[] permissions = new String[0];

    private XXPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(FragmentActivity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(final OnPermissionCallback callback) {
        PermissionFragment.request(activity, permissions, new PermissionFragment.Callback() {
            @Override
            public void onResult(List<String> granted, List<String> denied) {
                // Called even when nothing was granted. The library reports denials to onDenied
                // instead.
                callback.onGranted(granted, denied.isEmpty());
            }
        });
    }
}
