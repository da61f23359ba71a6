/*
 * Creates one scene 23 game on first request and reuses it after that. The game is typed to its
 * world and asset classes and named by the asset table key.
 */
package com.obmebex.lms.zhstory.snowwhite.scene23;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class SnowwhiteScene23Game extends BaseStoryGame<SnowwhiteScene23World, SnowwhiteScene23Asset> {

    private static SnowwhiteScene23Game instance;

    public static SnowwhiteScene23Game getInstance() {
        if (instance == null) {
            instance = new SnowwhiteScene23Game();
        }
        return instance;
    }

    // [游戏描述] 场景的类型
    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
