/*
 * Lazily creates one shared game for this scene, typed with its world and asset classes, and names
 * it by the manifest's TYPE.
 */
package com.obmebex.lms.zhstory.snowwhite.scene1;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class SnowwhiteScene1Game extends BaseStoryGame<SnowwhiteScene1World, SnowwhiteScene1Asset> {

    private static SnowwhiteScene1Game s_game;

    public static SnowwhiteScene1Game getInstance() {
        if (s_game == null) {
            s_game = new SnowwhiteScene1Game();
        }
        return s_game;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

}
