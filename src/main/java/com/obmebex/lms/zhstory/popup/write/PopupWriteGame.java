/*
 * Provides one lazily created game, typed to PopupWriteWorld and PopupWriteAsset, that reports
 * AssetInfo.TYPE as its name; entities reach the world through getInstance.
 */
package com.obmebex.lms.zhstory.popup.write;

import com.obmebex.lms.zhstory.BasePopupGame;

/**
 * 游戏入口
 */
public class PopupWriteGame extends BasePopupGame<PopupWriteWorld, PopupWriteAsset> {

    private static PopupWriteGame instance;
    public static PopupWriteGame getInstance() {
        if(instance == null){
            instance = new PopupWriteGame();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

}
