/*
 * Scene 7's asset holder; the constructor only passes the owning game to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.nezha.scene7;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class NezhaScene7Asset extends BaseStoryAsset {

    public NezhaScene7Asset(JadeGame<?, ?> game) {
        super(game);
    }

}
