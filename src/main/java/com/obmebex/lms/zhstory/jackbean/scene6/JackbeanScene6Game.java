/*
 * Gives scene 6 one shared game object and names it by AssetInfo.TYPE, which ties the game to the
 * scene 6 asset manifest.
 */
package com.obmebex.lms.zhstory.jackbean.scene6;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class JackbeanScene6Game extends BaseStoryGame<JackbeanScene6World, JackbeanScene6Asset> {

    public static JackbeanScene6Game getInstance() {
        if (instance == null) {
            instance = new JackbeanScene6Game();
        }

        return instance;
    }

    /**
     * Unlike getInstance, this always builds a fresh game and replaces the shared one.
     */
    public static JackbeanScene6Game newInstance() {
        instance = new JackbeanScene6Game();
        return instance;
    }

    private static JackbeanScene6Game instance;

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

}
