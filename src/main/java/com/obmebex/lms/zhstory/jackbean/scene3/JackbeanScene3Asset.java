/*
 * Gives this scene's game its asset type; the constructor just passes the game on to
 * BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.jackbean.scene3;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

/**
 * Adds nothing to BaseStoryAsset; it exists to give the game its asset type.
 */
public class JackbeanScene3Asset extends BaseStoryAsset {
    public JackbeanScene3Asset(JadeGame<?, ?> game) {
        super(game);
    }
}
