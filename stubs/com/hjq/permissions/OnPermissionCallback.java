// Small stand-in for XXPermissions' OnPermissionCallback, written from the project's callers.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    /** never: asking again would show no dialog. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
