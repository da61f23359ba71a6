/*
 * Holds the step table for scene 4. Each entry ties a step id (such as start, 1, 1.1 or 2_voice2)
 * to a category (animation, popup or interaction), a kind (animation, voice, async_voice, other or
 * a popup type), an entity name from AssetInfo, and then animation names and a voice key. Entries
 * that share a step id are listed together. NezhaScene4World attaches extra code to steps 1.1, 4,
 * 5, 7, 9 and 13 through these same ids. The first field joins the non-empty step, category, kind
 * and entity with underscores, so step 7's row, which has no entity, becomes 7_animation_other.
 */
package com.obmebex.lms.zhstory.nezha.scene4;

import com.obmebex.gdx.jade.JadeItemInfo;

/**
 * Adds nothing to JadeItemInfo but the contents of its data array, which the constructor fills.
 */
public class ItemInfo extends JadeItemInfo {

    public ItemInfo() {
        // The sixth and seventh fields name animations, s_ ones for the stz entities and n_ ones
        // for nezha; for example, step 2 gives 1stz s_a1 and s_idle1. Voice rows put a talk
        // animation in the seventh field and the voice key in the eighth. Step 7 carries only the
        // "other" row; its work is the cross-fade that the world registers for 7. Step 15 has
        // three interaction rows with the same id that differ only in talk animation and voice
        // key, s4_nezha_1 to s4_nezha_3. The ninth field is empty in every row.
        data = new JadeItemInfo[]{
            new JadeItemInfo("start_animation_animation_1stz", "start", "animation", "animation", "1stz", "", "s_idle1", "", ""),
            new JadeItemInfo("start_animation_animation_nezha", "start", "animation", "animation", "nezha", "", "n_idle5", "", ""),
            new JadeItemInfo("1_animation_voice_nezha", "1", "animation", "voice", "nezha", "", "", "s4_a1_aside_1", ""),
            new JadeItemInfo("1_animation_animation_1stz", "1", "animation", "animation", "1stz", "s_run", "s_idle1", "", ""),
            new JadeItemInfo("1.1_animation_voice_nezha", "1.1", "animation", "voice", "nezha", "", "", "s4_a1_aside_2", ""),
            new JadeItemInfo("2_animation_animation_1stz", "2", "animation", "animation", "1stz", "s_a1", "s_idle1", "", ""),
            new JadeItemInfo("2_animation_voice_1stz", "2", "animation", "voice", "1stz", "", "s_talk", "s4_a1_prince_1", ""),
            new JadeItemInfo("2_voice2_animation_voice_nezha", "2_voice2", "animation", "voice", "nezha", "", "n_talk_2", "s4_a1_nezha_1", ""),
            new JadeItemInfo("3_animation_animation_1stz", "3", "animation", "animation", "1stz", "s_a2", "s_idle1", "", ""),
            new JadeItemInfo("3_animation_voice_1stz", "3", "animation", "voice", "1stz", "", "s_talk", "s4_a1_prince_2", ""),
            new JadeItemInfo("4_animation_animation_1stz", "4", "animation", "animation", "1stz", "s_a3", "", "", ""),
            new JadeItemInfo("4_animation_animation_nezha", "4", "animation", "animation", "nezha", "n_a7_2", "", "", ""),
            new JadeItemInfo("4_animation_async_voice_nezha", "4", "animation", "async_voice", "nezha", "", "", "s4_a1_aside_3", ""),
            new JadeItemInfo("5_animation_animation_1stz", "5", "animation", "animation", "1stz", "s_a4", "", "", ""),
            new JadeItemInfo("5_animation_animation_nezha", "5", "animation", "animation", "nezha", "n_a7_1", "", "", ""),
            new JadeItemInfo("5.1_animation_animation_1stz", "5.1", "animation", "animation", "1stz", "s_a3", "", "", ""),
            new JadeItemInfo("5.1_animation_animation_nezha", "5.1", "animation", "animation", "nezha", "n_a7_2", "", "", ""),
            new JadeItemInfo("5.2_animation_animation_1stz", "5.2", "animation", "animation", "1stz", "s_a4", "", "", ""),
            new JadeItemInfo("5.2_animation_animation_nezha", "5.2", "animation", "animation", "nezha", "n_a7_1", "n_idle5", "", ""),
            new JadeItemInfo("6_animation_animation_1stz", "6", "animation", "animation", "1stz", "s_a5", "", "", ""),
            new JadeItemInfo("6_animation_voice_2stz", "6", "animation", "voice", "2stz", "", "", "s4_a1_aside_4", ""),
            new JadeItemInfo("7_animation_other", "7", "animation", "other", "", "", "", "", ""),
            new JadeItemInfo("8_animation_animation_2stz", "8", "animation", "animation", "2stz", "", "s_idle1", "", ""),           
            new JadeItemInfo("9_animation_animation_2stz", "9", "animation", "animation", "2stz", "s_a1", "", "", ""),
            new JadeItemInfo("10_animation_animation_2stz", "10", "animation", "animation", "2stz", "s_dead", "", "", ""),
            new JadeItemInfo("10_animation_voice_nezha", "10", "animation", "voice", "nezha", "", "n_talk_2", "s4_a1_nezha_2", ""),
            new JadeItemInfo("11_animation_animation_nezha", "11", "animation", "animation", "nezha", "n_a7_4", "n_idle15", "", ""),
            new JadeItemInfo("11_animation_voice_nezha", "11", "animation", "voice", "nezha", "", "n_talk_1", "s4_a1_nezha_3", ""),
            new JadeItemInfo("12_popup_nezha.popup.diy_nezha", "12", "popup", "nezha.popup.diy", "nezha", "", "", "s4_g1_aside_1", ""),
            new JadeItemInfo("13_animation_voice_nezha", "13", "animation", "voice", "nezha", "", "n_talk_1", "s4_g1_nezha_1", ""),
            new JadeItemInfo("14_animation_voice_nezha", "14", "animation", "voice", "nezha", "", "", "s4_g1_aside_2", ""),
            new JadeItemInfo("15_interaction_nezha", "15", "interaction", "", "nezha", "", "n_talk_1", "s4_nezha_1", ""),
            new JadeItemInfo("15_interaction_nezha", "15", "interaction", "", "nezha", "", "n_talk_2", "s4_nezha_2", ""),
            new JadeItemInfo("15_interaction_nezha", "15", "interaction", "", "nezha", "", "n_talk_1", "s4_nezha_3", "")
        };
    }

}
