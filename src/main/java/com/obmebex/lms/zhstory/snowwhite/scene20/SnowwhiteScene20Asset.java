/*
 * Asset manager for this scene that adds nothing and hands the game straight to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.snowwhite.scene20;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

/**
 * Game main asset manager
 */
public class SnowwhiteScene20Asset extends BaseStoryAsset {

    public SnowwhiteScene20Asset(JadeGame<?, ?> game) {
        super(game);
    }

}
