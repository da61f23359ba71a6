/*
 * Game object for threepig scene 12: it ties ThreepigScene12World and ThreepigScene12Asset to
 * BaseStoryGame, names itself by AssetInfo.TYPE and keeps one shared instance in a static field.
 */
package com.obmebex.lms.zhstory.threepig.scene12;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class ThreepigScene12Game extends BaseStoryGame<ThreepigScene12World, ThreepigScene12Asset> {

    private static ThreepigScene12Game instance;

    public static ThreepigScene12Game getInstance() {
        if (instance == null) {
            instance = new ThreepigScene12Game();
        }
        return instance;
    }

    /**
     * Always builds a fresh game and makes it the shared one, so later getInstance calls return
     * this new game.
     */
    public static ThreepigScene12Game newInstance() {
        instance = new ThreepigScene12Game();
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
