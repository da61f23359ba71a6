/*
 * Scene10 asset holder; it only passes the game to BaseStoryAsset's constructor.
 */
package com.obmebex.lms.zhstory.jackbean.scene10;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class JackbeanScene10Asset extends BaseStoryAsset {

    public JackbeanScene10Asset(JadeGame<?, ?> game) {
        super(game);
    }
}
