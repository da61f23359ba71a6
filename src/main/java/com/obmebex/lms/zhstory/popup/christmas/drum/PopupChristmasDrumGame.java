/*
 * Lazily creates the single drum popup game, binding its world and asset types and reporting
 * AssetInfo.TYPE as its name. DrumSequencer and TouchDrumEntity reach the world through this
 * instance.
 */
package com.obmebex.lms.zhstory.popup.christmas.drum;

import com.obmebex.lms.zhstory.BasePopupGame;

public class PopupChristmasDrumGame extends
        BasePopupGame<PopupChristmasDrumWorld, PopupChristmasDrumAsset> {

    private static PopupChristmasDrumGame instance;

    public static PopupChristmasDrumGame getInstance() {
        if (instance == null) {
            instance = new PopupChristmasDrumGame();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

}
