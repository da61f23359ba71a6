/*
 * Game object for scene 8, binding its world and asset types and taking its name from
 * AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.magicsmile.scene8;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class MagicsmileScene8Game extends BaseStoryGame<MagicsmileScene8World, MagicsmileScene8Asset> {

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

    private static MagicsmileScene8Game instance;

    /**
     * Created on first call with no locking; later calls return the same object.
     */
    public static MagicsmileScene8Game getInstance() {
        if (instance == null) {
            instance = new MagicsmileScene8Game();
        }
        return instance;
    }

}
