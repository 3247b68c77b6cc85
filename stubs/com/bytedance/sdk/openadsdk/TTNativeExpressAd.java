// A small stand-in for the ad SDK's feed/banner (express) ad type (an ad service that never fills),
// written from the project's callers. The stand-in never creates one.
package com.bytedance.sdk.openadsdk;

import android.view.View;

/** A loaded express (feed or banner) ad; never created by the stand-in. */
public interface TTNativeExpressAd {

    View getExpressAdView();

    void render();
}
