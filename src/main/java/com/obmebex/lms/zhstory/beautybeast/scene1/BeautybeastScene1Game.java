/*
 * Scene 1 game, created lazily as one shared instance, that ties the scene's world and asset types
 * together and reports AssetInfo.TYPE as its name.
 */
package com.obmebex.lms.zhstory.beautybeast.scene1;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class BeautybeastScene1Game extends BaseStoryGame<BeautybeastScene1World, BeautybeastScene1Asset> {

    // 游戏的全局入口
    private static BeautybeastScene1Game instance;

    public static BeautybeastScene1Game getInstance() {
        if (instance == null) {
            instance = new BeautybeastScene1Game();
        }

        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
