/*
 * Binds game 7's world and asset types to BaseStoryGame and names the game with AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.popup.start.game7;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

/**
 * Game entry point
 */
public class PopupStartGame7Game extends BaseStoryGame<PopupStartGame7World, PopupStartGame7Asset> {

    private static PopupStartGame7Game instance;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static PopupStartGame7Game getInstance() {
        if (instance == null) {
            instance = new PopupStartGame7Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
