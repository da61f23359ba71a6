/*
 * Holds Scene 7's assets by passing the owning game straight to the shared story asset base.
 */
package com.obmebex.lms.zhstory.beautybeast.scene7;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class BeautybeastScene7Asset extends BaseStoryAsset {

    public BeautybeastScene7Asset(JadeGame<?, ?> game) {
        super( game );
    }
}
