/*
 * Defines this scene's asset table: TYPE is its key, and the constructor builds a local array of
 * the backdrop, scenery, characters, three boxes, the loop image, the beanbag and sixteen POSITION
 * spots, then assigns it to the inherited data field.
 */
package com.obmebex.lms.zhstory.jackbean.scene3;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Asset table for scene 3: the entities JackbeanScene3World looks up by name. The boxes are given
 * as offsets from the centre (the world moves them by 600 and mirrors y around 400); bean_a to
 * bean_p are the spots of the sixteen beans in the bean game (the magic ones take the last three,
 * in the row of bean_l, where the remote starts). The magic beans (s3_mb_a to c) and
 * the normal beans' regions (static.txt) are loaded by the world itself.
 */
public class AssetInfo extends JadeAssetInfo {

    /**
     * Doubles as the game name returned by JackbeanScene3Game.
     */
    public static String TYPE = "jackbean.scene3";

    /**
     * jack_a and cattle_a load from /jackbean/shared, and scene.jpg alone sits at "-150", "0"; the
     * boxes share y "-100" and step 250 in x, from -250 through 0 to 250.
     */
    public AssetInfo() {
        // The spots form rows at y 230c, 340c, 450c and 560c with x stepping 120 from 420c to
        // 780c: bean_a to bean_d fill the first row, bean_e to bean_h the second, bean_i to bean_k
        // the first three places of the third, bean_m to bean_p the fourth, and bean_l is set
        // apart at 900c in that fourth row. All spots have an empty path.
        JadeAssetInfo[] tempData = {
            new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "-150", "0"),
            new JadeAssetInfo("cloud", "SPINE", "cloud.skel", "600c", "400c"),
            new JadeAssetInfo("tree", "SPINE", "tree.skel", "600c", "400c"),
            new JadeAssetInfo("shrub", "SPINE", "shrub.skel", "600c", "400c"),
            new JadeAssetInfo("bird", "SPINE", "bird.skel", "600c", "400c"),
            new JadeAssetInfo("straw_a", "SPINE", "straw_a.skel", "600c", "400c"),
            new JadeAssetInfo("jack_a", "SPINE", "/jackbean/shared/s1_jack_a.skel", "600c", "400c"),
            new JadeAssetInfo("uncle", "SPINE", "uncle.skel", "600c", "400c"),
            new JadeAssetInfo("cattle_a", "SPINE", "/jackbean/shared/cattle_a.skel", "600c", "400c"),

            new JadeAssetInfo("apple_box", "SPINE", "apple_box.skel", "-250", "-100"),
            new JadeAssetInfo("beans_box", "SPINE", "beans_box.skel", "0", "-100"),
            new JadeAssetInfo("potato_box", "SPINE", "potato_box.skel", "250", "-100"),

            new JadeAssetInfo("loop", "IMAGE", "loop.png", "600c", "400c"),
            new JadeAssetInfo("beanbag", "SPINE", "beanbag.skel", "950c", "250c"),
            new JadeAssetInfo("bean_a", "POSITION", "", "420c", "230c"),
            new JadeAssetInfo("bean_b", "POSITION", "", "540c", "230c"),
            new JadeAssetInfo("bean_c", "POSITION", "", "660c", "230c"),
            new JadeAssetInfo("bean_d", "POSITION", "", "780c", "230c"),
            new JadeAssetInfo("bean_e", "POSITION", "", "420c", "340c"),
            new JadeAssetInfo("bean_f", "POSITION", "", "540c", "340c"),
            new JadeAssetInfo("bean_g", "POSITION", "", "660c", "340c"),
            new JadeAssetInfo("bean_h", "POSITION", "", "780c", "340c"),
            new JadeAssetInfo("bean_i", "POSITION", "", "420c", "450c"),
            new JadeAssetInfo("bean_j", "POSITION", "", "540c", "450c"),
            new JadeAssetInfo("bean_k", "POSITION", "", "660c", "450c"),
            new JadeAssetInfo("bean_l", "POSITION", "", "900c", "560c"),
            new JadeAssetInfo("bean_m", "POSITION", "", "420c", "560c"),
            new JadeAssetInfo("bean_n", "POSITION", "", "540c", "560c"),
            new JadeAssetInfo("bean_o", "POSITION", "", "660c", "560c"),
            new JadeAssetInfo("bean_p", "POSITION", "", "780c", "560c"),
        };

        // The table only takes effect once assigned to data.
        data = tempData;
    }
}
