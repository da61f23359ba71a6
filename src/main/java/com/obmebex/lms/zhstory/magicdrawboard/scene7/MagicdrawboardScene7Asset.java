/*
 * Scene 7 asset holder that only passes the game to BaseStoryAsset and adds no behaviour.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene7;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class MagicdrawboardScene7Asset extends BaseStoryAsset {

    public MagicdrawboardScene7Asset(JadeGame<?, ?> game) {
        super(game);
    }

}
