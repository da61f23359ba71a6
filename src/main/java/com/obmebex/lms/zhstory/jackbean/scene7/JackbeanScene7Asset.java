/*
 * Adds nothing to BaseStoryAsset; the constructor just hands the game to the parent constructor.
 */
package com.obmebex.lms.zhstory.jackbean.scene7;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class JackbeanScene7Asset extends BaseStoryAsset {

    public JackbeanScene7Asset(JadeGame<?, ?> game) {
        super(game);
    }

}
