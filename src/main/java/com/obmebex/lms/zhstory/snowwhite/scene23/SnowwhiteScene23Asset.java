/*
 * Hands the game to BaseStoryAsset and adds no behaviour of its own for this scene.
 */
package com.obmebex.lms.zhstory.snowwhite.scene23;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class SnowwhiteScene23Asset extends BaseStoryAsset {

    public SnowwhiteScene23Asset(JadeGame<?, ?> game) {
        super( game );
    }
}
