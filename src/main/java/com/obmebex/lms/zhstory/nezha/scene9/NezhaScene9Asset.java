/*
 * Scene asset that adds nothing to BaseStoryAsset beyond taking its game.
 */
package com.obmebex.lms.zhstory.nezha.scene9;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class NezhaScene9Asset extends BaseStoryAsset {

    public NezhaScene9Asset(JadeGame<?, ?> game) {
        super(game);
    }

}
