package com.zaldenex.music.kthree;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zaldenex.music.kthree.ad.AdConfig;
import com.zaldenex.music.kthree.ad.TTAdManagerHolder;

import java.io.File;

/**
 * The application: gives static access to itself, holds the audio folders and starts the ad SDK.
 */
public class App extends Application {

    private static App context;

    public static App getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        if (!AdConfig.adDisable) {
            TTAdManagerHolder.init(new TTAdSdk.Callback() {
                @Override
                public void success() {
                }

                @Override
                public void fail(int code, String msg) {
                    System.out.println("App-ad sdk start failed: " + code + " " + msg);
                }
            });
        }
    }

    /**
     * 录音及处理结果的保存目录
     */
    public String getAudioPath() {
        return folder(getExternalFilesDir("audio"));
    }

    /**
     * 试听等临时文件目录
     */
    public String getCacheTempPath() {
        return folder(new File(getCacheDir(), "temp"));
    }

    private static String folder(File dir) {
        // Created on every read, so the folder exists whenever a caller writes into it.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
