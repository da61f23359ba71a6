/*
 * Single shared popup game pairing the gift world with its asset class and naming itself by
 * AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.popup.christmas.gift;

import com.obmebex.lms.zhstory.BasePopupGame;

public class PopupChristmasGiftGame extends BasePopupGame<PopupChristmasGiftWorld, PopupChristmasGiftAsset> {

    private static PopupChristmasGiftGame instance;

    /**
     * Created on first call, then reused.
     */
    public static PopupChristmasGiftGame getInstance() {
        if (instance == null) {
            instance = new PopupChristmasGiftGame();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

}
