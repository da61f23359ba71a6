/*
 * Lazily created singleton game for the scene, typed to its world and asset classes and named by
 * AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.nezha.scene9;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class NezhaScene9Game extends BaseStoryGame<NezhaScene9World, NezhaScene9Asset> {

    private static NezhaScene9Game instance;

    /**
     * The first call creates it.
     */
    public static NezhaScene9Game getInstance() {
        if (instance == null) {
            instance = new NezhaScene9Game();
        }

        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

}
