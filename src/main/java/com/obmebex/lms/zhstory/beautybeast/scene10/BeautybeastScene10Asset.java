/*
 * Scene 10 asset holder that only hands the owning game to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.beautybeast.scene10;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class BeautybeastScene10Asset extends BaseStoryAsset {

    public BeautybeastScene10Asset(JadeGame<?, ?> game) {
        super(game);
    }
}
