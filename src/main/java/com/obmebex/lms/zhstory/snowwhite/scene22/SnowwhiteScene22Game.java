/*
 * Creates one scene 22 game on first request and reuses it after that. The game is typed to its
 * world and asset classes and named by the asset table key.
 */
package com.obmebex.lms.zhstory.snowwhite.scene22;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class SnowwhiteScene22Game extends BaseStoryGame<SnowwhiteScene22World, SnowwhiteScene22Asset> {

    private static SnowwhiteScene22Game instance;

    /**
     * Lazy: the instance is created on the first call, and every later call returns that same
     * object.
     */
    public static SnowwhiteScene22Game getInstance() {
        if (instance == null) {
            instance = new SnowwhiteScene22Game();
        }
        return instance;
    }

    // [游戏描述] 场景的类型
    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
