/*
 * Asset type for the drum popup that adds nothing to BaseZhstoryAsset beyond passing the game on.
 */
package com.obmebex.lms.zhstory.popup.christmas.drum;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.BaseZhstoryAsset;

public class PopupChristmasDrumAsset extends BaseZhstoryAsset {

    public PopupChristmasDrumAsset(JadeGame<?, ?> game) {
        super(game);
    }
}
