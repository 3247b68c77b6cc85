/*
 * Loads the banner express ad into one or two containers, and does nothing while ads are disabled.
 */
package com.zaldenex.music.kthree.ad;

import android.view.ViewGroup;

import com.zaldenex.music.kthree.base.BaseActivity;

/**
 * A screen that shows banner ads.
 */
public abstract class AdActivity extends BaseActivity {

    protected void showSecondPageAd_TwoBanner(ViewGroup banner, ViewGroup banner2) {
        if (AdConfig.adDisable) {
            return;
        }
        // setActivity binds the shared AdManager to this screen first; the second load reuses that
        // binding.
        AdManager.getInstance().setActivity(this).loadExpressAd(AdConfig.BANNER_CODE_ID, banner);
        if (banner2 != null) {
            AdManager.getInstance().loadExpressAd(AdConfig.BANNER_CODE_ID, banner2);
        }
    }
}
