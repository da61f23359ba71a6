/*
 * Global, mutable debug switches that all start off and that any code may flip.
 */
package com.obmebex.gdx.config;

public class DebugConfig {
    public static boolean debug = false;

    public static boolean strictMode = false;
    public static boolean strictFonts = false;
    public static boolean verboseErrors = false;
}
