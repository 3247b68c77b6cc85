package com.zaldenex.music.kthree.ad;

import android.widget.FrameLayout;

import com.zaldenex.music.kthree.base.BaseFragment;

/**
 * A page that shows a feed ad and a video ad before each action. The action runs in
 * fragmentAdClose, once the video ad closes or fails to load.
 */
public abstract class AdFragment extends BaseFragment {

    protected void showFeedAd(FrameLayout container) {
        if (AdConfig.adDisable) {
            return;
        }
        AdManager.getInstance().setActivity(mActivity).loadExpressAd(AdConfig.FEED_CODE_ID, container);
    }

    protected void showVideoAd() {
        if (AdConfig.adDisable) {
            fragmentAdClose();
            return;
        }
        AdManager.getInstance().setActivity(mActivity).setOnAdClose(() -> {
            // A close that arrives after the page is gone has no view to act on.
            if (getView() != null) {
                fragmentAdClose();
            }
        }).loadFullVideoAd(true);
    }

    protected void fragmentAdClose() {
    }
}
