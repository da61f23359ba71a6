/*
 * Passes its game to BaseStoryAsset and adds nothing more, serving as the asset class of the first
 * horseriver scene.
 */
package com.obmebex.lms.zhstory.horseriver.scene1;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class HorseriverScene1Asset extends BaseStoryAsset {
    public HorseriverScene1Asset(JadeGame<?, ?> game) {
        super(game);

    }
}
