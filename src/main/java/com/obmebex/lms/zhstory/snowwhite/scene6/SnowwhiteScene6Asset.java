/*
 * Adds nothing to BaseStoryAsset; it only passes the game up to the superclass constructor.
 */
package com.obmebex.lms.zhstory.snowwhite.scene6;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class SnowwhiteScene6Asset extends BaseStoryAsset {

    public SnowwhiteScene6Asset(JadeGame<?, ?> game) {
        super(game);
    }

}
