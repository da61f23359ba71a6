/*
 * Asset holder for this scene; it only passes the owning game to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.snowwhite.scene10;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class SnowwhiteScene10Asset extends BaseStoryAsset {

    public SnowwhiteScene10Asset(JadeGame<?, ?> game) {
        super(game);
    }
}
