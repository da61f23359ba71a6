/*
 * Entry class for scene two, typed to its world and asset classes. It keeps one static instance
 * and names itself by AssetInfo.TYPE from this package.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene2;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

/**
 * 游戏主类
 */
public class MagicdrawboardScene2Game extends BaseStoryGame<MagicdrawboardScene2World, MagicdrawboardScene2Asset> {

    private static MagicdrawboardScene2Game instance;

    public static MagicdrawboardScene2Game getInstance() {
        if (instance == null) {
            instance = new MagicdrawboardScene2Game();
        }

        return instance;
    }

    /**
     * Overwrites the shared instance on every call, so later getInstance calls return this new
     * object.
     */
    public static MagicdrawboardScene2Game newInstance() {
        instance = new MagicdrawboardScene2Game();
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

}
