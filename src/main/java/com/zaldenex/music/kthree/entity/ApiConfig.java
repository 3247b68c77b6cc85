package com.zaldenex.music.kthree.entity;

/**
 * Paths below are relative and get appended to baseUrl.
 */
public class ApiConfig {
    /**
     * 接口基地址
     */
    public static final String baseUrl = "http://203.0.113.10/m/";

    /**
     * The base address in use: the system property api.baseUrl where it is set, else baseUrl.
     */
    public static String getBaseUrl() {
        return System.getProperty("api.baseUrl", baseUrl);
    }

    /**
     * 根据key获取配置信息
     */
    public static final String queryConfigByKey = "api/queryConfigByKey";

    /**
     * 获取隐私政策
     */
    public static final String getPolicyInfo = "api/getPolicyInfo";

}
