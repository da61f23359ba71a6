/*
 * Lazily created singleton entry point for the scene. getGameName returns AssetInfo.TYPE, the key
 * that ties this game to its asset list.
 */
package com.obmebex.lms.zhstory.threepig.scene3;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

/**
 * 游戏主入口。
 */
public class ThreepigScene3Game extends BaseStoryGame<ThreepigScene3World, ThreepigScene3Asset> {

    private static ThreepigScene3Game instance;

    /**
     * 获取游戏单一实例。如果实例并未存在，则创建一个新的。
     * 
     * @return 游戏实例
     */
    public static ThreepigScene3Game getInstance() {
        if (instance == null) {

            instance = new ThreepigScene3Game();
        }

        return instance;
    }

    /**
     * 强制创建一个新的实例。
     * 
     * @return 新的游戏实例
     */
    public static ThreepigScene3Game newInstance() {
        // Replaces any existing instance, so later getInstance calls return the new one.
        instance = new ThreepigScene3Game();

        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

}
