/*
 * Asset holder for the second scene that only passes the game to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.beautybeast.scene2;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class BeautybeastScene2Asset extends BaseStoryAsset {

    public BeautybeastScene2Asset(JadeGame<?, ?> game) {
        super(game);
    }
}
