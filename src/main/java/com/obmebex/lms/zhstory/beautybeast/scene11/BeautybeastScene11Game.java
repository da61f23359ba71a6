/*
 * Scene 11 game, created lazily as one shared instance, that ties the scene's world and asset
 * types together and reports AssetInfo.TYPE as its name.
 */
package com.obmebex.lms.zhstory.beautybeast.scene11;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class BeautybeastScene11Game extends BaseStoryGame<BeautybeastScene11World, BeautybeastScene11Asset> {

    // 游戏的全局入口
    private static BeautybeastScene11Game instance;

    public static BeautybeastScene11Game getInstance() {
        if (instance == null) {
            instance = new BeautybeastScene11Game();
        }

        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
