/*
 * Asset holder for scene 2; all loading and lookup come from BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.magicsmile.scene2;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

/**
 * 资源类，加载和获取资源
 */
public class MagicsmileScene2Asset extends BaseStoryAsset {

    public MagicsmileScene2Asset(JadeGame<?, ?> game) {
        super(game);
    }
}
