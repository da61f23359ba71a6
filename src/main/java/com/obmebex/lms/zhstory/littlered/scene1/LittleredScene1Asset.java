/*
 * Asset type for littlered scene 1; it adds nothing beyond passing the game to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.littlered.scene1;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class LittleredScene1Asset extends BaseStoryAsset {

    public LittleredScene1Asset(JadeGame<?, ?> game) {
        super(game);
    }
}
