/*
 * Scene17 asset holder that adds nothing to BaseStoryAsset and only passes the game to its
 * constructor.
 */
package com.obmebex.lms.zhstory.snowwhite.scene17;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class SnowwhiteScene17Asset extends BaseStoryAsset {

    public SnowwhiteScene17Asset(JadeGame<?, ?> game) {
        super(game);
    }
}
