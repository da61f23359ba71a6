/*
 * Single, lazily created game object for the fourth scene. It binds the scene's world and asset
 * types and takes its name from AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.beautybeast.scene4;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class BeautybeastScene4Game extends BaseStoryGame<BeautybeastScene4World, BeautybeastScene4Asset> {

    // 单例模式
    private static BeautybeastScene4Game instance;

    public static BeautybeastScene4Game getInstance() {
        // The object is created on the first call only, and every later call returns it.
        if (instance == null) {
            instance = new BeautybeastScene4Game();
        }

        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
