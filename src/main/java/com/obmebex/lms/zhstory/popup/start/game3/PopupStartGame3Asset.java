/*
 * Asset holder for the game3 popup; it only passes the game on to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.popup.start.game3;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class PopupStartGame3Asset extends BaseStoryAsset {

    public PopupStartGame3Asset(JadeGame<?, ?> game) {
        super(game);
    }

}
