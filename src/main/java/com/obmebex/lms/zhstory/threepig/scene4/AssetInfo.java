/*
 * Lists the assets for the threepig.scene4 game: one background image and nine Spine skeletons.
 * Each entry gives an id, a kind, a file and the same "600c" and "400c" strings.
 * ThreepigScene4World looks these ids up by name, and the child pig skeleton comes from a shared
 * folder path.
 */
package com.obmebex.lms.zhstory.threepig.scene4;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "threepig.scene4";

    public AssetInfo() {
        super();
        // The world casts the entity found under each Spine id here to BaseStoryEntity, so these
        // ids must match its getEntity2 names.
        this.data = new JadeAssetInfo[] {

            new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),

            // ACT 1 Data
            new JadeAssetInfo("s4_fg", "SPINE", "s4_fg.skel", "600c", "400c"),
            new JadeAssetInfo("sun_1", "SPINE", "sun_1.skel", "600c", "400c"),
            new JadeAssetInfo("cloud", "SPINE", "cloud.skel", "600c", "400c"),
            new JadeAssetInfo("tree", "SPINE", "tree.skel", "600c", "400c"),
            new JadeAssetInfo("house_a", "SPINE", "house_a.skel", "600c", "400c"),

            new JadeAssetInfo("child2", "SPINE", "/threepig/shared/s4_child2.skel", "600c", "400c"),
            new JadeAssetInfo("wood", "SPINE", "wood.skel", "600c", "400c"),

            new JadeAssetInfo("hammer_1", "SPINE", "hammer_1.skel", "600c", "400c"),
            new JadeAssetInfo("shrub", "SPINE", "shrub.skel", "600c", "400c"),};
    }
}
