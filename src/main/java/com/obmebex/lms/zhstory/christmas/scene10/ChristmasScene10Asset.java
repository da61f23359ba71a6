/*
 * Asset class for scene 10; it only passes the game on to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.christmas.scene10;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

/**
 * Assets used by Christmas Scene 10.
 *
 */
public class ChristmasScene10Asset extends BaseStoryAsset {

    public ChristmasScene10Asset(JadeGame<?, ?> game) {
        super(game);
    }
}
