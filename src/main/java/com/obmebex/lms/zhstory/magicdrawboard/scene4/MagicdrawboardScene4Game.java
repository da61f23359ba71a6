/*
 * Supplies the game object for this scene, keeps one static instance and names the game with the
 * asset list's TYPE.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene4;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class MagicdrawboardScene4Game extends BaseStoryGame<MagicdrawboardScene4World, MagicdrawboardScene4Asset> {

    private static MagicdrawboardScene4Game instance;

    public static MagicdrawboardScene4Game getInstance() {
        // Created lazily on the first call; the check is not synchronized.
        if (instance == null) {
            instance = new MagicdrawboardScene4Game();
        }
        return instance;
    }

    public static MagicdrawboardScene4Game newInstance() {
        // Replaces any earlier instance, so later getInstance calls return this new one.
        instance = new MagicdrawboardScene4Game();
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
