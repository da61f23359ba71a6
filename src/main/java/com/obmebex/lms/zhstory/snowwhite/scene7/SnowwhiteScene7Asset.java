/*
 * Asset holder for scene 7 that passes the owning game to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.snowwhite.scene7;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class SnowwhiteScene7Asset extends BaseStoryAsset {

    public SnowwhiteScene7Asset(JadeGame<?, ?> game) {
        super(game);
    }
}
