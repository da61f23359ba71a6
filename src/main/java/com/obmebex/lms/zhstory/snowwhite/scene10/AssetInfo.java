/*
 * Lists the assets for the scene named by TYPE: background images, cloud and tree animations,
 * static images drawn from a static.txt source, door, witch and wall skeletons, a shared snow
 * skeleton and a door-click sound. The world finds its entities and sound by these names through
 * getEntity2 and getSound.
 */
package com.obmebex.lms.zhstory.snowwhite.scene10;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    public static String TYPE = "snowwhite.scene10";

    public AssetInfo() {
        super();
        // The name "wall" appears twice, once as IMAGE and once as SPINE, and the snow skeleton is
        // given a path under /snowwhite/shared rather than a scene-local file.
        data = new JadeAssetInfo[]{
                // IMAGE
                new JadeAssetInfo("scene", "IMAGE", "static.txt/scene", "230c", "157c"),
                new JadeAssetInfo("cloud", "SPINE", "cloud.skel", "600c", "400c"),
                new JadeAssetInfo("tree", "SPINE", "tree.skel", "600c", "400c"),
                new JadeAssetInfo("scene_wall", "IMAGE", "scene_wall.png", "t600c", "400c"),

                // 静态图
                new JadeAssetInfo("outside", "IMAGE", "static.txt/outside", "925c", "418c"),
                new JadeAssetInfo("wall", "IMAGE", "static.txt/wall", "1035c", "400c"),
                new JadeAssetInfo("desk_b", "IMAGE", "static.txt/desk_b", "162c", "437c"),
                new JadeAssetInfo("carpet", "IMAGE", "static.txt/carpet", "783c", "719c"),
                new JadeAssetInfo("door", "SPINE", "door.skel", "600c", "400c"),
                new JadeAssetInfo("witch", "SPINE", "witch.skel", "600c", "400c"),
                new JadeAssetInfo("wall", "SPINE", "wall.skel", "600c", "400c"),
                new JadeAssetInfo("desk_f", "IMAGE", "static.txt/desk_f", "1167c", "602c"),

                // 雪
                new JadeAssetInfo("snow", "SPINE", "/snowwhite/shared/snow.skel", "600c", "400c"),

                // SOUND
                new JadeAssetInfo("sound_click_door", "SOUND", "/effect/click_door.mp3"),
        };
    }
}
