/*
 * Mutable static switches for frame drop reporting and game error catching, with no validation on
 * writes.
 */
package com.obmebex.gdx.config;

public class PerformanceConfig {
    /**
     * Frames per second below which a frame drop is reported.
     */
    public static int MIN_FPS = 20;
    public static boolean IGNORE_LOW_FPS = false;
    /**
     * On: a game's error cancels that game instead of ending the app, also in debug builds.
     */
    public static boolean CATCH_ERRORS = true;
}
