/*
 * Sets up the ad SDK at most once per process and keeps a stored personalized-ads switch in step
 * with the SDK's config. init first runs TTAdSdk.init with a config built from the saved switch,
 * then starts the SDK. Static flags let later calls skip init, and they skip the start step unless
 * the last start failed. updateNotice saves the switch and pushes a fresh data payload to the SDK.
 * getNoticeState reads the switch back, and buildConfig uses it at first init.
 */
package com.zaldenex.music.kthree.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zaldenex.music.kthree.App;

import org.json.JSONArray;
import org.json.JSONObject;

public class TTAdManagerHolder {

    /**
     * Set after TTAdSdk.init has run once and never cleared, so the SDK is initialised only on the
     * first init call.
     */
    private static boolean sInit;
    /**
     * True from the moment a start is requested until that start reports failure. While it is
     * true, later callers get success without a new start.
     */
    private static boolean sStart;

    public static TTAdManager get (){
        return TTAdSdk.getAdManager();
    }

    public static void init(TTAdSdk.Callback callback){
        doInit(callback);
    }

    private static void doInit(final TTAdSdk.Callback initCallback) {
        if (!sInit) {
            TTAdSdk.init(App.getContext(), buildConfig());
            sInit = true;
        }
        doStart(initCallback);
    }

    private static void doStart(final TTAdSdk.Callback initCallback) {
        if (!sStart) {
            // Set before starting rather than in success, so a second init made while the first
            // start is pending does not start the SDK twice.
            sStart = true;
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    if (initCallback != null) {
                        initCallback.success();
                    }
                }

                @Override
                public void fail(int code, String msg) {
                    // Cleared on failure so the next init call tries to start again.
                    sStart = false;
                    if (initCallback != null) {
                        initCallback.fail(code, msg);
                    }
                }
            });
        } else {
            if (initCallback != null) {
                initCallback.success();
            }
        }
    }

    private static TTAdConfig buildConfig(){
        return new TTAdConfig.Builder()
                .appId(AdConfig.getAdAppId())
                .directDownloadNetworkType()
                .data(getData(getNoticeState()))
                .useTextureView(true)
                .allowShowNotify(true)
                .debug(false)
                .supportMultiProcess(false)
                .build();
    }

    public static void updateNotice(boolean noticeState){
        App.getContext().getSharedPreferences("ADNotice", Context.MODE_PRIVATE).edit().putBoolean("isOpen",noticeState).apply();
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder().data(getData(noticeState)).build());
    }

    public static boolean getNoticeState(){
        // Defaults to true when the switch was never saved.
        return App.getContext().getSharedPreferences("ADNotice", Context.MODE_PRIVATE).getBoolean("isOpen", true);
    }

    /**
     * Builds the JSON payload both config paths send. For example, true gives
     * [{"name":"personal_ads_type","value":"1"}] and false gives the same with "0".
     */
    private static String  getData(boolean noticeState){
        try{
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", "personal_ads_type");
            jsonObject.put("value", noticeState ? "1":"0");
            jsonArray.put(jsonObject);
            return jsonArray.toString();
        }catch (Exception e){
            e.printStackTrace();
            // On any JSON error the SDK receives an empty string instead of the array.
            return "";
        }
    }
}
