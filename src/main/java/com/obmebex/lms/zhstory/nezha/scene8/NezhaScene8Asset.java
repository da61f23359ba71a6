/*
 * Scene 8's asset holder; the constructor only passes the owning game to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.nezha.scene8;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class NezhaScene8Asset extends BaseStoryAsset {

    public NezhaScene8Asset(JadeGame<?, ?> game) {
        super(game);
    }

}
