/*
 * Asset holder for game 7 that adds nothing to BaseStoryAsset; its constructor only passes the
 * JadeGame on to the superclass.
 */
package com.obmebex.lms.zhstory.popup.start.game7;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

/**
 * Game asset
 *
 */
public class PopupStartGame7Asset extends BaseStoryAsset {

    public PopupStartGame7Asset(JadeGame<?, ?> jadeGame) {
        super(jadeGame);
    }

}
