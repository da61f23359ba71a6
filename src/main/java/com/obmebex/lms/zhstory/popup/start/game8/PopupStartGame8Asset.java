/*
 * Asset holder for game 8 that adds nothing to BaseStoryAsset; its constructor only passes the
 * JadeGame on.
 */
package com.obmebex.lms.zhstory.popup.start.game8;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

/**
 * Game asset
 *
 */
public class PopupStartGame8Asset extends BaseStoryAsset {

    public PopupStartGame8Asset(JadeGame<?, ?> jadeGame) {
        super(jadeGame);
    }

}
