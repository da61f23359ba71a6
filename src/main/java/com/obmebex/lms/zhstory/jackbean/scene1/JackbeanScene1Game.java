/*
 * Binds the scene1 world and asset types to the story game base and keeps one cached instance.
 */
package com.obmebex.lms.zhstory.jackbean.scene1;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class JackbeanScene1Game extends BaseStoryGame<JackbeanScene1World, JackbeanScene1Asset> {

    private static JackbeanScene1Game instance;

    /**
     * Creates the instance on the first call, and later calls return that same object until
     * newInstance replaces it.
     */
    public static JackbeanScene1Game getInstance() {
        if (instance == null) {
            instance = new JackbeanScene1Game();
        }
        return instance;
    }

    public static JackbeanScene1Game newInstance() {
        instance = new JackbeanScene1Game();
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
