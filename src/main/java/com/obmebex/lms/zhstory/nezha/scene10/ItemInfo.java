/*
 * Scripts scene 10 as rows of strings. Each row gives an id, a step key, a kind, a subtype, the id
 * of an entity from AssetInfo, an empty field, a name such as "d_talk_1" and a clip name such as
 * "s10_lijing_1". The step keys used are "start", "2", "3", "4" and "5".
 */
package com.obmebex.lms.zhstory.nezha.scene10;

import com.obmebex.gdx.jade.JadeItemInfo;

public class ItemInfo extends JadeItemInfo {

	public ItemInfo() {
		// The "start" rows pair four "animation" entries, one per character, with one "voice"
		// entry. Steps "2" to "4" each hold a single voice row. Step "5" holds only "interaction"
		// rows: three per character, twelve in all. Within each character the id, the talk name
		// and the kind repeat, and only the clip suffix changes (_1, _2, _3). A lookup keyed by id
		// alone would therefore match three rows per character.
		data = new JadeItemInfo[] {
        new JadeItemInfo("start_animation_animation_nezha", "start", "animation", "animation", "nezha", "", "n_a15", "", ""),
        new JadeItemInfo("start_animation_animation_dad", "start", "animation", "animation", "dad", "", "d_idle6", "", ""),
        new JadeItemInfo("start_animation_animation_boy", "start", "animation", "animation", "boy", "", "b_a2_2", "", ""),
        new JadeItemInfo("start_animation_animation_girl", "start", "animation", "animation", "girl", "", "g_idle2", "", ""),

		new JadeItemInfo("start_animation_voice_nezha", "start", "animation", "voice", "nezha", "", "", "s10_a1_aside_1", ""),
		new JadeItemInfo("2_animation_voice_dad", "2", "animation", "voice", "dad", "", "d_talk_1", "s10_a1_lijing_1", ""),
		new JadeItemInfo("3_animation_voice_dad", "3", "animation", "voice", "dad", "", "d_talk_1", "s10_a1_lijing_2", ""),
		new JadeItemInfo("4_animation_voice_nezha", "4", "animation", "voice", "nezha", "", "", "s10_a1_aside_2", ""),

		// 交互
        new JadeItemInfo("5_interaction_nezha","5","interaction","","nezha","","n_talk_1","s10_nezha_1",""),
        new JadeItemInfo("5_interaction_nezha","5","interaction","","nezha","","n_talk_1","s10_nezha_2",""),
        new JadeItemInfo("5_interaction_nezha","5","interaction","","nezha","","n_talk_1","s10_nezha_3",""),

        new JadeItemInfo("5_interaction_dad","5","interaction","","dad","","d_talk_1","s10_lijing_1",""),
        new JadeItemInfo("5_interaction_dad","5","interaction","","dad","","d_talk_1","s10_lijing_2",""),
        new JadeItemInfo("5_interaction_dad","5","interaction","","dad","","d_talk_1","s10_lijing_3",""),

        new JadeItemInfo("5_interaction_boy","5","interaction","","boy","","b_talk_2","s10_boy_1",""),
        new JadeItemInfo("5_interaction_boy","5","interaction","","boy","","b_talk_2","s10_boy_2",""),
        new JadeItemInfo("5_interaction_boy","5","interaction","","boy","","b_talk_2","s10_boy_3",""),

        new JadeItemInfo("5_interaction_girl","5","interaction","","girl","","g_talk_2","s10_girl_1",""),
        new JadeItemInfo("5_interaction_girl","5","interaction","","girl","","g_talk_2","s10_girl_2",""),
        new JadeItemInfo("5_interaction_girl","5","interaction","","girl","","g_talk_2","s10_girl_3","")
    };
	}

}
