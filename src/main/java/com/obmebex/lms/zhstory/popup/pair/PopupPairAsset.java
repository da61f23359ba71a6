/*
 * Asset holder for the pair game that only passes the game up to BaseZhstoryAsset.
 */
package com.obmebex.lms.zhstory.popup.pair;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.BaseZhstoryAsset;

public class PopupPairAsset extends BaseZhstoryAsset {
    public PopupPairAsset(JadeGame<?, ?> g) {
        super(g);
    }
}
