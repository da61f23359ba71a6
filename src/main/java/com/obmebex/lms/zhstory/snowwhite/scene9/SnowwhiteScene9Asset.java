/*
 * Asset holder for this scene that adds nothing of its own and passes the game straight to
 * BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.snowwhite.scene9;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class SnowwhiteScene9Asset extends BaseStoryAsset {

    public SnowwhiteScene9Asset(JadeGame<?, ?> game) {
        super(game);
    }
}
