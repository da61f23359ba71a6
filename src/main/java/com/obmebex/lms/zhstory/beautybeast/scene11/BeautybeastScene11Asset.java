/*
 * Scene 11 asset holder that only hands the owning game to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.beautybeast.scene11;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class BeautybeastScene11Asset extends BaseStoryAsset {

    public BeautybeastScene11Asset(JadeGame<?, ?> game) {
        super(game);
    }
}
