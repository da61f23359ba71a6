/*
 * Scene 12's asset holder for the threepig story; it only passes the game to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.threepig.scene12;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class ThreepigScene12Asset extends BaseStoryAsset {

    public ThreepigScene12Asset(JadeGame<?, ?> game) {
        super(game);
    }

}
