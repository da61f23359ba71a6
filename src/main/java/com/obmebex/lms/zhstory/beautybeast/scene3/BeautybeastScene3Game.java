/*
 * Single, lazily created game object for the third scene. It binds the scene's world and asset
 * types and takes its name from AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.beautybeast.scene3;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class BeautybeastScene3Game extends BaseStoryGame<BeautybeastScene3World, BeautybeastScene3Asset> {

    // 单例模式
    private static BeautybeastScene3Game instance;

    public static BeautybeastScene3Game getInstance() {
        // The object is created on the first call only, and every later call returns it.
        if (instance == null) {
            instance = new BeautybeastScene3Game();
        }

        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
