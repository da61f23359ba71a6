/*
 * Scene 8's game, typed to NezhaScene8World and NezhaScene8Asset and reached through a lazily
 * built singleton; getGameName returns AssetInfo.TYPE, the nezha.scene8 key.
 */
package com.obmebex.lms.zhstory.nezha.scene8;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class NezhaScene8Game extends BaseStoryGame<NezhaScene8World, NezhaScene8Asset> {

    private static NezhaScene8Game instance;

    /**
     * 获取游戏实例
     */
    public static NezhaScene8Game getInstance() {
        if (instance == null) {
            instance = new NezhaScene8Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

}
