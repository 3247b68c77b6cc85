// A small stand-in for the ad SDK's TTAdConfig (an ad service that never fills), written from the
// project's callers; only the members the project calls.
package com.bytedance.sdk.openadsdk;

/** Start-up settings for TTAdSdk; the values are only kept. */
public final class TTAdConfig {

    String appId;
    int[] directDownloadNetworkType = new int[0];
    String data;
    boolean useTextureView;
    boolean allowShowNotify;
    boolean debug;
    boolean supportMultiProcess;

    private TTAdConfig() {
    }

    public static final class Builder {

        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            config.directDownloadNetworkType = types != null ? types.clone() : new int[0];
            return this;
        }

        /** Extra settings as a JSON array string. */
        public Builder data(String data) {
            config.data = data;
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            config.useTextureView = useTextureView;
            return this;
        }

        public Builder allowShowNotify(boolean allowShowNotify) {
            config.allowShowNotify = allowShowNotify;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            config.supportMultiProcess = supportMultiProcess;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
