/*
 * Lazily creates one shared game for this scene, typed with its world and asset classes, and names
 * it by the manifest's TYPE value.
 */
package com.obmebex.lms.zhstory.snowwhite.scene10;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class SnowwhiteScene10Game extends BaseStoryGame<SnowwhiteScene10World, SnowwhiteScene10Asset> {

    private static SnowwhiteScene10Game s_game;

    public static SnowwhiteScene10Game getInstance() {
        if (s_game == null) {
            s_game = new SnowwhiteScene10Game();
        }
        return s_game;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
