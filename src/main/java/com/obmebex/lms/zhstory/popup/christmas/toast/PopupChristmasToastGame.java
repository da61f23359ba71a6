/*
 * Entry point that keeps one lazily created game instance, which the drag entities use to reach
 * the world, and names the game by AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.popup.christmas.toast;

import com.obmebex.lms.zhstory.BasePopupGame;

/**
 * popup.christmas.toast 游戏主入口。
 */
public class PopupChristmasToastGame extends BasePopupGame<PopupChristmasToastWorld, PopupChristmasToastAsset> {
    private static PopupChristmasToastGame instance;

    public static PopupChristmasToastGame getInstance() {
        if (instance == null) {
            instance = new PopupChristmasToastGame();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
