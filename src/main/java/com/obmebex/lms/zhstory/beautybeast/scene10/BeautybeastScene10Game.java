/*
 * Scene 10 game, created lazily as one shared instance, that ties the scene's world and asset
 * types together and reports AssetInfo.TYPE as its name.
 */
package com.obmebex.lms.zhstory.beautybeast.scene10;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class BeautybeastScene10Game extends BaseStoryGame<BeautybeastScene10World, BeautybeastScene10Asset> {

    // 游戏的全局入口
    private static BeautybeastScene10Game instance;

    public static BeautybeastScene10Game getInstance() {
        if (instance == null) {
            instance = new BeautybeastScene10Game();
        }

        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
