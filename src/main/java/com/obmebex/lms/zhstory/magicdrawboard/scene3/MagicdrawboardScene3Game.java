/*
 * Entry class for scene three, typed to its world and asset classes. It keeps one static instance
 * and names itself by AssetInfo.TYPE from this package.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene3;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

/**
 * 游戏主类
 */
public class MagicdrawboardScene3Game extends BaseStoryGame<MagicdrawboardScene3World, MagicdrawboardScene3Asset> {

    private static MagicdrawboardScene3Game instance;

    public static MagicdrawboardScene3Game getInstance() {
        if (instance == null) {
            instance = new MagicdrawboardScene3Game();
        }

        return instance;
    }

    /**
     * Overwrites the shared instance on every call, so later getInstance calls return this new
     * object.
     */
    public static MagicdrawboardScene3Game newInstance() {
        instance = new MagicdrawboardScene3Game();
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

}
