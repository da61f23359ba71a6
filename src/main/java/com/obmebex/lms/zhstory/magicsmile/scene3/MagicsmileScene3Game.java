/*
 * Keeps the scene's game as a lazily created singleton, typed to its world and asset classes.
 */
package com.obmebex.lms.zhstory.magicsmile.scene3;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class MagicsmileScene3Game extends BaseStoryGame<MagicsmileScene3World, MagicsmileScene3Asset> {
    private static MagicsmileScene3Game instance;

    // 获取实例
    public static MagicsmileScene3Game getInstance () {
        if (instance == null) {
            instance = new MagicsmileScene3Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        // The game name is the asset type string, so both come from AssetInfo.TYPE.
        return AssetInfo.TYPE;
    }
}
