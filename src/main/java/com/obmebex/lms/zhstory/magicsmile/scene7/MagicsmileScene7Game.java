/*
 * Runs as the game for this scene, pairing its world and asset types.
 */
package com.obmebex.lms.zhstory.magicsmile.scene7;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class MagicsmileScene7Game extends BaseStoryGame<MagicsmileScene7World, MagicsmileScene7Asset> {

    private static MagicsmileScene7Game instance;

    /**
     * Creates the one instance on the first call and returns the same object after that.
     */
    public static MagicsmileScene7Game getInstance() {
        if (instance == null) {
            instance = new MagicsmileScene7Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        // Takes its name from the asset list's TYPE, which ties the game to that asset set.
        return AssetInfo.TYPE;
    }
}
