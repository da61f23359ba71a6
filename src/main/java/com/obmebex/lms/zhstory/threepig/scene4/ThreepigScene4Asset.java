/*
 * Passes the game to BaseStoryAsset and adds nothing of its own.
 */
package com.obmebex.lms.zhstory.threepig.scene4;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class ThreepigScene4Asset extends BaseStoryAsset {

    public ThreepigScene4Asset(JadeGame<?, ?> game) {
        super(game);
    }

}
