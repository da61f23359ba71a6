/*
 * Asset holder for scene one that only forwards the game to BaseStoryAsset and adds no resources
 * of its own.
 */
package com.obmebex.lms.zhstory.threepig.scene1;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

/**
 * 配置文件, 用于加载本章资源, 方便全局访问
 */
public class ThreepigScene1Asset extends BaseStoryAsset {

    public ThreepigScene1Asset(JadeGame<?, ?> game) {
        super(game);
    }

}
