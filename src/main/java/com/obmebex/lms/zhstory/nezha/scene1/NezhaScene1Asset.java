/*
 * Ties the scene to the shared story asset base class and adds no behaviour.
 */
package com.obmebex.lms.zhstory.nezha.scene1;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class NezhaScene1Asset extends BaseStoryAsset{
    public NezhaScene1Asset(JadeGame<?, ?> game) {
        super(game);
    }
}
