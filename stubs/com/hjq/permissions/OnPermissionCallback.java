// A small stand-in for the XXPermissions library's result callback, written from the project's
// callers; only the members the project calls.
package com.hjq.permissions;

import java.util.List;

/** Result of XXPermissions.request, delivered on the main thread. */
public interface OnPermissionCallback {

    /**
     * Called when at least one permission is granted.
     *
     * @param permissions the granted ones
     * @param all         true when every requested permission is granted
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * Called when at least one permission is denied (after onGranted, if some were granted).
     *
     * @param permissions the denied ones
     * @param never       true when asking again would not show the system dialog (denied for
     *                    good, or not requestable at runtime); the caller may offer the settings page
     */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
