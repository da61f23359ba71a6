/*
 * Passes its game to BaseStoryAsset and adds nothing more, serving as the asset class of the
 * second horseriver scene.
 */
package com.obmebex.lms.zhstory.horseriver.scene2;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class HorseriverScene2Asset extends BaseStoryAsset {
    public HorseriverScene2Asset(JadeGame<?, ?> game) {
        super(game);

    }
}
