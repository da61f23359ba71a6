/*
 * Scene 6 game that binds its world and asset types to BaseStoryGame and names itself by
 * AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene6;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class MagicdrawboardScene6Game extends BaseStoryGame<MagicdrawboardScene6World, MagicdrawboardScene6Asset> {

    private static MagicdrawboardScene6Game instance;

    public static MagicdrawboardScene6Game getInstance() {
        if (instance == null) {
            instance = new MagicdrawboardScene6Game();
        }

        return instance;
    }

    /**
     * Always replaces the shared game, so later getInstance calls return this new object.
     */
    public static MagicdrawboardScene6Game newInstance() {
        instance = new MagicdrawboardScene6Game();
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
