/*
 * Hands the game to BaseStoryAsset and adds no members of its own for Christmas scene 1.
 */
package com.obmebex.lms.zhstory.christmas.scene1;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class ChristmasScene1Asset extends BaseStoryAsset {

    public ChristmasScene1Asset(JadeGame<?, ?> game) {
        super(game);
    }

}
