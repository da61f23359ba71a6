/*
 * Asset holder for the scene that adds nothing to BaseStoryAsset and only hands the game to its
 * superclass.
 */
package com.obmebex.lms.zhstory.snowwhite.scene15;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class SnowwhiteScene15Asset extends BaseStoryAsset {

    public SnowwhiteScene15Asset(JadeGame<?, ?> game) {
        super(game);
    }
}
