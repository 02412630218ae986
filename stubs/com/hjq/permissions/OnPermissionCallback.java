// Stand-in for the unserved com.hjq XXPermissions library: result of a permission request.
package com.hjq.permissions;

import java.util.List;

/**
 * No onDenied here, unlike the library.
 */
public interface OnPermissionCallback {

    /**
     * @param permissions the requested permissions that are granted (possibly none)
     * @param all         whether every requested permission is granted
     */
    void onGranted(List<String> permissions, boolean all);
}
