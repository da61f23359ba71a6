/*
 * Asset holder for the fourth scene that only passes the game to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.beautybeast.scene4;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class BeautybeastScene4Asset extends BaseStoryAsset {

    public BeautybeastScene4Asset(JadeGame<?, ?> game) {
        super(game);
    }
}
