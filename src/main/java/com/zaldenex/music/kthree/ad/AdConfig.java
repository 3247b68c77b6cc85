package com.zaldenex.music.kthree.ad;

/**
 * Ad switches. adDisable turns every ad off; vacation 2 also loads the full-screen video ad as the
 * main screen opens.
 */
public class AdConfig {

    public static boolean adDisable = false;

    public static int vacation = 1;

    private static final String AD_APP_ID = "5100000";

    public static final String FULL_VIDEO_CODE_ID = "945000001";
    public static final String FEED_CODE_ID = "945000002";
    public static final String BANNER_CODE_ID = "945000003";

    public static String getAdAppId() {
        return AD_APP_ID;
    }
}
