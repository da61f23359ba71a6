/*
 * Asset holder for scene 13 that adds nothing to BaseStoryAsset and only passes the owning game to
 * its constructor.
 */
package com.obmebex.lms.zhstory.beautybeast.scene13;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class BeautybeastScene13Asset extends BaseStoryAsset {

    public BeautybeastScene13Asset(JadeGame<?,?> game) {
        super(game);
    }

}
