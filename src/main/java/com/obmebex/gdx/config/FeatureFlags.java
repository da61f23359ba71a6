/*
 * Global feature switches: enabled starts on and useBoundsAlign starts off.
 */
package com.obmebex.gdx.config;

public class FeatureFlags {
    public static boolean enabled = true;

    public static boolean useBoundsAlign = false;
}
