/*
 * Holds scene 25's assets; it only passes the game up to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.snowwhite.scene25;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class SnowwhiteScene25Asset extends BaseStoryAsset {
    public SnowwhiteScene25Asset(JadeGame<?, ?> g) {
        super(g);
    }


}
