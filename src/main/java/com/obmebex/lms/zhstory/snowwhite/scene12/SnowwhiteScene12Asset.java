/*
 * Asset holder for this scene that adds nothing to BaseStoryAsset beyond passing the game to its
 * constructor.
 */
package com.obmebex.lms.zhstory.snowwhite.scene12;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class SnowwhiteScene12Asset extends BaseStoryAsset {

    public SnowwhiteScene12Asset(JadeGame<?, ?> game) {
        super(game);
    }

}
