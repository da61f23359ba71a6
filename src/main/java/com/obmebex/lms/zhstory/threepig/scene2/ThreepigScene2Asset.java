/*
 * Asset holder for scene 2 that only forwards the game to BaseStoryAsset and adds nothing.
 */
package com.obmebex.lms.zhstory.threepig.scene2;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class ThreepigScene2Asset extends BaseStoryAsset {

    public ThreepigScene2Asset(JadeGame<?, ?> game) {
        super(game);
    }

}
