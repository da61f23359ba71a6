/*
 * Holds one process-wide boolean switch, false until some caller sets it.
 */
package com.obmebex.lib.gdx.core;

public class GlobalFlags {

    public static boolean enabled = false;

}
