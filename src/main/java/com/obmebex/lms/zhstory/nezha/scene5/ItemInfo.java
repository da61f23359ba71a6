/*
 * Defines scene 5's story as rows grouped by step key. The step keys are "start", "1" to "9", and
 * sub-steps such as "1.1" or "3_voice4". Each row names an entity by its AssetInfo key (nezha, dad
 * or dragon_king) and carries animation names, a voice key and a final text field, which is empty
 * in every row here. NezhaScene5World attaches extra behaviour to step "7" by that key.
 */
package com.obmebex.lms.zhstory.nezha.scene5;

import com.obmebex.gdx.jade.JadeItemInfo;

public class ItemInfo extends JadeItemInfo {

	public ItemInfo() {
		// Each id joins step, category, subtype and entity with underscores; for example step "1",
		// category "animation", subtype "animation" and entity "dragon_king" give
		// "1_animation_animation_dragon_king". One step may hold several rows: step "1" has a
		// voice row for aside_1 and an animation row that plays d_a1 and names d_idle2 next. The
		// step "9" interaction rows have an empty subtype and repeat two ids,
		// "9_interaction_dragon_king" and "9_interaction_dad", three times each. Repeated rows
		// differ only in their voice key, king_1 to king_3 and lijing_1 to lijing_3, so the id
		// alone does not pick out a row.
		data = new JadeItemInfo[] {
				new JadeItemInfo("start_animation_animation_nezha", "start", "animation", "animation", "nezha", "", "n_idle7", "", ""), 
				new JadeItemInfo("start_animation_animation_dad", "start", "animation", "animation", "dad", "", "d_idle4", "", ""), 
				new JadeItemInfo("start_animation_animation_dragon_king", "start", "animation", "animation", "dragon_king", "", "d_idle2", "", ""), 
        new JadeItemInfo("1_animation_voice_dragon_king", "1", "animation", "voice", "dragon_king", "", "", "s5_a1_aside_1", ""), 
        new JadeItemInfo("1_animation_animation_dragon_king", "1", "animation", "animation", "dragon_king", "d_a1", "d_idle2", "", ""), 

        new JadeItemInfo("1.1_animation_voice_dragon_king", "1.1", "animation", "voice", "dragon_king", "", "", "s5_a1_aside_2", ""), 
        new JadeItemInfo("1.2_animation_voice_dragon_king", "1.2", "animation", "voice", "dragon_king", "", "", "s5_a1_aside_3", ""), 
        new JadeItemInfo("2_animation_animation_dragon_king", "2", "animation", "animation", "dragon_king", "d_a2", "d_idle2", "", ""), 
        new JadeItemInfo("2_animation_voice_dragon_king", "2", "animation", "voice", "dragon_king", "", "d_talk", "s5_a1_king_1", ""), 
        new JadeItemInfo("3_animation_animation_dragon_king", "3", "animation", "animation", "dragon_king", "d_a3", "d_idle2", "", ""), 
        new JadeItemInfo("3_animation_voice_dragon_king", "3", "animation", "voice", "dragon_king", "", "d_talk", "s5_a1_king_2", ""), 
        new JadeItemInfo("3_voice2_animation_voice_dad", "3_voice2", "animation", "voice", "dad", "", "", "s5_a1_aside_4", ""), 
        new JadeItemInfo("3_voice3_animation_voice_dad", "3_voice3", "animation", "voice", "dad", "", "", "s5_a1_aside_5", ""), 
        new JadeItemInfo("3_voice4_animation_voice_nezha", "3_voice4", "animation", "voice", "nezha", "", "n_talk_2", "s5_a1_nezha_1", ""), 
        new JadeItemInfo("3_voice5_animation_voice_nezha", "3_voice5", "animation", "voice", "nezha", "", "n_talk_2", "s5_a1_nezha_2", ""), 
        new JadeItemInfo("3_voice6_animation_voice_dragon_king", "3_voice6", "animation", "voice", "dragon_king", "", "d_talk", "s5_a1_king_3", ""), 
        new JadeItemInfo("4_animation_animation_nezha", "4", "animation", "animation", "nezha", "n_a8", "n_idle8", "", ""), 
        new JadeItemInfo("4_animation_voice_nezha", "4", "animation", "voice", "nezha", "", "", "s5_a1_aside_6", ""), 
        new JadeItemInfo("5_animation_animation_dad", "5", "animation", "animation", "dad", "d_a7", "d_idle5", "", ""), 
        new JadeItemInfo("6_animation_animation_dragon_king", "6", "animation", "animation", "dragon_king", "d_a4_1", "d_idle2", "", ""), 
        new JadeItemInfo("7_animation_animation_dragon_king", "7", "animation", "animation", "dragon_king", "d_a4_2", "d_idle2", "", ""), 
        new JadeItemInfo("8_animation_animation_dragon_king", "8", "animation", "animation", "dragon_king", "d_a4_3", "d_idle2", "", ""), 
        new JadeItemInfo("8_animation_voice_dragon_king", "8", "animation", "voice", "dragon_king", "", "", "s5_a1_aside_7", ""), 
        new JadeItemInfo("9_interaction_dragon_king", "9", "interaction", "", "dragon_king", "", "d_talk", "s5_king_1", ""),
        new JadeItemInfo("9_interaction_dragon_king", "9", "interaction", "", "dragon_king", "", "d_talk", "s5_king_2", ""),
        new JadeItemInfo("9_interaction_dragon_king", "9", "interaction", "", "dragon_king", "", "d_talk", "s5_king_3", ""),
        new JadeItemInfo("9_interaction_dad", "9", "interaction", "", "dad", "", "d_talk_2", "s5_lijing_1", ""),
        new JadeItemInfo("9_interaction_dad", "9", "interaction", "", "dad", "", "d_talk_2", "s5_lijing_2", ""),
        new JadeItemInfo("9_interaction_dad", "9", "interaction", "", "dad", "", "d_talk_2", "s5_lijing_3", ""),

		};
	}

}
