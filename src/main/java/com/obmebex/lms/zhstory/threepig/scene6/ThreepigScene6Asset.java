/*
 * A scene-6 asset type that only passes the game on to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.threepig.scene6;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class ThreepigScene6Asset extends BaseStoryAsset {

    public ThreepigScene6Asset(JadeGame<?, ?> game) {
        super(game);
    }

}
