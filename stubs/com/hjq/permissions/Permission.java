// A small stand-in for the XXPermissions library's Permission constants, written from the
// project's callers; only the members the project calls.
package com.hjq.permissions;

import android.Manifest;

/** Permission names, the same strings as android.Manifest.permission. */
public final class Permission {

    public static final String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /** "All files access" (Android 11+). Not a runtime permission: see XXPermissions. */
    public static final String MANAGE_EXTERNAL_STORAGE = Manifest.permission.MANAGE_EXTERNAL_STORAGE;

    private Permission() {
    }
}
