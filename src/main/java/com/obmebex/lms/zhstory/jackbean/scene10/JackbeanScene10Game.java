/*
 * Binds the scene10 world and asset types to the story game base and keeps one cached instance.
 */
package com.obmebex.lms.zhstory.jackbean.scene10;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class JackbeanScene10Game extends BaseStoryGame<JackbeanScene10World, JackbeanScene10Asset> {

    private static JackbeanScene10Game instance;

    /**
     * Creates the instance on the first call, and later calls return it until newInstance replaces
     * it.
     */
    public static JackbeanScene10Game getInstance() {
        if (instance == null) {
            instance = new JackbeanScene10Game();
        }
        return instance;
    }

    public static JackbeanScene10Game newInstance() {
        instance = new JackbeanScene10Game();
        return instance;
    }

    @Override
    public String getGameName() {
        // Same string as AssetInfo.TYPE, "jackbean.scene10".
        return AssetInfo.TYPE;
    }
}
