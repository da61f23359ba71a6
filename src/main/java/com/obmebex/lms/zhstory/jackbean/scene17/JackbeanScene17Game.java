/*
 * Keeps one static scene 17 game, typed to its world and asset classes, and names it by scene 17's
 * AssetInfo type.
 */
package com.obmebex.lms.zhstory.jackbean.scene17;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class JackbeanScene17Game extends BaseStoryGame<JackbeanScene17World, JackbeanScene17Asset> {

    private static JackbeanScene17Game instance;

    public static JackbeanScene17Game getInstance() {
        if (instance == null) {
            instance = new JackbeanScene17Game();
        }
        return instance;
    }

    /**
     * Unlike getInstance, this always replaces the stored instance, so references handed out
     * earlier no longer match it.
     */
    public static JackbeanScene17Game newInstance() {
        instance = new JackbeanScene17Game();
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
