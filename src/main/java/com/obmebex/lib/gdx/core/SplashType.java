/*
 * Enumerates splash styles, None included; GameSetup.splashType holds the current one, Spine by
 * default.
 */
package com.obmebex.lib.gdx.core;

public enum  SplashType {

    None,

    Spine,

    Video
}
