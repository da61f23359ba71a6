/*
 * Asset holder for scene three that adds nothing to BaseStoryAsset and only passes the game on.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene3;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class MagicdrawboardScene3Asset extends BaseStoryAsset{
    public MagicdrawboardScene3Asset(JadeGame<?, ?> game) {
        super(game);
    }
}
