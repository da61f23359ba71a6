/*
 * Single shared game object for the game2 popup, created on the first getInstance call, typed with
 * PopupStartGame2World and PopupStartGame2Asset, and named by AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.popup.start.game2;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class PopupStartGame2Game extends BaseStoryGame<PopupStartGame2World, PopupStartGame2Asset> {

    private static PopupStartGame2Game instance;

    public static PopupStartGame2Game getInstance() {
        if (instance == null) {
            instance = new PopupStartGame2Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

}
