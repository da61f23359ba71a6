/*
 * Asset holder for Christmas scene 4; adds nothing, only hands the game to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.christmas.scene4;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class ChristmasScene4Asset extends BaseStoryAsset {

    public ChristmasScene4Asset(JadeGame<?, ?> game) {
        super(game);
    }
}
