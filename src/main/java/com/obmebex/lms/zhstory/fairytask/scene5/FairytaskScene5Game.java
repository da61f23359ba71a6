/*
 * Scene five's game, created lazily on first getInstance call and kept as one shared object, which
 * binds the world and asset types and names itself by AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.fairytask.scene5;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class FairytaskScene5Game extends BaseStoryGame<FairytaskScene5World, FairytaskScene5Asset> {

    private static FairytaskScene5Game instance;

    public static FairytaskScene5Game getInstance() {
        if (instance == null) {
            instance = new FairytaskScene5Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

}
