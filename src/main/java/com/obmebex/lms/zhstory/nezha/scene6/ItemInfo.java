/*
 * Defines scene 6's story as rows grouped by step key, in the same column layout as scene 5.
 * Unlike scene 5, it includes popup rows whose last field holds text. Step "1.3" opens a
 * popup.scratch on bg_hehua with "荷花". Step "2.1" opens a nezha.popup.assemble with "nezha", while
 * its voice line sits in a separate "2.1_voice" row.
 */
package com.obmebex.lms.zhstory.nezha.scene6;

import com.obmebex.gdx.jade.JadeItemInfo;

public class ItemInfo extends JadeItemInfo {
    
	public ItemInfo() {
		// Step "3" has three rows: nezha plays n_a9_1 and then names n_idle9, taiyi names t_idle1,
		// and an aside voice plays. NezhaScene6World also hides nezha at this step. Step "5" has
		// seven interaction rows under two repeated ids, three for taiyi and four for nezha, that
		// differ only in their voice key.
		data = new JadeItemInfo[] {
          new JadeItemInfo("start_animation_animation_bg_hehua", "start", "animation", "animation", "bg_hehua", "", "idle1", "", ""),
          new JadeItemInfo("start_animation_animation_taiyi", "start", "animation", "animation", "taiyi", "", "t_idle2", "", ""), 
          new JadeItemInfo("1_animation_animation_taiyi", "1", "animation", "animation", "taiyi", "t_a4", "t_idle2", "", ""),
			    new JadeItemInfo("1_animation_voice_taiyi", "1", "animation", "voice", "taiyi", "", "", "s6_a1_aside_1", ""),
          new JadeItemInfo("1.1_animation_voice_taiyi", "1.1", "animation", "voice", "taiyi", "", "", "s6_a1_aside_2", ""),
          new JadeItemInfo("1.2_animation_voice_taiyi", "1.2", "animation", "voice", "taiyi", "", "t_talk_2", "s6_a1_taiyi_1", ""),
          new JadeItemInfo("1.3_popup_popup.scratch_bg_hehua", "1.3", "popup", "popup.scratch", "bg_hehua", "", "", "s6_g1_aside_1", "荷花"),
          new JadeItemInfo("2_animation_animation_bg_hehua", "2", "animation", "animation", "bg_hehua", "idle2", "idle3", "", ""),
          new JadeItemInfo("2.1_popup_nezha.popup.assemble_bg_hehua", "2.1", "popup", "nezha.popup.assemble", "bg_hehua", "", "", "s6_g1_aside_2", "nezha"),
          new JadeItemInfo("2.1_voice_animation_voice_taiyi", "2.1_voice", "animation", "voice", "taiyi", "", "t_talk_2", "s6_g1_taiyi_1", ""),
          new JadeItemInfo("3_animation_animation_nezha", "3", "animation", "animation", "nezha", "n_a9_1", "n_idle9", "", ""),
		      new JadeItemInfo("3_animation_animation_taiyi", "3", "animation", "animation", "taiyi", "", "t_idle1", "", ""),
          new JadeItemInfo("3_animation_voice_nezha", "3", "animation", "voice", "nezha", "", "", "s6_g1_aside_3", ""),
          new JadeItemInfo("4_animation_animation_nezha", "4", "animation", "animation", "nezha", "n_a9_2", "n_idle9", "", ""),
          new JadeItemInfo("5_interaction_taiyi", "5", "interaction", "", "taiyi", "", "t_talk_1", "s6_taiyi_1", ""),
          new JadeItemInfo("5_interaction_taiyi", "5", "interaction", "", "taiyi", "", "t_talk_1", "s6_taiyi_2", ""),
          new JadeItemInfo("5_interaction_taiyi", "5", "interaction", "", "taiyi", "", "t_talk_1", "s6_taiyi_3", ""),
          new JadeItemInfo("5_interaction_nezha", "5", "interaction", "", "nezha", "", "n_talk_1", "s6_nezha_1", ""),
          new JadeItemInfo("5_interaction_nezha", "5", "interaction", "", "nezha", "", "n_talk_1", "s6_nezha_2", ""),
          new JadeItemInfo("5_interaction_nezha", "5", "interaction", "", "nezha", "", "n_talk_1", "s6_nezha_3", ""),
          new JadeItemInfo("5_interaction_nezha", "5", "interaction", "", "nezha", "", "n_talk_1", "s6_nezha_4", ""),
          
          
          };
	}
    
}
