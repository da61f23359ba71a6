/*
 * Keeps one Scene 6 game, created lazily on the first getInstance call and returned afterwards,
 * and names it with the TYPE string from AssetInfo.
 */
package com.obmebex.lms.zhstory.beautybeast.scene6;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class BeautybeastScene6Game extends BaseStoryGame<BeautybeastScene6World, BeautybeastScene6Asset> {

    private static BeautybeastScene6Game instance;

    public static BeautybeastScene6Game getInstance() {
        if (instance == null) {
            instance = new BeautybeastScene6Game();
        }
        return instance;
    }

    @Override public String getGameName() {
        return AssetInfo.TYPE;
    }
}
