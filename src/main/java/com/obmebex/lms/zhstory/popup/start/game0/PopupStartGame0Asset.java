/*
 * Asset loader for game0; it only passes the game on to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.popup.start.game0;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

/**
 * 资源加载类
 */
public class PopupStartGame0Asset extends BaseStoryAsset {

    public PopupStartGame0Asset(JadeGame<?, ?> game) {
        super(game);
    }

}
