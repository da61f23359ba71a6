/*
 * Single shared game object for the game3 popup, created on the first getInstance call, typed with
 * PopupStartGame3World and PopupStartGame3Asset, and named by AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.popup.start.game3;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class PopupStartGame3Game extends BaseStoryGame<PopupStartGame3World, PopupStartGame3Asset> {

    private static PopupStartGame3Game instance;

    public static PopupStartGame3Game getInstance() {
        if (instance == null) {
            instance = new PopupStartGame3Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

}
