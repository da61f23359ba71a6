/*
 * Scene 7's game, typed to NezhaScene7World and NezhaScene7Asset and reached through a lazily
 * built singleton; getGameName returns AssetInfo.TYPE, the nezha.scene7 key.
 */
package com.obmebex.lms.zhstory.nezha.scene7;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class NezhaScene7Game extends BaseStoryGame<NezhaScene7World, NezhaScene7Asset> {

    private static NezhaScene7Game instance;

    /**
     * 获取游戏实例
     */
    public static NezhaScene7Game getInstance() {
        if (instance == null) {
            instance = new NezhaScene7Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

}
