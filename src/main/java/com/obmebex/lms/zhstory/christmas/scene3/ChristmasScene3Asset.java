/*
 * Asset holder for Christmas scene 3; adds nothing, only hands the game to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.christmas.scene3;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class ChristmasScene3Asset extends BaseStoryAsset {

    public ChristmasScene3Asset(JadeGame<?, ?> game) {
        super(game);
    }
}
