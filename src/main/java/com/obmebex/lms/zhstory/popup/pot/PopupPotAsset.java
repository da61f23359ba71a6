/*
 * Asset loader for the pot popup; all of its behaviour comes from BaseZhstoryAsset, built with the
 * given game.
 */
package com.obmebex.lms.zhstory.popup.pot;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.BaseZhstoryAsset;

public class PopupPotAsset extends BaseZhstoryAsset {

    public PopupPotAsset(JadeGame<?, ?> game) {
        super(game);
    }

}
