/*
 * Scene 6 asset holder that only passes the game to BaseStoryAsset and adds no behaviour.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene6;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class MagicdrawboardScene6Asset extends BaseStoryAsset {

    public MagicdrawboardScene6Asset(JadeGame<?, ?> game) {
        super(game);
    }

}
