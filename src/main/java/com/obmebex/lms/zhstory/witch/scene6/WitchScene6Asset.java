/*
 * Asset entry for scene 6 that only passes the game on to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.witch.scene6;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

/**
 * 游戏资源入口类
 */
public class WitchScene6Asset extends BaseStoryAsset {

    public WitchScene6Asset(JadeGame<?, ?> game) {
        super(game);
    }
}
