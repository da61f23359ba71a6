/*
 * Lazily created singleton for scene 2, typed with this scene's world and asset classes; its game
 * name is the AssetInfo type key.
 */
package com.obmebex.lms.zhstory.magicsmile.scene2;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class MagicsmileScene2Game extends BaseStoryGame<MagicsmileScene2World, MagicsmileScene2Asset> {

    private static MagicsmileScene2Game instance;

    /**
     * 获取游戏唯一实例
     */
    public static MagicsmileScene2Game getInstance() {
        if (instance == null) {
            instance = new MagicsmileScene2Game();
        }

        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
