/*
 * Keeps one Scene 5 game, created lazily on the first getInstance call and returned afterwards,
 * and names it with the TYPE string from AssetInfo.
 */
package com.obmebex.lms.zhstory.beautybeast.scene5;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class BeautybeastScene5Game extends BaseStoryGame<BeautybeastScene5World, BeautybeastScene5Asset> {

    private static BeautybeastScene5Game instance;

    public static BeautybeastScene5Game getInstance() {
        if (instance == null) {
            instance = new BeautybeastScene5Game();
        }
        return instance;
    }

    @Override public String getGameName() {
        return AssetInfo.TYPE;
    }
}
