/*
 * Mutable static settings read directly by other classes: the app name, analytics, tracking, ad
 * and payment keys, the Android and WeChat identifiers, the API version, the bundle list and
 * several feature flags.
 */
package com.obmebex.lms.zhstory;

public class AppConfig {
    public static String appName = "zhstory";
    public static boolean analyticsEnabled = true;
    public static boolean logEnabled = true;
    public static String analyticsId = "YOUR_ANALYTICS_APP_KEY";
    public static String analyticsSecret = "YOUR_ANALYTICS_SECRET";
    public static String trackingId = "YOUR_TRACKING_ID";
    public static String adAppId = "YOUR_AD_APP_ID";
    public static String adUnitId = "YOUR_AD_UNIT_ID";
    public static String paymentPublicKey = "YOUR_PAYMENT_PUBLIC_KEY";

    public static String androidPackage = "com.obmebex.lms.zhstory.android";
    public static String wechatAppId = "YOUR_WECHAT_APP_ID";
    public static String apiVersion = "v1";
    /**
     * Built once when the class loads, from apiVersion's value at that time, giving
     * "/zhstory/v1/assets". Assigning apiVersion later does not change it.
     */
    public static final String assetPath = "/zhstory/" + apiVersion + "/assets";

    public static String[] bundleNames = new String[] {"threepig"};

    public static boolean cacheEnabled = true;

    public static boolean debugOverride = false;
    public static String defaultBundle = "snowwhite";

    final public static String packageName = "com.obmebex.lms.zhstory";

}
