/*
 * Scene 6's asset holder: it passes the game to BaseStoryAsset and adds nothing else.
 */
package com.obmebex.lms.zhstory.jackbean.scene6;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class JackbeanScene6Asset extends BaseStoryAsset {

    public JackbeanScene6Asset(JadeGame<?, ?> game) {
        super(game);
    }

}
