// Small stand-in for the ad SDK's TTAdConfig, written from the project's callers.
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {

    /**
     * These setters drop their values, unlike the SDK's builder, which keeps them for build.
     */
    public static final class Builder {

        public Builder appId(String appId) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder data(String data) {
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            return this;
        }

        public Builder allowShowNotify(boolean allowShowNotify) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
