/*
 * Asset library for scene three; it only passes the game on to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.threepig.scene3;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

/**
 * 游戏资源库。
 */
public class ThreepigScene3Asset extends BaseStoryAsset {

    public ThreepigScene3Asset(JadeGame<?, ?> game) {
        super(game);
    }

}
