/*
 * Single, lazily created game object for the second scene. It binds the scene's world and asset
 * types and takes its name from AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.beautybeast.scene2;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class BeautybeastScene2Game extends BaseStoryGame<BeautybeastScene2World, BeautybeastScene2Asset> {

    // 单例模式
    private static BeautybeastScene2Game instance;

    public static BeautybeastScene2Game getInstance() {
        // The object is created on the first call only, and every later call returns it.
        if (instance == null) {
            instance = new BeautybeastScene2Game();
        }

        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
