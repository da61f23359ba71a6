/*
 * Scene 17's asset holder; it only passes the owning game to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.jackbean.scene17;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class JackbeanScene17Asset extends BaseStoryAsset {
    public JackbeanScene17Asset(JadeGame<?, ?> game) {
        super(game);
    }
}
