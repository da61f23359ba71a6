/*
 * Main controller for this scene, typed with its world and asset classes. It keeps one shared
 * instance that getInstance creates lazily.
 */
package com.obmebex.lms.zhstory.jackbean.scene9;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

/**
 * 游戏主控制器
 */
public class JackbeanScene9Game extends BaseStoryGame<JackbeanScene9World, JackbeanScene9Asset> {

    private static JackbeanScene9Game instance = null;

    public static JackbeanScene9Game getInstance() {
        if (instance == null) {
            instance = new JackbeanScene9Game();
        }
        return instance;
    }
    
    /**
     * Unlike getInstance, this always builds a new game and overwrites the shared one, so later
     * getInstance calls return the new game.
     */
    public static JackbeanScene9Game newInstance() {
        instance = new JackbeanScene9Game();
        return instance;
    }
    

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
