/*
 * Holds one shared scene 15 game and reports the scene's type string as its name.
 */
package com.obmebex.lms.zhstory.jackbean.scene15;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class JackbeanScene15Game extends BaseStoryGame<JackbeanScene15World, JackbeanScene15Asset> {

    private static JackbeanScene15Game instance;

    /**
     * Creates the game on the first call and returns that same object on every later call.
     */
    public static JackbeanScene15Game getInstance() {

        if (instance == null) {

            instance = new JackbeanScene15Game();
        }

        return instance;
    }

    /**
     * Always builds a fresh game and replaces the shared one, so later getInstance calls return
     * the new object.
     */
    public static JackbeanScene15Game newInstance() {

        instance = new JackbeanScene15Game();
        return instance;
    }

	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}

}
