/*
 * Lazily created game0 singleton held through a strong static reference, named by the game0
 * AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.popup.start.game0;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class PopupStartGame0Game extends BaseStoryGame<PopupStartGame0World, PopupStartGame0Asset> {

    private static PopupStartGame0Game instance;

    public static PopupStartGame0Game getInstance() {
        // The first call creates the instance, and every later call returns that same object.
        if (instance == null) {
            instance = new PopupStartGame0Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

}
