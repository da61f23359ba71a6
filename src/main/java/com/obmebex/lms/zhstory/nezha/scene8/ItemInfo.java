/*
 * Scene 8's step script: a start row naming nezha's n_a12 animation, steps 1 to 3 with one aside
 * clip each, and step 4 with three interaction rows.
 */
package com.obmebex.lms.zhstory.nezha.scene8;

import com.obmebex.gdx.jade.JadeItemInfo;

public class ItemInfo extends JadeItemInfo {

    public ItemInfo() {
        // The step 4 rows share one id and the n_talk_2 animation and differ only in clip,
        // s8_nezha_1 to s8_nezha_3.
        data = new JadeItemInfo[]{
                new JadeItemInfo("start_animation_animation_nezha", "start", "animation", "animation", "nezha", "", "n_a12", "", ""),

                new JadeItemInfo("1_animation_voice_nezha", "1", "animation", "voice", "nezha", "", "", "s8_a1_aside_1", ""),
                new JadeItemInfo("2_animation_voice_nezha", "2", "animation", "voice", "nezha", "", "", "s8_a1_aside_2", ""),
                new JadeItemInfo("3_animation_voice_nezha", "3", "animation", "voice", "nezha", "", "", "s8_a1_aside_3", ""),

                new JadeItemInfo("4_interaction_nezha", "4", "interaction", "", "nezha", "", "n_talk_2", "s8_nezha_1", ""),
                new JadeItemInfo("4_interaction_nezha", "4", "interaction", "", "nezha", "", "n_talk_2", "s8_nezha_2", ""),
                new JadeItemInfo("4_interaction_nezha", "4", "interaction", "", "nezha", "", "n_talk_2", "s8_nezha_3", ""),

        };
    }

}
