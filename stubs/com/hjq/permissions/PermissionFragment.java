// Stand-in for the unserved com.hjq XXPermissions library: the headless fragment that asks for permissions.
package com.hjq.permissions;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks the platform for permissions on behalf of an activity and reports which were granted and
 * which denied. Permissions already held are reported at once without a prompt. Also used by
 * the RxPermissions stand-in.
 */
public final class PermissionFragment extends Fragment {

    public interface Callback {
        void onResult(List<String> granted, List<String> denied);
    }

    private static final int REQUEST_CODE = 1;

    private String[] permissions;
    private Callback callback;
    private boolean requested;

    /** Reports the outcome to {@code callback}; asks the user only for permissions not yet held. */
    public static void request(FragmentActivity activity, String[] permissions, Callback callback) {
        boolean allHeld = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                allHeld = false;
            }
        }
        if (allHeld) {
            callback.onResult(new ArrayList<>(Arrays.asList(permissions)), new ArrayList<String>());
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (permissions == null) {
            // Recreated by the system after the request's owner is gone: nothing to report to.
            remove();
        } else if (!requested) {
            requested = true;
            requestPermissions(permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        Callback result = callback;
        callback = null;
        remove();
        result.onResult(granted, denied);
    }

    private void remove() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
