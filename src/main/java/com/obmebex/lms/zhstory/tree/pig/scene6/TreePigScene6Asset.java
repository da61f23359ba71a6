/*
 * Scene-6 asset holder that only passes the game to the base story asset.
 */
package com.obmebex.lms.zhstory.tree.pig.scene6;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class TreePigScene6Asset extends BaseStoryAsset {

    public TreePigScene6Asset(JadeGame<?, ?> game) {
        super(game);
    }

}
