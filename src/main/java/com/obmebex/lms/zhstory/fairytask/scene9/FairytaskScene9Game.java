/*
 * Gives scene 9 one lazily created game instance that reports AssetInfo.TYPE as its game name.
 */
package com.obmebex.lms.zhstory.fairytask.scene9;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class FairytaskScene9Game extends
        BaseStoryGame<FairytaskScene9World, FairytaskScene9Asset> {

    private static FairytaskScene9Game instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static FairytaskScene9Game getInstance() {
        if (instance == null) {
            instance = new FairytaskScene9Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

}
