/*
 * Singleton game for magicdrawboard scene 1 that reports AssetInfo.TYPE as its name. getInstance
 * creates the instance on first use. newInstance replaces it with a fresh game every time, so
 * later getInstance calls return that new game.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene1;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class MagicdrawboardScene1Game extends BaseStoryGame<MagicdrawboardScene1World, MagicdrawboardScene1Asset> {
    private static MagicdrawboardScene1Game instance;

    public static MagicdrawboardScene1Game getInstance() {
        if (instance == null) {
            instance = new MagicdrawboardScene1Game();
        }
        return instance;
    }

    public static MagicdrawboardScene1Game newInstance() {
        instance = new MagicdrawboardScene1Game();

        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
