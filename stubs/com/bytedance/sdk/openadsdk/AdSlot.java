// A small stand-in for the ad SDK's AdSlot (an ad service that never fills), written from the
// project's callers; only the members the project calls.
package com.bytedance.sdk.openadsdk;

/** What to load: placement id, accepted size and count; the values are only kept. */
public final class AdSlot {

    String codeId;
    float expressWidth;
    float expressHeight;
    int adCount = 1;

    private AdSlot() {
    }

    public static final class Builder {

        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        /** Width and height in dp. */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
