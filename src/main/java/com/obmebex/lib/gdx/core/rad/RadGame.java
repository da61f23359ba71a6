/*
 * Abstract base for JadeGame subclasses whose world and asset types are RadWorld and RadAsset;
 * subclasses supply the package code and game name.
 */
package com.obmebex.lib.gdx.core.rad;

import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.jade.JadeGame;

public abstract class RadGame<W extends RadWorld, A extends RadAsset> extends JadeGame<W, A>{

    static final String TAG4 = "RadGame";

    /**
     * 是否每次重新进入游戏重置flag
     */
    public boolean resetFlags() {
        // True only when the configured app name is "academy".
        return DisplayConfig.appName.equals("academy");
    }

    /**
     * 包路径码
     */
    @Override
    public abstract String getGamePackage();

    /**
     * 当前游戏实现的游戏名称
     *
     * @return 游戏名称
     */
    @Override
    public abstract String getGameName();

}
