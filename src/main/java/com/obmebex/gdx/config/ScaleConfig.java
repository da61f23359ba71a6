/*
 * Global integer scale factors for each axis, both starting at 1.
 */
package com.obmebex.gdx.config;

public class ScaleConfig {
    public static int scaleX = 1;
    public static int scaleY = 1;
}
