/*
 * Asset holder for scene four; it only passes the game on to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.snowwhite.scene4;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class SnowwhiteScene4Asset extends BaseStoryAsset {

    public SnowwhiteScene4Asset(JadeGame<?, ?> game) {
        super(game);
    }

}
