/*
 * Asset holder for the third scene that only passes the game to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.beautybeast.scene3;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class BeautybeastScene3Asset extends BaseStoryAsset {

    public BeautybeastScene3Asset(JadeGame<?, ?> game) {
        super(game);
    }
}
