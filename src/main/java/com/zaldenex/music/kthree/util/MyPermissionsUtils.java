/*
 * Wraps XXPermissions: requests the given permissions for an activity and calls back only when
 * every one is granted.
 */
package com.zaldenex.music.kthree.util;

import android.app.Activity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class MyPermissionsUtils {

    public interface HavePermissionListener {
        void havePermission();
    }

    /**
     * Asks for the permissions: all granted runs the listener; refused for good opens the app's
     * settings page.
     */
    public static void requestPermissionsTurn(Activity activity, HavePermissionListener listener, String... permissions) {
        XXPermissions.with(activity).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                // A partial grant runs nothing; the listener waits for all of them.
                if (all) {
                    listener.havePermission();
                }
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                // An ordinary refusal leaves things as they are, so the user may be asked again
                // next time.
                if (never) {
                    XXPermissions.startPermissionActivity(activity, permissions);
                }
            }
        });
    }
}
