/*
 * Declares the asset table for scene 23: background, desk and good-apple images, Spine skeletons
 * for the pot, witch, steam, smoke, apple and six bottles, and a shared wrong-answer sound.
 */
package com.obmebex.lms.zhstory.snowwhite.scene23;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * 资源配置类
 */
public class AssetInfo extends JadeAssetInfo {

    /**
     * Key that the scene 23 game returns as its name.
     */
    public static String TYPE = "snowwhite.scene23";

    public AssetInfo() {
        super();

        // bottle_d, bottle_e and bottle_f all use potion.skel and differ only in their position
        // values. The sound entry has only a key, a type and a path, with no position.
        this.data = new JadeAssetInfo[] {
                new JadeAssetInfo( "scene", "IMAGE", "scene.jpg", "600c", "400c" ),
                new JadeAssetInfo( "pot", "SPINE", "pot.skel", "600c", "400c" ),
                new JadeAssetInfo( "witch", "SPINE", "witch.skel", "600c", "400c" ),
                new JadeAssetInfo( "steam", "SPINE", "steam.skel", "600c", "400c" ),
                new JadeAssetInfo( "desk", "IMAGE", "static.txt/desk", "66c", "653c" ),
                new JadeAssetInfo( "smoke", "SPINE", "smoke.skel", "600c", "400c" ),
                
                new JadeAssetInfo( "bottle_a", "SPINE", "eye.skel", "600c", "400c" ),
                new JadeAssetInfo( "bottle_b", "SPINE", "teeth.skel", "600c", "400c" ),
                new JadeAssetInfo( "bottle_c", "SPINE", "spider.skel", "600c", "400c" ),
                new JadeAssetInfo( "bottle_d", "SPINE", "potion.skel", "552c", "109c" ),
                new JadeAssetInfo( "bottle_e", "SPINE", "potion.skel", "668c", "346c" ),
                new JadeAssetInfo( "bottle_f", "SPINE", "potion.skel", "1054c", "344c" ),
                
                new JadeAssetInfo( "apple", "SPINE", "apple.skel", "600c", "400c" ),
                new JadeAssetInfo( "good_apple", "IMAGE", "", "163c", "612c" ),
                new JadeAssetInfo( "sound_wrong", "SOUND", "/effect/wrong_s.mp3" )
        };
    }
}
