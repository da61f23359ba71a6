/*
 * Holds scene 26's assets; it only passes the game up to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.snowwhite.scene26;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class SnowwhiteScene26Asset extends BaseStoryAsset {
    public SnowwhiteScene26Asset(JadeGame<?, ?> g) {
        super(g);
    }


}
