/*
 * Lazily created single scene-5 game that names itself by the scene-5 asset type string.
 */
package com.obmebex.lms.zhstory.tree.pig.scene5;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class TreePigScene5Game extends BaseStoryGame<TreePigScene5World, TreePigScene5Asset> {

    private static TreePigScene5Game sInstance = null;

    public static TreePigScene5Game getInstance() {
        if (sInstance == null) {
            sInstance = new TreePigScene5Game();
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
