/*
 * Lists the sizing choices that can be passed to VideoPlayer.setVideoResizeMode.
 */
package com.obmebex.gdx.video;

public enum VideoResizeMode {
    Fit,
    Zoom,
    Fill,
    FixedWidth,
    FixedHeight,
}
