/*
 * Scene-five asset type that adds nothing to BaseStoryAsset; its constructor only passes the game
 * up.
 */
package com.obmebex.lms.zhstory.fairytask.scene5;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class FairytaskScene5Asset extends BaseStoryAsset {

    public FairytaskScene5Asset(JadeGame<?, ?> game) {
        super(game);
    }

}
