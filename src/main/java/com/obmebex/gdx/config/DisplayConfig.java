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
}
