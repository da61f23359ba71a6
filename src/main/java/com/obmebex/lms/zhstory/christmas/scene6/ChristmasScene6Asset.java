/*
 * Holds scene 6's assets; all behaviour comes from BaseStoryAsset, built from the given game.
 */
package com.obmebex.lms.zhstory.christmas.scene6;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class ChristmasScene6Asset extends BaseStoryAsset {

    public ChristmasScene6Asset(JadeGame<?, ?> game) {
        super(game);
    }

}
