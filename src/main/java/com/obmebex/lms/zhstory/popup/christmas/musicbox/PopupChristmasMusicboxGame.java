/*
 * Singleton game for the music box popup, pairing its world and asset types and naming itself with
 * AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.popup.christmas.musicbox;

import com.obmebex.lms.zhstory.BasePopupGame;

public class PopupChristmasMusicboxGame extends BasePopupGame<PopupChristmasMusicboxWorld, PopupChristmasMusicboxAsset> {

    private static PopupChristmasMusicboxGame instance;

    /** 获取游戏的单例引用 */
    public static PopupChristmasMusicboxGame getInstance() {
        // Created lazily on first call, without locking.
        if (instance == null) {
            instance = new PopupChristmasMusicboxGame();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
