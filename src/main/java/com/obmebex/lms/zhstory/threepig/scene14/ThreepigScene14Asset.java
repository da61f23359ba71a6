/*
 * Asset holder for scene 14 that only forwards the game to BaseStoryAsset and adds nothing.
 */
package com.obmebex.lms.zhstory.threepig.scene14;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class ThreepigScene14Asset extends BaseStoryAsset {

    public ThreepigScene14Asset(JadeGame<?, ?> game) {
        super(game);
    }

}
