/*
 * Singleton game for this scene, created on first request and typed to its world and asset
 * classes. Its name is the asset TYPE key.
 */
package com.obmebex.lms.zhstory.snowwhite.scene12;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class SnowwhiteScene12Game extends BaseStoryGame<SnowwhiteScene12World, SnowwhiteScene12Asset> {

    private static SnowwhiteScene12Game instance; // == Singleton ==

    // == 单例 ==
    public static SnowwhiteScene12Game getInstance() {
        if (instance == null) {
            instance = new SnowwhiteScene12Game();
        }
        return instance;
    }

    // == 方法 ==

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
