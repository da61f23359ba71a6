/*
 * Binds game 8's world and asset types to BaseStoryGame and names the game with AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.popup.start.game8;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

/**
 * Game entry point
 */
public class PopupStartGame8Game extends BaseStoryGame<PopupStartGame8World, PopupStartGame8Asset> {

    private static PopupStartGame8Game instance;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static PopupStartGame8Game getInstance() {
        if (instance == null) {
            instance = new PopupStartGame8Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
