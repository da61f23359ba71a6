/*
 * Hands the game to BaseStoryAsset and adds no behaviour of its own for this scene.
 */
package com.obmebex.lms.zhstory.snowwhite.scene22;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class SnowwhiteScene22Asset extends BaseStoryAsset {

    public SnowwhiteScene22Asset(JadeGame<?, ?> game) {
        super( game );
    }
}
