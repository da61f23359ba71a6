/*
 * Holds process-wide launch settings as mutable statics with defaults DEFAULT, Desktop, Internal
 * and Spine; game stays null until assigned.
 */
package com.obmebex.lib.gdx.core;

import com.obmebex.gdx.jade.JadeGame;

public class GameSetup {

    public static DeviceType deviceType = DeviceType.DEFAULT;
    public static LaunchType launchType = LaunchType.Desktop;
    public static PreloadType preloadType = PreloadType.Internal;
    public static SplashType splashType = SplashType.Spine;

    /**
     * 游戏实例
     */
    public static JadeGame game;

}
