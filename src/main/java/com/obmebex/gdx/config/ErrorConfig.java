/*
 * Holds one mutable static switch for error handling, off by default.
 */
package com.obmebex.gdx.config;

public class ErrorConfig {
    /**
     * Off: in fullscreen (debug) builds errors are rethrown instead of only reported.
     */
    public static boolean suppressErrors = false;
}
