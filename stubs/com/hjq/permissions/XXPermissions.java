// Small stand-in for XXPermissions, written from the project's callers.
package com.hjq.permissions;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.app.Activity;
import android.content.*;
import android.net.Uri;
import android.os.*;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.*;

import java.util.*;

public final class XXPermissions {
    private final FragmentActivity host;
    private final List<String> ask = new ArrayList<>();
    private String[] permissions;
    private OnPermissionCallback callback;

    /**
     * The cast makes a plain Activity fail here, while XXPermissions itself accepts any Activity.
     */
    private XXPermissions(Activity host) {
        this.host = (FragmentActivity) host;
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireActivity());
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        this.callback = callback;
        for (String p : permissions) {
            // On Android 11 and later MANAGE_EXTERNAL_STORAGE is never requested and only its
            // current state is reported, whereas XXPermissions opens the all-files-access settings
            // page for it.
            if (runtimeName(p) != null && !isGranted(host, p)) {
                ask.add(runtimeName(p));
            }
        }
        if (ask.isEmpty()) {
            report(ask);
            return;
        }
        RequestFragment f = new RequestFragment();
        f.owner = this;
        host.getSupportFragmentManager().beginTransaction().add(f, null).commitAllowingStateLoss();
    }

    public static boolean isGranted(Context context, String permission) {
        String name = runtimeName(permission);
        return name == null ? Environment.isExternalStorageManager()
                : ContextCompat.checkSelfPermission(context, name) == PERMISSION_GRANTED;
    }

    /**
     * Always opens the app details page and ignores the permissions given, where XXPermissions
     * picks a settings page that fits them.
     */
    public static void startPermissionActivity(Fragment fragment, String... permissions) {
        fragment.startActivityForResult(detailsIntent(fragment.requireContext()), 1025);
    }

    public static void startPermissionActivity(Activity activity, String... permissions) {
        activity.startActivityForResult(detailsIntent(activity), 1025);
    }

    private static Intent detailsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
    }

    /** null when not asked at runtime (MANAGE_EXTERNAL_STORAGE from Android 11). */
    private static String runtimeName(String permission) {
        if (!permission.equals(Permission.MANAGE_EXTERNAL_STORAGE)) {
            return permission;
        }
        return Build.VERSION.SDK_INT >= 30 ? null : Permission.WRITE_EXTERNAL_STORAGE;
    }

    private void report(List<String> yes) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String p : permissions) {
            String name = runtimeName(p);
            if (isGranted(host, p) || yes.contains(name)) {
                granted.add(p);
            } else {
                denied.add(p);
                never |= name == null
                        || !ActivityCompat.shouldShowRequestPermissionRationale(host, name);
            }
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, never);
        }
    }

    public static final class RequestFragment extends Fragment {
        private XXPermissions owner;

        @Override
        public void onCreate(Bundle state) {
            super.onCreate(state);
            if (owner != null) {  // null when recreated by the system: the answer is dropped
                requestPermissions(owner.ask.toArray(new String[0]), 1024);
            }
        }

        @Override
        public void onRequestPermissionsResult(int code, String[] asked, int[] results) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            List<String> yes = new ArrayList<>();
            for (int i = 0; i < results.length; i++) {
                if (results[i] == PERMISSION_GRANTED) {
                    yes.add(asked[i]);
                }
            }
            if (owner != null) {
                owner.report(yes);
            }
        }
    }
}
