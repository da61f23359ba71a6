/*
 * Asset holder for scene five; it only passes the game on to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.snowwhite.scene5;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class SnowwhiteScene5Asset extends BaseStoryAsset {

    public SnowwhiteScene5Asset(JadeGame<?, ?> game) {
        super(game);
    }

}
