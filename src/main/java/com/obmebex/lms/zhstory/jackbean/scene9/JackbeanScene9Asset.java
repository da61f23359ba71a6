/*
 * Asset holder for this scene; it only passes the game on to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.jackbean.scene9;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

/**
 * 游戏资源
 */
public class JackbeanScene9Asset extends BaseStoryAsset {

    public JackbeanScene9Asset(JadeGame<?, ?> game) {
        super(game);
    }

}
