/*
 * Keeps one lazily created game object for this scene and names it with the asset type string.
 */
package com.obmebex.lms.zhstory.snowwhite.scene16;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class SnowwhiteScene16Game extends BaseStoryGame<SnowwhiteScene16World, SnowwhiteScene16Asset> {
    
    private static SnowwhiteScene16Game instance;
    
    /**
     * Creates the game on the first call only; later calls return that same object.
     */
    public static SnowwhiteScene16Game getInstance() {
        if (instance == null) {
            instance = new SnowwhiteScene16Game();
        }
        return instance;
    }
    
    @Override
    public String getGameName() {
        // Reuses AssetInfo.TYPE, so this name stays in step with the asset type.
        return AssetInfo.TYPE;
    }
    
    
}
