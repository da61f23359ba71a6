/*
 * Keeps one static scene 2 game, typed to its world and asset classes, and names it by scene 2's
 * AssetInfo type.
 */
package com.obmebex.lms.zhstory.jackbean.scene2;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class JackbeanScene2Game extends BaseStoryGame<JackbeanScene2World, JackbeanScene2Asset> {

    private static JackbeanScene2Game instance;

    public static JackbeanScene2Game getInstance() {
        if (instance == null) {
            instance = new JackbeanScene2Game();
        }
        return instance;
    }

    /**
     * Unlike getInstance, this always creates a new game and overwrites the stored one.
     */
    public static JackbeanScene2Game newInstance() {
        instance = new JackbeanScene2Game();
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
