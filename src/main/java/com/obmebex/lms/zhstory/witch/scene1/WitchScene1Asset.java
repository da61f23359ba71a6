/*
 * First witch scene asset type; it only forwards the game to BaseStoryAsset's constructor.
 */
package com.obmebex.lms.zhstory.witch.scene1;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class WitchScene1Asset extends BaseStoryAsset {

    public WitchScene1Asset(JadeGame<?, ?> game) {
        super(game);
    }

}
