package com.obmebex.gdx.config;

public class DisplayConfig {
    /**
     * Design size is 1200 by 800 unless overwritten at startup.
     */
    public static int designHeight = 800;
    public static int designWidth = 1200;
    public static boolean landscape = false;
    public static boolean fullscreen = false;
    public static boolean antialias = true;

    public static String appName = "";
    public static String appVersion = "";
    public static String buildId = "";

    /**
     * Release build: every debug switch is off.
     */
    public static boolean DEBUG = false;
    public static boolean debug = false;
    public static boolean debugEnabled = false;
    public static boolean dev = false;
    public static boolean isFullscreen = false;
    public static boolean hintMode = false;

    /**
     * Screen size; the design size until the display sets it.
     */
    public static int width = 1200;
    public static int height = 800;

    public static String appId = "";
    public static String channel = "";

    /**
     * Category of the app's event log entries.
     */
    public static String LOG_CATEGORY = "game";
}
