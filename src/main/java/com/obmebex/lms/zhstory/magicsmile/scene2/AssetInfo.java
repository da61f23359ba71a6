/*
 * Declares the asset list for scene 2, filed under the type key that the scene's game also returns
 * as its name. Each entry names a Spine json file, and all of them share the same pair of position
 * strings.
 */
package com.obmebex.lms.zhstory.magicsmile.scene2;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * <p>
 * 资源配置文件
 */
public class AssetInfo extends JadeAssetInfo {
    // 本游戏的资源类型
    public static String TYPE = "magicsmile.scene2";
    // 本游戏的资源配置文件
    public AssetInfo(){
        // The first string of each entry is the key that the world looks up with getEntity2; for
        // example, "plant_a" fills the plant field and "rain_fx" fills rainFx.
        data = new JadeAssetInfo[]{
            new JadeAssetInfo("fg","SPINE","fg.json","600c","400c"),
            new JadeAssetInfo("inside_a","SPINE","inside_a.json","600c","400c"),
            new JadeAssetInfo("curtain","SPINE","curtain.json","600c","400c"),
            new JadeAssetInfo("girl","SPINE","girl.json","600c","400c"),
            new JadeAssetInfo("window","SPINE","window.json","600c","400c"),
            new JadeAssetInfo("plant_a","SPINE","plant_a.json","600c","400c"),
            new JadeAssetInfo("rain_fx","SPINE","rain_fx.json","600c","400c"),
            new JadeAssetInfo("mom","SPINE","mom.json","600c","400c"),
            new JadeAssetInfo("boy","SPINE","boy.json","600c","400c"),
            new JadeAssetInfo("heart","SPINE","heart.json","600c","400c"),
            new JadeAssetInfo("rain","SPINE","rain.json","600c","400c"),
        };
    }
}
