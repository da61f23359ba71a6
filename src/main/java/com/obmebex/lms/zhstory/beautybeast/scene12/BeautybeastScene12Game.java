/*
 * Scene 12 game, created lazily as one shared instance, that ties the scene's world and asset
 * types together and reports AssetInfo.TYPE as its name.
 */
package com.obmebex.lms.zhstory.beautybeast.scene12;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class BeautybeastScene12Game extends BaseStoryGame<BeautybeastScene12World, BeautybeastScene12Asset> {

    // 游戏的全局入口
    private static BeautybeastScene12Game instance;

    public static BeautybeastScene12Game getInstance() {
        if (instance == null) {
            instance = new BeautybeastScene12Game();
        }

        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
