/*
 * Binds the scene's asset holder to a game by passing the game straight to the shared story base
 * class.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene4;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class MagicdrawboardScene4Asset extends BaseStoryAsset {

    public MagicdrawboardScene4Asset(JadeGame<?, ?> game) {
        super(game);
    }
}
