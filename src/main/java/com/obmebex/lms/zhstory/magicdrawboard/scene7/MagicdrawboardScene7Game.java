/*
 * Scene 7 game that binds its world and asset types to BaseStoryGame and names itself by
 * AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene7;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class MagicdrawboardScene7Game extends BaseStoryGame<MagicdrawboardScene7World, MagicdrawboardScene7Asset> {

    private static MagicdrawboardScene7Game instance;

    public static MagicdrawboardScene7Game getInstance() {
        if (instance == null) {
            instance = new MagicdrawboardScene7Game();
        }

        return instance;
    }

    /**
     * Always replaces the shared game, so later getInstance calls return this new object.
     */
    public static MagicdrawboardScene7Game newInstance() {
        instance = new MagicdrawboardScene7Game();
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
