/*
 * Lists the Spine skeletons that scene 11 loads under the type "christmas.scene11". The list
 * covers the foreground, window and snow, sofa, family figures, Santa, desk and the two chicken
 * animations. All entries use the same two "600c" and "400c" placement strings.
 */
package com.obmebex.lms.zhstory.christmas.scene11;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * 游戏资源
 */
public class AssetInfo extends JadeAssetInfo {

    /**
     * The game class returns this same string as its game name, which ties this asset list to the
     * scene.
     */
    public static String TYPE = "christmas.scene11";

    public AssetInfo() {
    	data = new JadeAssetInfo[] {
    			new JadeAssetInfo("s11_fg", "SPINE", "s11_fg.json", "600c", "400c"),
    			new JadeAssetInfo("window_snow", "SPINE", "window_snow.json", "600c", "400c"),
    			new JadeAssetInfo("s2_window", "SPINE", "s2_window.json", "600c", "400c"),
    			new JadeAssetInfo("s11_sofa", "SPINE", "s11_sofa.json", "600c", "400c"),
    			new JadeAssetInfo("s2_qiqi", "SPINE", "s2_qiqi.json", "600c", "400c"),
    			new JadeAssetInfo("s2_dad", "SPINE", "s2_dad.json", "600c", "400c"),
    			new JadeAssetInfo("s2_mom", "SPINE", "s2_mom.json", "600c", "400c"),
    			new JadeAssetInfo("s11_santaclaus", "SPINE", "s11_santaclaus.json", "600c", "400c"),
    			new JadeAssetInfo("s11_desk", "SPINE", "s11_desk.json", "600c", "400c"),
    			new JadeAssetInfo("s11_fork_chicken", "SPINE", "s11_fork_chicken.json", "600c", "400c"),
    			new JadeAssetInfo("s11_roast_chicken", "SPINE", "s11_roast_chicken.json", "600c", "400c"),
    	};
    }
}
