/*
 * Asset holder for scene 11; everything it does is passed to BaseStoryAsset with the game.
 */
package com.obmebex.lms.zhstory.christmas.scene11;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

/**
 * 游戏资源
 */
public class ChristmasScene11Asset extends BaseStoryAsset {

    public ChristmasScene11Asset(JadeGame<?, ?> game) {
        super(game);
    }

}
