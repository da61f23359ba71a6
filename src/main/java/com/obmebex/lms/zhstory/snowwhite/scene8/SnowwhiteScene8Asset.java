/*
 * Asset holder for scene 8 that passes the owning game to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.snowwhite.scene8;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class SnowwhiteScene8Asset extends BaseStoryAsset {

    public SnowwhiteScene8Asset(JadeGame<?, ?> game) {
        super(game);
    }
}
