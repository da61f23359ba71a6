/*
 * Lists the assets for the scene registered under TYPE: one background image and six Spine
 * skeletons. Each is keyed by the name that the world later passes to getEntity2. Paths that begin
 * with a slash point into other folders, so the snow, hunter and red_medicine skeletons are shared
 * with other scenes.
 */
package com.obmebex.lms.zhstory.snowwhite.scene6;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    /**
     * TYPE is set once in the static block, and SnowwhiteScene6Game.getGameName returns it as the
     * scene's name.
     */
    public static String TYPE;

    static {
        TYPE = "snowwhite.scene6";
    }

    public AssetInfo() {
        super();
        // The order of the array is the declaration order. The keys here must match the getEntity2
        // lookups in setUpEntities exactly.
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),

                new JadeAssetInfo("tree", "SPINE", "tree.skel", "600c", "400c"),
                new JadeAssetInfo("snow", "SPINE", "/snowwhite/shared/snow.skel", "600c", "400c"),

                new JadeAssetInfo("hunter", "SPINE", "/snowwhite/scene5/hunter.skel", "600c", "400c"),
                new JadeAssetInfo("grass_f", "SPINE", "grass_f.skel", "600c", "400c"),

                new JadeAssetInfo("red_medicine", "SPINE", "/popup/pot/red_medicine.skel", "600c", "400c"),
                new JadeAssetInfo("star", "SPINE", "star.skel", "600c", "400c")
        };
    }
}
