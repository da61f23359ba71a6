/*
 * Scene-specific asset holder that adds nothing to BaseStoryAsset; its constructor only passes the
 * game to the parent.
 */
package com.obmebex.lms.zhstory.threepig.scene7;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class ThreepigScene7Asset extends BaseStoryAsset {

    public ThreepigScene7Asset(JadeGame<?, ?> game) {
        super(game);
    }

}
