/*
 * Keeps one lazily created game object, typed on this chapter's world and asset classes, that
 * names itself with the chapter's asset TYPE.
 */
package com.obmebex.lms.zhstory.test.ui.game;

import com.obmebex.lms.zhstory.BaseZhstoryGame;

/**
 * 代码入口, 实现全局访问, 实现页面跳转
 */
public class TestUiGameGame extends BaseZhstoryGame<TestUiGameWorld, TestUiGameAsset> {
    private static TestUiGameGame instance;

    public static TestUiGameGame getInstance() {
        // The first call creates the instance, and every later call returns that same object.
        if (instance == null) {
            instance = new TestUiGameGame();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        // Returning AssetInfo.TYPE ties this game to "test.ui.game".
        return AssetInfo.TYPE;
    }
}
