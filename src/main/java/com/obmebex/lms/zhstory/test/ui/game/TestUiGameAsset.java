/*
 * Asset holder for this chapter; it adds nothing of its own and passes the game unchanged to the
 * BaseZhstoryAsset constructor.
 */
package com.obmebex.lms.zhstory.test.ui.game;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.BaseZhstoryAsset;

/**
 * 配置文件, 用于加载本章资源, 方便全局访问
 */
public class TestUiGameAsset extends BaseZhstoryAsset {

    public TestUiGameAsset(JadeGame<?, ?> game){
        super(game);
    }

}
