/*
 * Global, mutable runtime state: screen size, scale and density start at zero, frame rate starts
 * at one, and the mute, pause and overlay flags start off.
 */
package com.obmebex.gdx.config;

public class RuntimeConfig {

    public static int width = 0;
    public static int height = 0;

    public static float scale = 0f;

    public static int density = 0;
    public static int frameRate = 1;
    public static boolean muted = false;
    public static long startTime = 0;

    public static boolean debugOverlay = false;
    public static boolean paused = false;
}
