/*
 * Singleton game for the pair popup, created on the first getInstance call. Its name is
 * AssetInfo.TYPE, which ties it to that asset layout.
 */
package com.obmebex.lms.zhstory.popup.pair;

import com.obmebex.lms.zhstory.BasePopupGame;

public class PopupPairGame extends BasePopupGame<PopupPairWorld, PopupPairAsset> {

    private static PopupPairGame instance = null;

    public static PopupPairGame getInstance() {
        if (instance == null) {
            instance = new PopupPairGame();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

}
