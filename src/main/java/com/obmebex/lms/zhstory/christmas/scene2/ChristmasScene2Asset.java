/*
 * Scene-2 asset holder; its only constructor passes the game straight to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.christmas.scene2;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class ChristmasScene2Asset extends BaseStoryAsset {

    public ChristmasScene2Asset(JadeGame<?, ?> game) {
        super(game);
    }
}
