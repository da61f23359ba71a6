/*
 * Scene 1 asset holder that passes the game to BaseStoryAsset and adds nothing of its own.
 */
package com.obmebex.lms.zhstory.fairytask.scene1;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class FairytaskScene1Asset extends BaseStoryAsset {

    public FairytaskScene1Asset(JadeGame<?, ?> game) {
        super(game);
    }

}
