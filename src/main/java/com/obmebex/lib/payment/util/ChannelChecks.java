/*
 * Compares DisplayConfig.buildId with three fixed ids. Any other id gives false, and so does a
 * null one, since each equals is called on the constant.
 */
package com.obmebex.lib.payment.util;

import com.obmebex.gdx.config.DisplayConfig;

/**
 * Checks on the build's channel.
 */
public class ChannelChecks {

    /**
     * The smart speaker builds with a touch screen (Baidu, Tmall and Xiaomi speakers); the other TV
     * builds are driven by a remote control.
     */
    public static boolean isTouchDevice() {
        return "BASP".equals(DisplayConfig.buildId) || "TMSP".equals(DisplayConfig.buildId) || "XISP".equals(DisplayConfig.buildId);
    }
}
