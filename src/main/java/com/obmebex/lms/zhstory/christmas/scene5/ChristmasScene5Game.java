/*
 * Lazily created singleton game for this scene, typed on ChristmasScene5World and
 * ChristmasScene5Asset; getInstance builds it on first call, and getGameName reports
 * AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.christmas.scene5;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class ChristmasScene5Game extends BaseStoryGame<ChristmasScene5World, ChristmasScene5Asset> {
    private static ChristmasScene5Game instance;
    public static ChristmasScene5Game getInstance() {
        if (instance == null) {
            instance = new ChristmasScene5Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
