/*
 * Ties scene 26's world and asset types together; getInstance creates one shared instance on its
 * first call and returns that same object afterwards.
 */
package com.obmebex.lms.zhstory.snowwhite.scene26;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class SnowwhiteScene26Game extends BaseStoryGame<SnowwhiteScene26World, SnowwhiteScene26Asset> {

    private static SnowwhiteScene26Game instance;

    public static SnowwhiteScene26Game getInstance() {
        if (instance == null) {
            instance = new SnowwhiteScene26Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

}
