/*
 * Holds one mutable static switch for sound errors, off by default.
 */
package com.obmebex.gdx.config;

public class ErrorFlags {
    /**
     * Off: in fullscreen (debug) builds a sound error is rethrown after it is reported.
     */
    public static boolean rethrow = false;
}
