/*
 * Declares the asset table for scene 22: one background image and five Spine skeletons, each given
 * a key, a type, a path and two position values that the world looks up by key.
 */
package com.obmebex.lms.zhstory.snowwhite.scene22;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * 资源配置类
 */
public class AssetInfo extends JadeAssetInfo {

    /**
     * Key that the scene 22 game returns as its name.
     */
    public static String TYPE = "snowwhite.scene22";

    public AssetInfo() {
        super();

        this.data = new JadeAssetInfo[] {
                new JadeAssetInfo( "scene", "IMAGE", "scene.jpg", "600c", "400c" ),
                new JadeAssetInfo( "snow", "SPINE", "/snowwhite/shared/snow.skel", "600c", "400c" ),
                new JadeAssetInfo( "deer", "SPINE", "deer.skel", "600c", "500c" ),
                new JadeAssetInfo( "rabbit1", "SPINE", "rabbit1.skel", "1000c", "650c" ),
                new JadeAssetInfo( "rabbit2", "SPINE", "rabbit2.skel", "0c", "600c" ),
                new JadeAssetInfo( "squirrel", "SPINE", "squirrel.skel", "500c", "680c" ),
        };
    }
}
