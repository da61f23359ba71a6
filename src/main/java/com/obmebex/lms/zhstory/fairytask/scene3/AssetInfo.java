/*
 * Lists the assets for scene 3. Each entry holds an id, a kind (IMAGE, SPINE or POSITION), a file
 * path and two coordinate strings that are passed through as written. Paths that start with
 * /fairytask/shared/ point to files shared with other scenes, while bare names are local files.
 */
package com.obmebex.lms.zhstory.fairytask.scene3;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

	/**
	 * Returned by the scene 3 game as its name, which links the game to this table.
	 */
	public static String TYPE = "fairytask.scene3";

	public AssetInfo() {
		// The world looks up these ids, for example sc3_curtain and glassball, when it builds its
		// entities.
		this.data = new JadeAssetInfo[] { new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),
				new JadeAssetInfo("sc3_outside", "SPINE", "sc3_outside.skel", "600c", "400c"),
				new JadeAssetInfo("sc3_moon_cloud", "SPINE", "sc3_moon_cloud.skel", "600c", "400c"),
				new JadeAssetInfo("sc3_window", "SPINE", "sc3_window.skel", "600c", "400c"),
				new JadeAssetInfo("sc3_curtain", "SPINE", "sc3_curtain.skel", "600c", "400c"),
				new JadeAssetInfo("sc3_door", "SPINE", "sc3_door.skel", "600c", "400c"),
				new JadeAssetInfo("sc3_cabinet", "SPINE", "sc3_cabinet.skel", "600c", "400c"),
				new JadeAssetInfo("sc3_bed", "SPINE", "sc3_bed.skel", "600c", "400c"),
				new JadeAssetInfo("sc3_migirl", "SPINE", "/fairytask/shared/sc3_migirl.skel", "600c", "400c"),
				new JadeAssetInfo("sc3_quilt", "SPINE", "sc3_quilt.skel", "600c", "400c"),
				new JadeAssetInfo("spirit2", "SPINE", "/fairytask/shared/spirit2.skel", "600c", "400c"),
				new JadeAssetInfo("glassball", "SPINE", "glass_ball.skel", "597.64c", "543.12c"),
				new JadeAssetInfo("offset_b", "POSITION", "", "!25", "0"),

		};

	}

}
