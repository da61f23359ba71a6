/*
 * Asset holder for the home screen game; all its behaviour comes from BaseZhstoryAsset.
 */
package com.obmebex.lms.zhstory.ui.home;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.BaseZhstoryAsset;

public class UiHomeAsset extends BaseZhstoryAsset {

    public UiHomeAsset(JadeGame<?, ?> game) {
        super(game);
    }
}
