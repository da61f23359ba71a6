/*
 * Lists this scene's assets as JadeAssetInfo entries, each with a key, a kind (IMAGE or SPINE), a
 * file path and two placement strings. SnowwhiteScene21World passes these same keys to getEntity2,
 * so renaming a key here means renaming it there too.
 */
package com.obmebex.lms.zhstory.snowwhite.scene21;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    /**
     * SnowwhiteScene21Game.getGameName returns this value; it is not final, so any code can
     * reassign it.
     */
    public static String TYPE = "snowwhite.scene21";

    public AssetInfo() {
        // Paths with a leading slash reach into other folders: the shared character skeletons and
        // the bird skeletons of scene7. The others name files by bare name. The key princess loads
        // snow.skel, not a file named after the key.
        data = new JadeAssetInfo[]{
                // 背景
                new JadeAssetInfo("scene_window", "IMAGE", "static.txt/scene_window", "601.5c", "194c"),
                new JadeAssetInfo("tree", "SPINE", "tree.skel", "600c", "400c"),
                new JadeAssetInfo("cloud", "SPINE", "cloud.skel", "600c", "400c"),

                new JadeAssetInfo("scene_witch", "SPINE", "scene_witch.skel", "600c", "400c"),
                new JadeAssetInfo("scene_wall", "IMAGE", "scene_wall.png", "t600c", "400c"),
                // 白雪公主、王子和七个小矮人
                new JadeAssetInfo("dwarf_yellow_2", "SPINE", "/snowwhite/shared/dwarf_yellow_2.skel", "189c", "650c"),
                new JadeAssetInfo("dwarf_red", "SPINE", "/snowwhite/shared/dwarf_red.skel", "42c", "654c"),
                new JadeAssetInfo("dwarf_purple", "SPINE", "/snowwhite/shared/dwarf_purple.skel", "109c", "747c"),
                new JadeAssetInfo("dwarf_pink", "SPINE", "/snowwhite/shared/dwarf_pink.skel", "262c", "749c"),
                new JadeAssetInfo("dwarf_blue", "SPINE", "/snowwhite/shared/dwarf_blue.skel", "1064c", "726c"),
                new JadeAssetInfo("dwarf_yellow_1", "SPINE", "/snowwhite/shared/dwarf_yellow_1.skel", "854c", "719c"),
                new JadeAssetInfo("dwarf_orange", "SPINE", "/snowwhite/shared/dwarf_orange.skel", "953c", "754c"),
                new JadeAssetInfo("prince", "SPINE", "/snowwhite/shared/prince.skel", "600c", "400c"),
                new JadeAssetInfo("princess", "SPINE", "/snowwhite/shared/snow.skel", "600c", "400c"),

                // 鸟
                new JadeAssetInfo("bird_blue", "SPINE", "/snowwhite/scene7/bird_blue.skel", "600c", "400c"),
                new JadeAssetInfo("bird_red", "SPINE", "/snowwhite/scene7/bird_red.skel", "600c", "400c"),
                new JadeAssetInfo("bird_yellow", "SPINE", "/snowwhite/scene7/bird_yellow.skel", "600c", "400c"),

        };
    }

}
