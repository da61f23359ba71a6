/*
 * Scene 8's asset holder, which adds nothing to BaseStoryAsset and passes the game to its
 * constructor.
 */
package com.obmebex.lms.zhstory.magicsmile.scene8;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class MagicsmileScene8Asset extends BaseStoryAsset {

    public MagicsmileScene8Asset(JadeGame<?, ?> game) {
        super(game);
    }
}
