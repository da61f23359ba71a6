/*
 * Holds one mutable static switch for debug log output.
 */
package com.obmebex.gdx.config;

public class LogConfig {
    /**
     * Debug log output, off in a release build.
     */
    public static boolean debugLogEnabled = false;
}
