// Small stand-in for the ad SDK's TTNativeExpressAd, written from the project's callers.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd {

    View getExpressAdView();

    void render();
}
