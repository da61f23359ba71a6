/*
 * Asset holder for this scene, adding nothing to the shared story asset base.
 */
package com.obmebex.lms.zhstory.horseriver.scene6;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class HorseriverScene6Asset extends BaseStoryAsset {

    public HorseriverScene6Asset(JadeGame<?, ?> game) {
        super(game);
    }
}
