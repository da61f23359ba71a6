/*
 * Game for this scene, reached through a lazily created shared instance and named by
 * AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.tree.pig.scene9;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class TreePigScene9Game extends BaseStoryGame<TreePigScene9World, TreePigScene9Asset> {

    private static TreePigScene9Game instance;

    /**
     * The first call creates the instance, and every later call returns that same one.
     */
    public static TreePigScene9Game getInstance() {

        if (instance == null) {
            instance = new TreePigScene9Game();
        }

        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
