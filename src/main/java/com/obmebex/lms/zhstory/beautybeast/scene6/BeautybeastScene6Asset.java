/*
 * Holds Scene 6's assets by passing the owning game straight to the shared story asset base.
 */
package com.obmebex.lms.zhstory.beautybeast.scene6;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class BeautybeastScene6Asset extends BaseStoryAsset {

    public BeautybeastScene6Asset(JadeGame<?, ?> game) {
        super( game );
    }
}
