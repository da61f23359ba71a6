/*
 * Scene-5 asset holder that only passes the game to the base story asset.
 */
package com.obmebex.lms.zhstory.tree.pig.scene5;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class TreePigScene5Asset extends BaseStoryAsset {

    public TreePigScene5Asset(JadeGame<?, ?> game) {
        super(game);
    }

}
