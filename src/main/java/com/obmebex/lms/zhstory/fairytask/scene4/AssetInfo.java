/*
 * Lists the assets this scene loads and exposes the scene's type key. There is one background
 * image and twelve Spine skeletons, each given as a name, a type, a file and two further strings.
 * The constructor fills the inherited data array, so the list exists as soon as an instance is
 * created.
 */
package com.obmebex.lms.zhstory.fairytask.scene4;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    /**
     * Scene key that FairytaskScene4Game.getGameName returns.
     */
    public static String TYPE = "fairytask.scene4";
    public AssetInfo() {
        super();

        // The first arguments are the names FairytaskScene4World passes to getEntity2, so a rename
        // here must be matched there; the image entry "scene" is not looked up there.
        data = new JadeAssetInfo[] {
                // 背景
                new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),
                new JadeAssetInfo("sc4_dream", "SPINE", "sc4_dream.skel", "600c", "400c"),
                new JadeAssetInfo("sc4_migirl", "SPINE", "sc4_migirl.skel", "600c", "400c"),

                new JadeAssetInfo("sc4_teeth_dirty1", "SPINE", "sc4_teeth_dirty1.skel", "600c", "400c"),
                new JadeAssetInfo("sc4_teeth_dirty2", "SPINE", "sc4_teeth_dirty2.skel", "600c", "400c"),
                new JadeAssetInfo("sc4_teeth_dirty3", "SPINE", "sc4_teeth_dirty3.skel", "600c", "400c"),
                new JadeAssetInfo("sc4_teeth_dirty4", "SPINE", "sc4_teeth_dirty4.skel", "600c", "400c"),
                new JadeAssetInfo("sc4_teeth_dirty5", "SPINE", "sc4_teeth_dirty5.skel", "600c", "400c"),

                new JadeAssetInfo("sc4_monster2", "SPINE", "sc4_monster2.skel", "600c", "400c"),
                new JadeAssetInfo("sc4_monster1", "SPINE", "sc4_monster1.skel", "600c", "400c"),
                new JadeAssetInfo("sc4_monster3", "SPINE", "sc4_monster3.skel", "600c", "400c"),
                new JadeAssetInfo("sc4_monster5", "SPINE", "sc4_monster5.skel", "600c", "400c"),
                new JadeAssetInfo("sc4_monster4", "SPINE", "sc4_monster4.skel", "600c", "400c")
        };
    }
}
