// A small stand-in for the ad SDK's TTAdManager (an ad service that never fills), written from the
// project's callers; only the members the project calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Hands out ad loaders. */
public final class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
