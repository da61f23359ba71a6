/*
 * Lists the scene's story items as rows of nine strings, each tied to a step key: "start", "1" to
 * "11", or a sub-key such as "4.1", "7.2" or "9_voice2". A row's third field is its kind
 * (animation, popup or interaction), and the fifth names the AssetInfo entity it drives. The sixth
 * and seventh fields hold Spine animation names and the eighth a voice key. NezhaScene9World adds
 * its own actions for some of these keys, so the step "3" rows set the s_run_2 and d_run_2
 * animations while the world slides the shrimp and dragon king in.
 */
package com.obmebex.lms.zhstory.nezha.scene9;

import com.obmebex.gdx.jade.JadeItemInfo;

/**
 * Holds the scene's rows in the data array inherited from JadeItemInfo.
 */
public class ItemInfo extends JadeItemInfo {

    /**
     * Row ids need not be unique. The four step "8" voice rows use two ids twice each, and the six
     * step "11" interaction rows share two ids, differing only in their voice key. Keys "3", "7"
     * and "8" also have world actions, and the world's "10.1" action has no row here.
     */
    public ItemInfo() {
        // Only the step "10" popup row fills the ninth field ("palace"), and its fourth field
        // names a popup type instead of animation or voice. Interaction rows leave the fourth
        // field empty. Voice rows either leave the animation fields empty or pair the clip with a
        // talk animation such as n_talk_2 or d_talk. Step "7" plays the dragon king's d_a5
        // animations while the world slows them to a 0.133 time scale.
        data = new JadeItemInfo[]{
                new JadeItemInfo("start_animation_animation_nezha", "start", "animation", "animation", "nezha", "", "n_idle11", "", ""),
                new JadeItemInfo("start_animation_animation_longgong", "start", "animation", "animation", "longgong", "", "idle2", "", ""),

                //第1个

                new JadeItemInfo("1_animation_animation_longgong", "1", "animation", "animation", "longgong", "idle1", "", "", ""),
                new JadeItemInfo("1_animation_animation_nezha", "1", "animation", "animation", "nezha", "n_a13", "n_idle13", "", ""),
                new JadeItemInfo("1_animation_voice_nezha", "1", "animation", "voice", "nezha", "", "", "s9_a1_aside_1", ""),

                //第2个

                new JadeItemInfo("2_animation_animation_longgong", "2", "animation", "animation", "longgong", "idle3", "", "", ""),
                new JadeItemInfo("2_animation_voice_longgong", "2", "animation", "voice", "longgong", "", "", "s9_a1_aside_2", ""),

                //第3个

                new JadeItemInfo("3_animation_animation_shrimp", "3", "animation", "animation", "shrimp", "", "s_run_2", "", ""),
                new JadeItemInfo("3_animation_animation_dragon_king", "3", "animation", "animation", "dragon_king", "", "d_run_2", "", ""),

                //第4个

                new JadeItemInfo("4_animation_animation_shrimp", "4", "animation", "animation", "shrimp", "s_a1", "s_idle1", "", ""),
                new JadeItemInfo("4_animation_animation_dragon_king", "4", "animation", "animation", "dragon_king", "", "d_idle3", "", ""),
                new JadeItemInfo("4.1_animation_voice_dragon_king", "4.1", "animation", "voice", "dragon_king", "", "d_talk", "s9_a1_king_1", ""),

                //第5个

                new JadeItemInfo("5_animation_animation_shrimp", "5", "animation", "animation", "shrimp", "", "s_idle2", "", ""),
                new JadeItemInfo("5_animation_animation_nezha", "5", "animation", "animation", "nezha", "n_a14_1", "", "", ""),

                //6

                new JadeItemInfo("6_animation_animation_nezha", "6", "animation", "animation", "nezha", "n_a14_2", "", "", ""),

                //7

                new JadeItemInfo("7_animation_animation_dragon_king", "7", "animation", "animation", "dragon_king", "d_a5_1", "d_a5_2", "", ""),
                new JadeItemInfo("7_animation_animation_nezha", "7", "animation", "animation", "nezha", "n_a14_3", "n_idle14", "", ""),
                new JadeItemInfo("7_animation_voice_nezha", "7", "animation", "voice", "nezha", "", "", "s9_a1_aside_3", ""),
                new JadeItemInfo("7.1_animation_voice_nezha", "7.1", "animation", "voice", "nezha", "", "", "s9_a1_aside_4", ""),
                new JadeItemInfo("7.2_animation_voice_nezha", "7.2", "animation", "voice", "nezha", "", "n_talk_2", "s9_a1_nezha_1", ""),

                //8

                new JadeItemInfo("8_animation_animation_dragon_king", "8", "animation", "animation", "dragon_king", "", "d_a5_3", "", ""),

                new JadeItemInfo("8_animation_voice_dragon_king", "8", "animation", "voice", "dragon_king", "", "", "s9_a1_aside_5", ""),
                new JadeItemInfo("8_animation_voice_nezha", "8", "animation", "voice", "nezha", "", "n_talk_2", "s9_a1_nezha_2", ""),
                new JadeItemInfo("8_animation_voice_nezha", "8", "animation", "voice", "nezha", "", "n_talk_2", "s9_a1_nezha_3", ""),
                new JadeItemInfo("8_animation_voice_dragon_king", "8", "animation", "voice", "dragon_king", "", "d_talk", "s9_a1_king_2", ""),

                //9

                new JadeItemInfo("9_animation_animation_dragon_king", "9", "animation", "animation", "dragon_king", "d_a5_4", "d_idle3", "", ""),
                new JadeItemInfo("9_animation_animation_nezha", "9", "animation", "animation", "nezha", "", "n_idle12", "", ""),
                new JadeItemInfo("9_animation_animation_shrimp", "9", "animation", "animation", "shrimp", "", "s_idle1", "", ""),
                new JadeItemInfo("9_animation_voice_nezha", "9", "animation", "voice", "nezha", "", "", "s9_a1_aside_6", ""),
                new JadeItemInfo("9_voice2_animation_voice_nezha", "9_voice2", "animation", "voice", "nezha", "", "", "s9_a1_aside_7", ""),

                //10

                new JadeItemInfo("10_popup_nezha.popup.assemble", "10", "popup", "nezha.popup.assemble", "", "", "", "s9_g1_aside_1", "palace"),

                //11

                new JadeItemInfo("11_interaction_nezha", "11", "interaction", "", "nezha", "", "n_talk_1", "s9_nezha_1", ""),
                new JadeItemInfo("11_interaction_nezha", "11", "interaction", "", "nezha", "", "n_talk_1", "s9_nezha_2", ""),
                new JadeItemInfo("11_interaction_nezha", "11", "interaction", "", "nezha", "", "n_talk_1", "s9_nezha_3", ""),
                new JadeItemInfo("11_interaction_dragon_king", "11", "interaction", "", "dragon_king", "", "d_talk", "s9_king_1", ""),
                new JadeItemInfo("11_interaction_dragon_king", "11", "interaction", "", "dragon_king", "", "d_talk", "s9_king_2", ""),
                new JadeItemInfo("11_interaction_dragon_king", "11", "interaction", "", "dragon_king", "", "d_talk", "s9_king_3", ""),
        };
    }
}
