/*
 * Scene 1 asset holder that only hands the owning game to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.beautybeast.scene1;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class BeautybeastScene1Asset extends BaseStoryAsset {

    public BeautybeastScene1Asset(JadeGame<?, ?> game) {
        super(game);
    }
}
