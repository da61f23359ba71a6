/*
 * Keeps one Scene 7 game, created lazily on the first getInstance call and returned afterwards,
 * and names it with the TYPE string from AssetInfo.
 */
package com.obmebex.lms.zhstory.beautybeast.scene7;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class BeautybeastScene7Game extends BaseStoryGame<BeautybeastScene7World, BeautybeastScene7Asset> {

    private static BeautybeastScene7Game instance;

    public static BeautybeastScene7Game getInstance() {
        if (instance == null) {
            instance = new BeautybeastScene7Game();
        }
        return instance;
    }

    @Override public String getGameName() {
        return AssetInfo.TYPE;
    }
}
