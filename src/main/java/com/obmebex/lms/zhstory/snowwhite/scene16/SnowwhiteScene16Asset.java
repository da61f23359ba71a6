/*
 * Gives this scene its own asset type, which only hands the game on to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.snowwhite.scene16;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class SnowwhiteScene16Asset extends BaseStoryAsset {

    public SnowwhiteScene16Asset(JadeGame<?, ?> game) {
        super(game);
    }

}
