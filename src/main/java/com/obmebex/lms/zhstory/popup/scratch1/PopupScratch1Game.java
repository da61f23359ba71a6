/*
 * Lazily created singleton for the popup.scratch1 game: the first call builds the instance and
 * later calls return it, and getGameName returns AssetInfo.TYPE, linking it to that asset list.
 */
package com.obmebex.lms.zhstory.popup.scratch1;

import com.obmebex.lms.zhstory.BasePopupGame;

public class PopupScratch1Game extends BasePopupGame<PopupScratch1World, PopupScratch1Asset> {
    private static PopupScratch1Game instance;

    public static PopupScratch1Game getInstance() {
        if (instance == null) {
            instance = new PopupScratch1Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
