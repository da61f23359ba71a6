/*
 * Binds this scene's world and asset types into BaseStoryGame and names it with AssetInfo.TYPE.
 * Both static factories write the same field: getInstance reuses whatever is there and newInstance
 * never does, so newInstance is the one to call when a fresh game is needed.
 */
package com.obmebex.lms.zhstory.jackbean.scene8;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class JackbeanScene8Game extends BaseStoryGame<JackbeanScene8World, JackbeanScene8Asset> {

    private static JackbeanScene8Game instance;

    /**
     * Lazily creates the shared instance on first call.
     */
    public static JackbeanScene8Game getInstance() {
        if (instance == null) {
            instance = new JackbeanScene8Game();
        }
        return instance;
    }

    /**
     * Always replaces the shared instance, so later getInstance calls return this new one.
     */
    public static JackbeanScene8Game newInstance() {
        instance = new JackbeanScene8Game();
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
