/*
 * Gives scene 5 one shared game object and names it by AssetInfo.TYPE, which ties the game to the
 * scene 5 asset manifest.
 */
package com.obmebex.lms.zhstory.jackbean.scene5;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class JackbeanScene5Game extends BaseStoryGame<JackbeanScene5World, JackbeanScene5Asset> {

    public static JackbeanScene5Game getInstance() {
        if (instance == null) {
            instance = new JackbeanScene5Game();
        }

        return instance;
    }

    /**
     * Unlike getInstance, this always builds a fresh game and replaces the shared one.
     */
    public static JackbeanScene5Game newInstance() {
        instance = new JackbeanScene5Game();
        return instance;
    }

    private static JackbeanScene5Game instance;

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

}
