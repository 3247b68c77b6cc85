// A small stand-in for the ad SDK's entry point (an ad service that never fills), written from the
// project's callers; only the members the project calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Keeps the config, starts at once, and hands out a manager whose loads never fill. */
public final class TTAdSdk {

    /** Result of start. */
    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static final TTAdManager MANAGER = new TTAdManager();
    private static TTAdConfig config;

    private TTAdSdk() {
    }

    /** The context is not used by the stand-in. */
    public static synchronized void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    /** Answers synchronously: success after init, fail(-1, ...) before it. */
    public static void start(Callback callback) {
        boolean ready;
        synchronized (TTAdSdk.class) {
            ready = config != null;
        }
        if (callback == null) {
            return;
        }
        if (ready) {
            callback.success();
        } else {
            callback.fail(-1, "not initialised: call init first");
        }
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** Only the data setting is updated (the one the project changes at run time). */
    public static synchronized void updateAdConfig(TTAdConfig adConfig) {
        if (adConfig == null) {
            return;
        }
        if (config == null) {
            config = adConfig;
        } else if (adConfig.data != null) {
            config.data = adConfig.data;
        }
    }
}
