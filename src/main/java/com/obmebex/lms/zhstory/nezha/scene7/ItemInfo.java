/*
 * Declares the step script for scene 7 as rows of JadeItemInfo, each giving an id, a step key, a
 * kind (animation, popup or interaction), a subtype, a target character, two animation fields, a
 * field of clip keys and one extra parameter. Rows that share a step key belong together; the keys
 * run start, start_voice2, 1, 1.1, 2, 2.1, 3, 4 and then 5.
 */
package com.obmebex.lms.zhstory.nezha.scene7;

import com.obmebex.gdx.jade.JadeItemInfo;

public class ItemInfo extends JadeItemInfo {

    public ItemInfo() {
        // The two popup rows carry parameters spear and 火精灵, and the 2.1 row lists two
        // comma-separated clip keys. 火精灵 is the key NezhaScene7World uses to fetch the pot prop.
        // Step 5 holds three nezha and three taiyi interaction rows, each pairing a talk animation
        // with a numbered s7 clip.
        data = new JadeItemInfo[]{
                new JadeItemInfo("start_animation_animation_taiyi", "start", "animation", "animation", "taiyi", "", "t_idle1", "", ""),
                new JadeItemInfo("start_animation_animation_nezha", "start", "animation", "animation", "nezha", "", "n_idle10", "", ""),
                new JadeItemInfo("start_animation_voice_nezha", "start", "animation", "voice", "nezha", "", "", "s7_a1_aside_1", ""),

                new JadeItemInfo("start_voice2_animation_voice_taiyi", "start_voice2", "animation", "voice", "taiyi", "", "t_talk_2", "s7_a1_taiyi_1", ""),

                new JadeItemInfo("1_animation_animation_taiyi", "1", "animation", "animation", "taiyi", "t_a2", "t_idle1", "", ""),
                new JadeItemInfo("1_animation_voice_taiyi", "1", "animation", "voice", "taiyi", "", "t_talk_1", "s7_a1_taiyi_2", ""),

                new JadeItemInfo("1.1_popup_nezha.popup.assemble", "1.1", "popup", "nezha.popup.assemble", "", "", "", "s7_g1_aside_1", "spear"),

                new JadeItemInfo("2_animation_animation_nezha", "2", "animation", "animation", "nezha", "n_a10", "n_idle11", "", ""),
                new JadeItemInfo("2_animation_voice_nezha", "2", "animation", "voice", "nezha", "", "n_talk_1", "s7_g1_nezha_1", ""),

                new JadeItemInfo("2.1_popup_popup.pot_nezha", "2.1", "popup", "popup.pot", "nezha", "", "", "s7_g2_aside_1,s7_g2_aside_2", "火精灵"),

                new JadeItemInfo("3_animation_animation_nezha", "3", "animation", "animation", "nezha", "n_a11", "n_idle12", "", ""),
                new JadeItemInfo("3_animation_voice_nezha", "3", "animation", "voice", "nezha", "", "n_talk_1", "s7_g2_nezha_1", ""),
                new JadeItemInfo("4_animation_voice_nezha", "4", "animation", "voice", "nezha", "", "", "s7_g2_aside_3", ""),

                new JadeItemInfo("5_interaction_nezha", "5", "interaction", "", "nezha", "", "n_talk_1", "s7_nezha_1", ""),
                new JadeItemInfo("5_interaction_nezha", "5", "interaction", "", "nezha", "", "n_talk_2", "s7_nezha_2", ""),
                new JadeItemInfo("5_interaction_nezha", "5", "interaction", "", "nezha", "", "n_talk_3", "s7_nezha_3", ""),
                new JadeItemInfo("5_interaction_taiyi", "5", "interaction", "", "taiyi", "", "t_talk_1", "s7_taiyi_1", ""),
                new JadeItemInfo("5_interaction_taiyi", "5", "interaction", "", "taiyi", "", "t_talk_2", "s7_taiyi_2", ""),
                new JadeItemInfo("5_interaction_taiyi", "5", "interaction", "", "taiyi", "", "t_talk_3", "s7_taiyi_3", ""),

        };

    }

}
