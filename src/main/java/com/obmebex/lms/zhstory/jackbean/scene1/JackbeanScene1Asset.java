/*
 * Scene1 asset holder; it only passes the game to BaseStoryAsset's constructor.
 */
package com.obmebex.lms.zhstory.jackbean.scene1;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class JackbeanScene1Asset extends BaseStoryAsset {

    public JackbeanScene1Asset(JadeGame<?, ?> game) {
        super(game);
    }
}
