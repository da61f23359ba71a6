/*
 * Asset holder for scene two that adds nothing to BaseStoryAsset and only passes the game on.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene2;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class MagicdrawboardScene2Asset extends BaseStoryAsset{
    public MagicdrawboardScene2Asset(JadeGame<?, ?> game) {
        super(game);
    }
}
