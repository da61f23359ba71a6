/*
 * Lazily created single scene-6 game that names itself by the scene-6 asset type string.
 */
package com.obmebex.lms.zhstory.tree.pig.scene6;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class TreePigScene6Game extends BaseStoryGame<TreePigScene6World, TreePigScene6Asset> {

    private static TreePigScene6Game sInstance = null;

    public static TreePigScene6Game getInstance() {
        if (sInstance == null) {
            sInstance = new TreePigScene6Game();
        }
        return sInstance;
    }

    @Override
    public String getGameName() {
        // Returns the same string as AssetInfo.TYPE in this package, which ties the game to that
        // asset list.
        return AssetInfo.TYPE;
    }
}
