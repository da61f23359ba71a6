/*
 * Scene 5's asset holder: it passes the game to BaseStoryAsset and adds nothing else.
 */
package com.obmebex.lms.zhstory.jackbean.scene5;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class JackbeanScene5Asset extends BaseStoryAsset {

    public JackbeanScene5Asset(JadeGame<?, ?> game) {
        super(game);
    }

}
