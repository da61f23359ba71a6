/*
 * Asset holder for this scene; it only passes the owning game to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.snowwhite.scene1;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class SnowwhiteScene1Asset extends BaseStoryAsset {

    public SnowwhiteScene1Asset(JadeGame<?, ?> game) {
        super(game);
    }

}
