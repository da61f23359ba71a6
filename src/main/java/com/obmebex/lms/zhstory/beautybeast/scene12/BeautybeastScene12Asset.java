/*
 * Scene 12 asset holder that only hands the owning game to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.beautybeast.scene12;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class BeautybeastScene12Asset extends BaseStoryAsset {

    public BeautybeastScene12Asset(JadeGame<?, ?> game) {
        super(game);
    }
}
