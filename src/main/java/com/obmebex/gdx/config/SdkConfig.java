/*
 * Each flag is a separate mutable static field, so turning one service off leaves the others
 * unchanged. sdkLogs alone starts off.
 */
package com.obmebex.gdx.config;

/**
 * Switches for the outside SDKs (analytics, ads, crash reports, push). All on in a release build;
 * dev builds change them at startup.
 */
public class SdkConfig {
    public static boolean loggingEnabled = true;
    public static boolean analyticsOn = true;
    public static boolean adsOn = true;
    public static boolean crashReport = true;
    public static boolean sdkLogs = false;
    public static boolean pushOn = true;
}
