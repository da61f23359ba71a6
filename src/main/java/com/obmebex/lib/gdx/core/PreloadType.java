/*
 * Enumerates preload sources; GameSetup.preloadType holds the current one, Internal by default.
 */
package com.obmebex.lib.gdx.core;

public enum  PreloadType {

    Internal,

    File,

    Web
}
