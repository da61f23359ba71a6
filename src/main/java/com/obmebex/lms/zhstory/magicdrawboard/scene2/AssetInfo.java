/*
 * Builds the asset manifest for the magicdrawboard.scene2 game. The constructor fills the
 * inherited data array with one JadeAssetInfo per resource, each giving a name, a kind (one IMAGE,
 * the rest SPINE), a file path and two position strings. Paths with a leading slash point into
 * /magicdrawboard/shared, and the others are bare file names.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene2;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    /**
     * MagicdrawboardScene2Game.getGameName returns this value; the field is not final, so
     * reassigning it changes that name too.
     */
    public static String TYPE = "magicdrawboard.scene2";

    public AssetInfo() {
        super();

        // This runs after super(), so the array replaces whatever the parent constructor left in
        // data. Most entries use 600c and 400c, while the four bottle entries give signed decimal
        // positions.
        data = new JadeAssetInfo[] {

                new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),//tu
                new JadeAssetInfo("cloud", "SPINE", "cloud.skel", "600c", "400c"),
                new JadeAssetInfo("tree", "SPINE", "tree.skel", "600c", "400c"),
                new JadeAssetInfo("bull", "SPINE", "bull.skel", "600c", "400c"),
                new JadeAssetInfo("farmers", "SPINE", "/magicdrawboard/shared/farmers.skel", "600c", "400c"),//ren
                new JadeAssetInfo("cereals_a", "SPINE", "cereals_a.skel", "600c", "400c"),
                new JadeAssetInfo("farmers2", "SPINE", "/magicdrawboard/shared/farmers2.skel", "600c", "400c"),
                new JadeAssetInfo("hoe_a", "SPINE", "hoe_a.skel", "600c", "400c"),
                new JadeAssetInfo("farmers3", "SPINE", "/magicdrawboard/shared/farmers3.skel", "600c", "400c"),
                new JadeAssetInfo("boy", "SPINE", "/magicdrawboard/shared/boy.skel", "600c", "400c"),//boy
                new JadeAssetInfo("wheat", "SPINE", "wheat.skel", "600c", "400c"),
                new JadeAssetInfo("bottle_yellow", "SPINE", "bottle_yellow.skel", "-314.17", "-386.24"),
                new JadeAssetInfo("bottle_black", "SPINE", "bottle_black.skel", "-102.72", "-386.82"),
                new JadeAssetInfo("bottle_silver1", "SPINE", "bottle_silver1.skel", "107.05", "-383.98"),
                new JadeAssetInfo("bottle_pink", "SPINE", "bottle_pink.skel", "317.16", "-383.46"),

        };

    }
}
