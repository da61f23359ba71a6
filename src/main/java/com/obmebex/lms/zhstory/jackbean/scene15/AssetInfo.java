/*
 * Lists the assets scene 15 loads: one background image and seven Spine skeletons, each with an
 * id, a kind, a file and two placement strings. TYPE is the scene's name string, which
 * JackbeanScene15Game returns as its game name.
 */
package com.obmebex.lms.zhstory.jackbean.scene15;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "jackbean.scene15";

    public AssetInfo() {
        // The ids here are the keys the world passes to getEntity. jack_a and jack_b point at the
        // same skeleton file.
        data = new JadeAssetInfo[]{
		
				 new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "t-150", "0"),
				
                new JadeAssetInfo("cloud_castle", "SPINE", "cloud_castle.skel","600c","400c"),
				
                new JadeAssetInfo("curtain", "SPINE", "curtain.skel","600c","400c"),
				
                new JadeAssetInfo("spider", "SPINE", "/jackbean/shared/spider.skel","600c","400c"),
				
                new JadeAssetInfo("desk_a", "SPINE", "desk_a.skel","600c","400c"),

                new JadeAssetInfo("mom", "SPINE", "/jackbean/shared/mom.skel","600c","400c"),
				
                new JadeAssetInfo("jack_a", "SPINE", "/jackbean/shared/s1_jack_a.skel","600c","400c"),
				
                new JadeAssetInfo("jack_b", "SPINE", "/jackbean/shared/s1_jack_a.skel","600c","400c"),

        };

    }
}
