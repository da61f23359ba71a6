/*
 * Scene-12 asset holder; its only constructor passes the game straight to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.christmas.scene12;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class ChristmasScene12Asset extends BaseStoryAsset {

    public ChristmasScene12Asset(JadeGame<?, ?> game) {
        super(game);
    }
}
