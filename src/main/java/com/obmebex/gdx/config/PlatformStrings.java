/*
 * Global platform strings, each of which stays null until some code assigns it.
 */
package com.obmebex.gdx.config;

public class PlatformStrings {
    public static String region;
    public static String channel;
    public static String storePath;
    public static String serverUrl;
    public static String language;
}
