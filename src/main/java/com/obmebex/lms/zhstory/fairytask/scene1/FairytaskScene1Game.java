/*
 * Scene 1 game type, bound to its world and asset classes, kept as one lazily created instance and
 * named by AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.fairytask.scene1;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class FairytaskScene1Game extends BaseStoryGame<FairytaskScene1World, FairytaskScene1Asset> {

    private static FairytaskScene1Game instance;

    /**
     * Created on the first call and the same instance is returned afterwards.
     */
    public static FairytaskScene1Game getInstance() {
        if (instance == null) {
            instance = new FairytaskScene1Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

}
