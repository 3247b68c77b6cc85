// A small stand-in for the XXPermissions library, written from the project's callers; only the
// members the project calls. Grants are the system's own; requests go through a headless fragment.
package com.hjq.permissions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builder: {@code XXPermissions.with(host).permission(...).request(callback)}.
 *
 * <p>MANAGE_EXTERNAL_STORAGE: from Android 11 (R) it is granted when
 * Environment.isExternalStorageManager() is true; it cannot be asked for at runtime, so when it is
 * missing it is reported denied with never=true (the caller then offers the settings page). Below
 * R it stands for WRITE_EXTERNAL_STORAGE: granted when that is, and asked for as that.
 */
public final class XXPermissions {

    /** Request code used by startPermissionActivity; the caller's onActivityResult sees it. */
    public static final int REQUEST_CODE = 1025;

    private static final int RUNTIME_REQUEST_CODE = 1024;
    private static final String FRAGMENT_TAG = "com.hjq.permissions.RequestFragment";

    // Exactly one of these is set.
    private final Fragment fragment;
    private final Activity activity;
    private final Set<String> permissions = new LinkedHashSet<>();

    private XXPermissions(Fragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment, null);
    }

    /** The activity must be a FragmentActivity by the time request() is called. */
    public static XXPermissions with(Activity activity) {
        return new XXPermissions(null, activity);
    }

    public XXPermissions permission(String... permissions) {
        for (String p : permissions) {
            if (p != null) {
                this.permissions.add(p);
            }
        }
        return this;
    }

    /**
     * Reports at once when nothing needs asking; otherwise asks the system and reports from
     * onRequestPermissionsResult (main thread). onGranted comes first when any permission is
     * granted, then onDenied when any is denied.
     */
    public void request(OnPermissionCallback callback) {
        FragmentActivity host = host();
        List<String> requested = new ArrayList<>(permissions);

        Set<String> toAsk = new LinkedHashSet<>();
        for (String p : requested) {
            String runtime = runtimeName(p);
            if (!isGranted(host, p) && runtime != null) {
                toAsk.add(runtime);
            }
        }
        if (toAsk.isEmpty()) {
            // All granted, or the missing ones cannot be asked for at runtime.
            report(host, requested, new HashMap<>(), false, callback);
            return;
        }

        FragmentManager fm = host.getSupportFragmentManager();
        if (fm.isDestroyed()) {
            return;
        }
        RequestFragment f = new RequestFragment();
        f.ask = toAsk.toArray(new String[0]);
        f.listener = (activity, asked, results) -> {
            Map<String, Boolean> answers = new HashMap<>();
            for (int i = 0; i < asked.length && i < results.length; i++) {
                answers.put(asked[i], results[i] == PackageManager.PERMISSION_GRANTED);
            }
            // An empty answer means the request was interrupted, not refused.
            report(activity, requested, answers, asked.length == 0, callback);
        };
        fm.beginTransaction().add(f, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /** Whether the system has granted the permission (see the class comment for MANAGE_...). */
    public static boolean isGranted(Context context, String permission) {
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return Environment.isExternalStorageManager();
            }
            permission = Permission.WRITE_EXTERNAL_STORAGE;
        }
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens the app's system settings page; the fragment's onActivityResult gets REQUEST_CODE. */
    @SuppressWarnings("deprecation")
    public static void startPermissionActivity(Fragment fragment, String... permissions) {
        try {
            fragment.startActivityForResult(detailsIntent(fragment.requireContext()), REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            fragment.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), REQUEST_CODE);
        }
    }

    /** Opens the app's system settings page; the activity's onActivityResult gets REQUEST_CODE. */
    public static void startPermissionActivity(Activity activity, String... permissions) {
        try {
            activity.startActivityForResult(detailsIntent(activity), REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), REQUEST_CODE);
        }
    }

    private static Intent detailsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
    }

    private FragmentActivity host() {
        if (fragment != null) {
            return fragment.requireActivity();
        }
        if (activity instanceof FragmentActivity) {
            return (FragmentActivity) activity;
        }
        throw new IllegalArgumentException("XXPermissions stand-in needs a FragmentActivity");
    }

    /** The name to ask the system for, or null when it cannot be asked at runtime. */
    private static String runtimeName(String permission) {
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    ? null : Permission.WRITE_EXTERNAL_STORAGE;
        }
        return permission;
    }

    /**
     * A permission counts as granted when the system says so now or the dialog answer said so.
     * never is true when any denied one cannot be asked again (no rationale to show, or not
     * requestable at runtime); an interrupted request never sets it for requestable ones.
     */
    private static void report(Activity activity, List<String> requested,
            Map<String, Boolean> answers, boolean interrupted, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String p : requested) {
            String runtime = runtimeName(p);
            boolean ok = isGranted(activity, p)
                    || (runtime != null && Boolean.TRUE.equals(answers.get(runtime)));
            if (ok) {
                granted.add(p);
            } else {
                denied.add(p);
                if (runtime == null || (!interrupted
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity, runtime))) {
                    never = true;
                }
            }
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, never);
        }
    }

    /**
     * Headless fragment (no view) that asks the system once and removes itself on the answer.
     * If the system recreates it (e.g. rotation while the dialog shows), the listener is gone:
     * it removes itself and that answer is dropped.
     */
    @SuppressWarnings("deprecation")
    public static final class RequestFragment extends Fragment {

        interface Listener {
            void onResult(FragmentActivity activity, String[] permissions, int[] grantResults);
        }

        private String[] ask;
        private Listener listener;

        public RequestFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener == null || ask == null) {
                removeSelf();
                return;
            }
            requestPermissions(ask, RUNTIME_REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions,
                int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != RUNTIME_REQUEST_CODE) {
                return;
            }
            Listener l = listener;
            listener = null;
            FragmentActivity activity = getActivity();
            removeSelf();
            if (l != null && activity != null) {
                l.onResult(activity, permissions, grantResults);
            }
        }

        private void removeSelf() {
            if (isAdded() && !getParentFragmentManager().isDestroyed()) {
                getParentFragmentManager().beginTransaction().remove(this)
                        .commitAllowingStateLoss();
            }
        }
    }
}
