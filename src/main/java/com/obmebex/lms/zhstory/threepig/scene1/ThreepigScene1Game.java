/*
 * Holds the single scene-one game object, named by the scene's asset TYPE. getInstance creates it
 * lazily, and newInstance replaces it outright.
 */
package com.obmebex.lms.zhstory.threepig.scene1;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

/**
 * 代码入口, 实现全局访问, 实现页面跳转
 */
public class ThreepigScene1Game extends BaseStoryGame<ThreepigScene1World, ThreepigScene1Asset> {

    private static ThreepigScene1Game instance;

    public static ThreepigScene1Game getInstance() {
        if (instance == null) {
            instance = new ThreepigScene1Game();
        }
        return instance;
    }

    /**
     * Always builds a fresh game and overwrites the stored field, so later getInstance calls
     * return this new object.
     */
    public static ThreepigScene1Game newInstance() {
        instance = new ThreepigScene1Game();
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

}
