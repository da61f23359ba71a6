/*
 * Asset holder for the game2 popup; it only passes the game on to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.popup.start.game2;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

/**
 * 资源管理类
 */
public class PopupStartGame2Asset extends BaseStoryAsset {

    public PopupStartGame2Asset(JadeGame<?, ?> game) {
        super(game);
    }
}
