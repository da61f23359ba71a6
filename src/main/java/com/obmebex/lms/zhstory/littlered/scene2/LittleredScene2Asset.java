/*
 * Asset type for littlered scene 2; it adds nothing beyond passing the game to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.littlered.scene2;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class LittleredScene2Asset extends BaseStoryAsset {

    public LittleredScene2Asset(JadeGame<?, ?> game) {
        super(game);
    }
}
