/*
 * Lists the assets of scene type "nezha.scene2": a background, three shared character skeletons,
 * and two prop images whose paths are empty strings. NezhaScene2World fetches the props by id from
 * propEntities.
 */
package com.obmebex.lms.zhstory.nezha.scene2;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

	public static String TYPE = "nezha.scene2";

	public AssetInfo () {
        // NezhaScene2World.findEntities casts the ids "nezha", "taiyi" and "dad" to entities. The
        // step "4" and "6" tasks look up the two prop ids, so all five ids must stay as they are.
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("scene", "IMAGE", "scene.jpg","t600c","400c"),
                new JadeAssetInfo("taiyi", "SPINE", "/nezha/shared/taiyi.skel", "244c", "743c"),
                new JadeAssetInfo("dad", "SPINE", "/nezha/shared/dad.skel", "1020c", "736c"),
                new JadeAssetInfo("nezha", "SPINE", "/nezha/shared/nezha.skel", "731c", "750c"),
                new JadeAssetInfo("prop_huntianling", "IMAGE", "", "400c","400c"),
                new JadeAssetInfo("prop_qiankunquan", "IMAGE", "", "400c","400c")
	    };
	}

}
