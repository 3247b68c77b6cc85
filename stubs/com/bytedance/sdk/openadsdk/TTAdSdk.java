// Small stand-in for the ad SDK's TTAdSdk, written from the project's callers.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config) {
    }

    public static void start(Callback callback) {
        callback.success();
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    public static void updateAdConfig(TTAdConfig config) {
    }
}
