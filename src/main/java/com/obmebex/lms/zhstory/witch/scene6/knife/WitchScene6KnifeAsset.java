/*
 * Asset entry for the knife scene that only passes the game on to BaseZhstoryAsset.
 */
package com.obmebex.lms.zhstory.witch.scene6.knife;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.BaseZhstoryAsset;

/**
 * 游戏资源入口类
 */
public class WitchScene6KnifeAsset extends BaseZhstoryAsset {

    public WitchScene6KnifeAsset(JadeGame<?, ?> game) {
        super(game);
    }
}
