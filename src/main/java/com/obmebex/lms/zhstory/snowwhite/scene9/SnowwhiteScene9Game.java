/*
 * Game entry for this scene, a lazily created single instance whose name is the AssetInfo type
 * string, which ties it to that catalogue.
 */
package com.obmebex.lms.zhstory.snowwhite.scene9;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class SnowwhiteScene9Game extends BaseStoryGame<SnowwhiteScene9World, SnowwhiteScene9Asset> {

    private static SnowwhiteScene9Game instance;

    public static SnowwhiteScene9Game getInstance() {
        if (instance == null) {
            instance = new SnowwhiteScene9Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
