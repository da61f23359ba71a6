/*
 * Lazily creates a single game for scene 4, typed to this package's world and asset classes and
 * named by AssetInfo.TYPE so that it matches the asset list.
 */
package com.obmebex.lms.zhstory.nezha.scene4;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class NezhaScene4Game extends BaseStoryGame<NezhaScene4World, NezhaScene4Asset> {

    private static NezhaScene4Game instance;

    public static NezhaScene4Game getInstance() {
        if (instance == null)
            instance = new NezhaScene4Game();
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
