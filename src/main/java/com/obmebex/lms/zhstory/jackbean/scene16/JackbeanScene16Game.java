/*
 * Holds one shared scene 16 game and reports the scene's type string as its name.
 */
package com.obmebex.lms.zhstory.jackbean.scene16;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class JackbeanScene16Game extends BaseStoryGame<JackbeanScene16World, JackbeanScene16Asset> {

    private static JackbeanScene16Game instance;

    /**
     * Creates the game on the first call and returns that same object on every later call.
     */
    public static JackbeanScene16Game getInstance() {

        if (instance == null) {

            instance = new JackbeanScene16Game();
        }

        return instance;
    }

    /**
     * Always builds a fresh game and replaces the shared one, so later getInstance calls return
     * the new object.
     */
    public static JackbeanScene16Game newInstance() {

        instance = new JackbeanScene16Game();
        return instance;
    }

	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}

}
