/*
 * Declares the asset list for the popup.start.game6 round: a scene image plus Spine skeletons for
 * the foreground, the board and four cards, each given a name, a type, a file and two position
 * strings. The world looks up entities such as board by these names.
 */
package com.obmebex.lms.zhstory.popup.start.game6;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
	public static String TYPE = "popup.start.game6";

	public AssetInfo() {

		data = new JadeAssetInfo[]{
				//<editor-fold desc="默认可编辑区域">
				new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),
				new JadeAssetInfo("fg", "SPINE", "fg.skel", "600c", "400c"),
				new JadeAssetInfo("board", "SPINE", "board.skel", "600c", "400c"),
				new JadeAssetInfo("card_a", "SPINE", "s_card_a1.skel", "-272.64", "-292.26"),
				new JadeAssetInfo("card_b", "SPINE", "s_card_b1.skel", "-87.4", "-289.46"),
				new JadeAssetInfo("card_c", "SPINE", "s_card_c1.skel", "95.04", "-288.76"),
				new JadeAssetInfo("card_d", "SPINE", "s_card_d1.skel", "279.63", "-290.86"),
				//</editor-fold>

		};
	}}
