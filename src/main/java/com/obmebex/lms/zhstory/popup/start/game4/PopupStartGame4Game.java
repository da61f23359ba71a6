/*
 * Lazily created single game object for the game4 start popup, typed to its world and asset
 * classes, which reports AssetInfo.TYPE as its game name.
 */
package com.obmebex.lms.zhstory.popup.start.game4;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class PopupStartGame4Game extends BaseStoryGame<PopupStartGame4World, PopupStartGame4Asset> {

    private static PopupStartGame4Game instance;

    public static PopupStartGame4Game getInstance() {
        if (instance == null) {
            instance = new PopupStartGame4Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

}
