/*
 * Builds this scene's asset table in the constructor and assigns it to the inherited data field,
 * with TYPE as its key. Entries with absolute paths read files from the scene7, scene4 and shared
 * folders; the rest use relative paths.
 */
package com.obmebex.lms.zhstory.jackbean.scene8;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Asset table for scene 8, in the giant's room of scene 7: the room, the giant and Jack come from
 * scene 7's files, the hen, the cages and the shelf are this scene's own; the ground outside
 * (scene1 and the entries after it) is the same as scene 7's.
 */
public class AssetInfo extends JadeAssetInfo {

    /**
     * Doubles as the game name returned by JackbeanScene8Game.
     */
    public static String TYPE = "jackbean.scene8";

    /**
     * Names and files differ in places: vine loads s5_9_vine.skel, s1_jack_a and jack_b come from
     * the shared folder, and the backdrop's x string is "t-150" where scene1 uses "-150".
     */
    public AssetInfo() {
        // Worked through with moveAside's shift of 600, the cage x values -320c, -160c, 0c, 160c
        // and 320c become 280, 440, 600, 760 and 920, evenly 160 apart; b3 is listed before b4
        // although it ends further right.
        JadeAssetInfo[] tempData = {
            new JadeAssetInfo("scene", "IMAGE", "/jackbean/scene7/scene.jpg", "t-150", "0"),
            new JadeAssetInfo("s7_outside", "SPINE", "/jackbean/scene7/s7_outside.skel", "600c", "400c"),
            new JadeAssetInfo("s1_jack_a", "SPINE", "/jackbean/shared/s1_jack_a.skel", "600c", "400c"),
            new JadeAssetInfo("s7_windowframe", "SPINE", "/jackbean/scene7/s7_windowframe.skel", "600c", "400c"),
            new JadeAssetInfo("s7_wall", "SPINE", "/jackbean/scene7/s7_wall.skel", "600c", "400c"),
            new JadeAssetInfo("s7_curtain", "SPINE", "/jackbean/scene7/s7_curtain.skel", "600c", "400c"),
            new JadeAssetInfo("s7_picture", "SPINE", "/jackbean/scene7/s7_picture.skel", "600c", "400c"),
            new JadeAssetInfo("s7_giant", "SPINE", "/jackbean/shared/s7_giant.skel", "600c", "400c"),

            new JadeAssetInfo("s7_chicken", "SPINE", "s7_chicken.skel", "600c", "400c"),
            new JadeAssetInfo("s7_shelf", "SPINE", "s7_shelf.skel", "600c", "400c"),
            // moveAside moves each cage 600 to the right: a row across the screen, the right one in the middle
            new JadeAssetInfo("s7_cage_b1", "SPINE", "s7_cage_b1.skel", "-320c", "300c"),
            new JadeAssetInfo("s7_cage_b2", "SPINE", "s7_cage_b2.skel", "-160c", "300c"),
            new JadeAssetInfo("s7_cage_b3", "SPINE", "s7_cage_b3.skel", "320c", "300c"),
            new JadeAssetInfo("s7_cage_b4", "SPINE", "s7_cage_b4.skel", "160c", "300c"),
            new JadeAssetInfo("s7_cage_right", "SPINE", "s7_cage_right.skel", "0c", "300c"),

            new JadeAssetInfo("scene1", "IMAGE", "/jackbean/scene7/scene1.jpg", "-150", "0"),
            new JadeAssetInfo("cloud", "SPINE", "/jackbean/scene4/cloud.skel", "600c", "400c"),
            new JadeAssetInfo("tree", "SPINE", "/jackbean/scene4/tree.skel", "600c", "400c"),
            new JadeAssetInfo("house_a", "SPINE", "/jackbean/scene4/house_a.skel", "600c", "400c"),
            new JadeAssetInfo("shrub", "SPINE", "/jackbean/scene4/shrub.skel", "600c", "400c"),
            new JadeAssetInfo("vine", "SPINE", "/jackbean/shared/s5_9_vine.skel", "600c", "400c"),
            new JadeAssetInfo("jack_b", "SPINE", "/jackbean/shared/jack_b.skel", "600c", "400c"),
        };

        // The table only takes effect once assigned to data.
        data = tempData;
    }
}
