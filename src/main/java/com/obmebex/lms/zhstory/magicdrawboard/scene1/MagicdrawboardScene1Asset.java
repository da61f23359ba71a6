/*
 * Asset type for magicdrawboard scene 1; it only passes the game to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene1;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class MagicdrawboardScene1Asset extends BaseStoryAsset {

    public MagicdrawboardScene1Asset(JadeGame<?, ?> game) {
        super(game);
    }
}
