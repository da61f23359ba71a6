/*
 * Holds Scene 5's assets by passing the owning game straight to the shared story asset base.
 */
package com.obmebex.lms.zhstory.beautybeast.scene5;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class BeautybeastScene5Asset extends BaseStoryAsset {

    public BeautybeastScene5Asset(JadeGame<?, ?> game) {
        super( game );
    }
}
