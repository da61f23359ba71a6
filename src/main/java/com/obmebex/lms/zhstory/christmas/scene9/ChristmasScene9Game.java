/*
 * Joins this scene's world and asset types in BaseStoryGame and names the game with
 * AssetInfo.TYPE; getInstance returns one shared instance built on the first call.
 */
package com.obmebex.lms.zhstory.christmas.scene9;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

/**
 * Lazily created singleton; getInstance is not synchronized, so it assumes calls from a single
 * thread.
 */
public class ChristmasScene9Game extends BaseStoryGame<ChristmasScene9World, ChristmasScene9Asset> {

    /**
     * Null until the first getInstance call, and never reassigned after that.
     */
    private static ChristmasScene9Game instance;

    public ChristmasScene9Game() {
    }

    public static ChristmasScene9Game getInstance() {
        if (instance == null) {
            instance = new ChristmasScene9Game();
        }

        return instance;
    }

    @Override
    public String getGameName() {
        // Uses the asset type so the game name and asset key cannot drift apart.
        return AssetInfo.TYPE;
    }
}
