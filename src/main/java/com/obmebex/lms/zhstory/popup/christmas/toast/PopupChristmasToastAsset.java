/*
 * Asset holder for this game; it adds nothing and hands the game to the shared base constructor.
 */
package com.obmebex.lms.zhstory.popup.christmas.toast;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.BaseZhstoryAsset;

/**
 * popup.christmas.toast 游戏资源。
 */
public class PopupChristmasToastAsset extends BaseZhstoryAsset {

    public PopupChristmasToastAsset(JadeGame<?, ?> game) {
        super(game);
    }

}
