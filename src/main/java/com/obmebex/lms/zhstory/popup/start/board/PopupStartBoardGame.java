/*
 * Weakly cached singleton for the board popup, named by the board AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.popup.start.board;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

import java.lang.ref.WeakReference;

public class PopupStartBoardGame extends BaseStoryGame<PopupStartBoardWorld, PopupStartBoardAsset> {
    private static WeakReference<PopupStartBoardGame> cachedInstance;

    public static PopupStartBoardGame getInstance() {
        // The cache keeps a game only while something else holds it strongly; once it is
        // collected, get returns null and a new game is made.
        PopupStartBoardGame instance = cachedInstance == null ? null : cachedInstance.get();
        return instance != null ? instance : newInstance();
    }

    /**
     * This always builds a fresh game and replaces the cache, even when a cached game is still
     * alive.
     */
    public static PopupStartBoardGame newInstance() {
        PopupStartBoardGame game = new PopupStartBoardGame();
        cachedInstance = new WeakReference<PopupStartBoardGame>(game);
        return game;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
