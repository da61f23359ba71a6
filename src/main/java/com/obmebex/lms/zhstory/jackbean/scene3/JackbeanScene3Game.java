/*
 * Binds this scene's world and asset types into BaseStoryGame and names it with AssetInfo.TYPE.
 * Both static factories write the same field: getInstance reuses whatever is there and newInstance
 * never does, so newInstance is the one to call when a fresh game is needed.
 */
package com.obmebex.lms.zhstory.jackbean.scene3;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class JackbeanScene3Game extends BaseStoryGame<JackbeanScene3World, JackbeanScene3Asset> {

    private static JackbeanScene3Game instance;

    /**
     * Lazily creates the shared instance on first call.
     */
    public static JackbeanScene3Game getInstance() {
        if (instance == null) {
            instance = new JackbeanScene3Game();
        }
        return instance;
    }

    /**
     * Always replaces the shared instance, so later getInstance calls return this new one.
     */
    public static JackbeanScene3Game newInstance() {
        instance = new JackbeanScene3Game();
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
