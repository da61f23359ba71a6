/*
 * Lazily created single instance of the pot popup game, tying PopupPotWorld to PopupPotAsset. Its
 * name is AssetInfo.TYPE, which the world also uses as a key into PopupPositions.
 */
package com.obmebex.lms.zhstory.popup.pot;

import com.obmebex.lms.zhstory.BasePopupGame;

public class PopupPotGame extends BasePopupGame<PopupPotWorld, PopupPotAsset>{
    private static PopupPotGame instance;

    public static PopupPotGame getInstance(){
        if (instance == null) {
            instance = new PopupPotGame();
        }
        return instance;
    }

    @Override
    public String getGameName(){
        return AssetInfo.TYPE;
    }
}
