/*
 * Scripts the scene as item rows, each holding nine strings: an id, a step name, a kind
 * ("animation", "popup" or "interaction"), a subtype, a target entity, two animation fields, voice
 * clip names and a label. Steps run start, start_voice2, start_voice3, 1, 1.1 to 1.8, 2 with its
 * voice steps, 3, 3_voice2, 4 with its voice steps, and 5. Several rows can share one step:
 * "start" has four, "1.3" three and "4" three. NezhaScene3aWorld adds code actions to steps
 * "start", "2" and "4".
 */
package com.obmebex.lms.zhstory.nezha.scene3a;

import com.obmebex.gdx.jade.JadeItemInfo;

public class ItemInfo extends JadeItemInfo {


	public ItemInfo() {
		// Each id joins step, kind, subtype and target with underscores. For example, "1.3",
		// "animation", "voice" and "boy" give "1.3_animation_voice_boy". An empty subtype gives
		// "5_interaction_nezha", which all three step "5" rows share; they differ only in talk
		// animation and clip. Each clip named with "aside" has an empty seventh field, and every
		// other voice or interaction row names a talk animation there. The sixth field is set on
		// only five rows (n_a5, y_a1, y_a2, y_a3, n_a6_2). The clip field can hold a
		// comma-separated list, and only the popup row has a label.
		data = new JadeItemInfo[] {
				new JadeItemInfo("start_animation_animation_sea", "start", "animation", "animation", "sea", "", "bg1", "", ""),
				new JadeItemInfo("start_animation_animation_boy", "start", "animation", "animation", "boy", "", "b_idle1", "", ""),
				new JadeItemInfo("start_animation_animation_girl", "start", "animation", "animation", "girl", "", "g_idle1", "", ""),
				new JadeItemInfo("start_animation_voice_boy", "start", "animation", "voice", "boy", "", "", "s3_a1_aside_1", ""),
				new JadeItemInfo("start_voice2_animation_voice_boy", "start_voice2", "animation", "voice", "boy", "", "", "s3_a1_aside_2", ""),
				new JadeItemInfo("start_voice3_animation_voice_boy", "start_voice3", "animation", "voice", "boy", "", "", "s3_a1_aside_3", ""),
				new JadeItemInfo("1_animation_animation_nezha", "1", "animation", "animation", "nezha", "n_a5", "n_idle5", "", ""),
				new JadeItemInfo("1_animation_voice_nezha", "1", "animation", "voice", "nezha", "", "n_talk_2", "s3_a1_nezha_1", ""),
				new JadeItemInfo("1.1_popup_popup.machine_sea", "1.1", "popup", "popup.machine", "sea", "", "", "s3_g1_aside_1,s3_g1_aside_2", "救生圈"),
				new JadeItemInfo("1.2_animation_voice_nezha", "1.2", "animation", "voice", "nezha", "", "n_talk_2", "s3_a2_nezha_1", ""),
				new JadeItemInfo("1.3_animation_animation_boy", "1.3", "animation", "animation", "boy", "", "b_a1", "", ""),
				new JadeItemInfo("1.3_animation_animation_girl", "1.3", "animation", "animation", "girl", "", "g_idle1", "", ""),
				new JadeItemInfo("1.3_animation_voice_boy", "1.3", "animation", "voice", "boy", "", "b_talk", "s3_a2_boy_1", ""),
				new JadeItemInfo("1.4_animation_voice_boy", "1.4", "animation", "voice", "boy", "", "b_talk", "s3_a2_boy_2", ""),
				new JadeItemInfo("1.5_animation_voice_boy", "1.5", "animation", "voice", "boy", "", "b_talk", "s3_a2_boy_3", ""),
				new JadeItemInfo("1.6_animation_animation_boy", "1.6", "animation", "animation", "boy", "", "b_idle1", "", ""),
				new JadeItemInfo("1.6_animation_voice_girl", "1.6", "animation", "voice", "girl", "", "g_talk", "s3_a2_girl_1", ""),
				new JadeItemInfo("1.7_animation_voice_nezha", "1.7", "animation", "voice", "nezha", "", "n_talk_2", "s3_a2_nezha_2", ""),
				new JadeItemInfo("1.8_animation_voice_nezha", "1.8", "animation", "voice", "nezha", "", "n_talk_2", "s3_a2_nezha_3", ""),
				new JadeItemInfo("2_animation_animation_yecha", "2", "animation", "animation", "yecha", "y_a1", "y_idle1", "", ""),
				new JadeItemInfo("2_animation_voice_yecha", "2", "animation", "voice", "yecha", "", "", "s3_a3_aside_1", ""),
				new JadeItemInfo("2_voice2_animation_voice_yecha", "2_voice2", "animation", "voice", "yecha", "", "y_talk", "s3_a3_yecha_1", ""),
				new JadeItemInfo("2_voice3_animation_voice_nezha", "2_voice3", "animation", "voice", "nezha", "", "n_talk_2", "s3_a3_nezha_1", ""),
				new JadeItemInfo("3_animation_animation_yecha", "3", "animation", "animation", "yecha", "y_a2", "y_idle1", "", ""),
				new JadeItemInfo("3_animation_voice_yecha", "3", "animation", "voice", "yecha", "", "y_talk", "s3_a3_yecha_2", ""),
				new JadeItemInfo("3_voice2_animation_voice_nezha", "3_voice2", "animation", "voice", "nezha", "", "", "s3_a3_aside_2", ""),
				new JadeItemInfo("4_animation_animation_yecha", "4", "animation", "animation", "yecha", "y_a3", "y_idle2", "", ""),
				new JadeItemInfo("4_animation_animation_nezha", "4", "animation", "animation", "nezha", "n_a6_2", "n_idle5", "", ""),
				new JadeItemInfo("4_animation_voice_nezha", "4", "animation", "voice", "nezha", "", "", "s3_a3_aside_3", ""),

				new JadeItemInfo("4_voice3_animation_voice_nezha", "4_voice3", "animation", "voice", "nezha", "", "", "s3_a3_aside_4", ""),
				new JadeItemInfo("4_voice4_animation_voice_nezha", "4_voice4", "animation", "voice", "nezha", "", "n_talk_2", "s3_a3_nezha_2", ""),
				new JadeItemInfo("4_voice5_animation_voice_nezha", "4_voice5", "animation", "voice", "nezha", "", "n_talk_2", "s3_a3_nezha_3", ""),

				new JadeItemInfo("5_interaction_nezha", "5", "interaction", "", "nezha", "", "n_talk_1", "s3_nezha_1", ""),
				new JadeItemInfo("5_interaction_nezha", "5", "interaction", "", "nezha", "", "n_talk_2", "s3_nezha_2", ""),
				new JadeItemInfo("5_interaction_nezha", "5", "interaction", "", "nezha", "", "n_talk_2", "s3_nezha_3", "")
		};
	}
}
