/*
 * Passes the game to BaseStoryAsset and adds no behavior of its own.
 */
package com.obmebex.lms.zhstory.snowwhite.scene2;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

/**
 * 布景与美术资源
 */
public class SnowwhiteScene2Asset extends BaseStoryAsset {

    public SnowwhiteScene2Asset(JadeGame<?, ?> game) {
        super(game);
    }
}
