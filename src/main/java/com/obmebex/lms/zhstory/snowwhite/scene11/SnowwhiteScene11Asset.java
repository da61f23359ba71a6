/*
 * Asset holder for scene 11 that adds nothing to BaseStoryAsset beyond passing the game in.
 */
package com.obmebex.lms.zhstory.snowwhite.scene11;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class SnowwhiteScene11Asset extends BaseStoryAsset {

    public SnowwhiteScene11Asset(JadeGame<?, ?> game) {
        super(game);
    }
}
