package com.zaldenex.music.kthree.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Loads and shows the ads of the activity set last: the full-screen video ad, and express ads
 * (feed and banners) into a container.
 */
public class AdManager {

    private static AdManager instance;

    private Activity activity;
    private Runnable onAdClose;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public AdManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public AdManager setOnAdClose(Runnable onAdClose) {
        this.onAdClose = onAdClose;
        return this;
    }

    /**
     * Loads and shows the full-screen video ad. With notifyClose, the close action set last runs
     * once: when the ad closes, or when it fails to load.
     */
    public void loadFullVideoAd(boolean notifyClose) {
        Runnable onClose = notifyClose ? onAdClose : null;
        AdSlot slot = new AdSlot.Builder().setCodeId(AdConfig.FULL_VIDEO_CODE_ID).build();
        TTAdManagerHolder.get().createAdNative(activity).loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                System.out.println("AdManager-full video ad error: " + code + " " + message);
                if (onClose != null) {
                    onClose.run();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                ad.setFullScreenVideoAdInteractionListener(() -> {
                    if (onClose != null) {
                        onClose.run();
                    }
                });
                ad.showFullScreenVideoAd(activity);
            }
        });
    }

    /**
     * Loads one express ad of the given code into container; the container stays empty when none
     * loads.
     */
    public void loadExpressAd(String codeId, ViewGroup container) {
        AdSlot slot = new AdSlot.Builder().setCodeId(codeId).setAdCount(1)
                .setExpressViewAcceptedSize(container.getWidth(), 0).build();
        TTAdManagerHolder.get().createAdNative(activity).loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                System.out.println("AdManager-express ad error: " + code + " " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                container.removeAllViews();
                container.addView(ads.get(0).getExpressAdView());
                ads.get(0).render();
            }
        });
    }
}
