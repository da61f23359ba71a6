/*
 * Holds scene 9's assets, adding nothing to BaseStoryAsset beyond passing the game up.
 */
package com.obmebex.lms.zhstory.fairytask.scene9;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class FairytaskScene9Asset extends BaseStoryAsset {

    public FairytaskScene9Asset(JadeGame<?, ?> game) {
        super(game);
    }

}
