/*
 * Lists the three assets of scene type "nezha.scene11": a background image placed at "0","0", the
 * finishwords image that NezhaScene11World animates, and the shared nezha skeleton.
 */
package com.obmebex.lms.zhstory.nezha.scene11;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

	public static String TYPE = "nezha.scene11";

	public AssetInfo () {
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("bg", "IMAGE", "bg.png","0","0"),
                new JadeAssetInfo("finishwords", "IMAGE", "finishwords.png","600c","150c"),
                new JadeAssetInfo("nezha", "SPINE", "/nezha/shared/nezha.skel", "600c", "400c"),

	    };
	}

}
