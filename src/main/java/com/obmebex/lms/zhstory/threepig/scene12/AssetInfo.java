/*
 * Describes this scene's assets: TYPE is the scene key, and the constructor fills the inherited
 * data array with one backdrop image and eighteen SPINE skeletons, all placed at 600c and 400c.
 */
package com.obmebex.lms.zhstory.threepig.scene12;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Lists the assets of this scene: the entities ThreepigScene12World looks up by name.
 */
public class AssetInfo extends JadeAssetInfo {

    /**
     * Scene key in the same dotted form as the other scenes' TYPE values.
     */
    public static String TYPE = "threepig.scene12";

    public AssetInfo() {
        // Calls JadeAssetInfo's no-argument constructor, which Java would call implicitly anyway,
        // before data is set.
        super();
        // child1, child2, child3 and wolf_a load from /threepig/shared under other file names
        // (s1_child1, s1_child2, s12_child3, s5_wolf); every other entry, wolf_b included, uses a
        // relative path.
        this.data = new JadeAssetInfo[] {
            new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),
            new JadeAssetInfo("fg", "SPINE", "fg.skel", "600c", "400c"),
            new JadeAssetInfo("cloud", "SPINE", "cloud.skel", "600c", "400c"),
            new JadeAssetInfo("cutain_ab", "SPINE", "cutain_ab.skel", "600c", "400c"),
            new JadeAssetInfo("flowerpot", "SPINE", "flowerpot.skel", "600c", "400c"),
            new JadeAssetInfo("plant_a", "SPINE", "plant_a.skel", "600c", "400c"),
            new JadeAssetInfo("fire_a", "SPINE", "fire_a.skel", "600c", "400c"),
            new JadeAssetInfo("pot_a", "SPINE", "pot_a.skel", "600c", "400c"),
            new JadeAssetInfo("firewood", "SPINE", "firewood.skel", "600c", "400c"),
            new JadeAssetInfo("water_fx", "SPINE", "water_fx.skel", "600c", "400c"),
            new JadeAssetInfo("washbasin_a", "SPINE", "washbasin_a.skel", "600c", "400c"),
            new JadeAssetInfo("washbasin_b", "SPINE", "washbasin_b.skel", "600c", "400c"),
            new JadeAssetInfo("wood_1", "SPINE", "wood_1.skel", "600c", "400c"),
            new JadeAssetInfo("child1", "SPINE", "/threepig/shared/s1_child1.skel", "600c", "400c"),
            new JadeAssetInfo("child2", "SPINE", "/threepig/shared/s1_child2.skel", "600c", "400c"),
            new JadeAssetInfo("child3", "SPINE", "/threepig/shared/s12_child3.skel", "600c", "400c"),
            new JadeAssetInfo("wolf_a", "SPINE", "/threepig/shared/s5_wolf.skel", "600c", "400c"),
            new JadeAssetInfo("wolf_b", "SPINE", "wolf_b.skel", "600c", "400c"),
            new JadeAssetInfo("wall_x", "SPINE", "wall_x.skel", "600c", "400c"),
        };
    }
}
