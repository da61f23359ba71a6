/*
 * Scripts scene 2 as rows that all share the id "nezha.scene2" and differ by step key, kind and
 * content. The step keys run "start", "1", "2", "2.1", "3", "4", "5", "6", "7", "test" and "8".
 * NezhaScene2World attaches a PropAttachTask to keys "4" and "6".
 */
package com.obmebex.lms.zhstory.nezha.scene2;

import com.obmebex.gdx.jade.JadeItemInfo;

public class ItemInfo extends JadeItemInfo {

	public ItemInfo() {
		// Animation rows carry two names, for example "t_a1" and "t_idle1", or only the second
		// name, as in the start rows. Voice rows add a clip name such as "s2_a1_taiyi_1". Step "3"
		// adds a "sound" row named "correct". Steps "4" and "6" are "game" rows. Step 4's clip
		// "s2_g1_aside_1" matches the VoiceInfoNezha constant that the world passes to its task.
		// The "test" rows hold tween names, one of them a comma-separated list. Step "8" has three
		// interaction rows for each of dad, taiyi and nezha.
		data = new JadeItemInfo[] {

		//初始状态动画
		new JadeItemInfo("nezha.scene2","start","animation","animation","taiyi","","t_idle1","",""),
		new JadeItemInfo("nezha.scene2","start","animation","animation","dad","","d_idle8","",""),
		new JadeItemInfo("nezha.scene2","start","animation","animation","nezha","","n_idle2","",""),
		new JadeItemInfo("nezha.scene2","start","animation","voice","dad","","","s2_a1_aside_1",""),//音频

		new JadeItemInfo("nezha.scene2","1","animation","animation","taiyi","t_a1","t_idle1","",""),
		new JadeItemInfo("nezha.scene2","1","animation","voice","taiyi","","t_talk_1","s2_a1_taiyi_1",""),//音频

		//爸爸说
		new JadeItemInfo("nezha.scene2","2","animation","animation","dad","d_a5","d_idle2","",""),
		new JadeItemInfo("nezha.scene2","2","animation","voice","dad","","d_talk_1","s2_a1_lijing_1",""),//音频

		//太乙说
		new JadeItemInfo("nezha.scene2","2.1","animation","voice","taiyi","","t_talk_1","s2_a1_taiyi_2",""),//音频

		//太乙动作和对话
		new JadeItemInfo("nezha.scene2","3","animation","animation","taiyi","t_a2","t_idle1","",""),
		new JadeItemInfo("nezha.scene2","3","animation","voice","taiyi","","t_talk_1","s2_a1_taiyi_3",""),//音频
		new JadeItemInfo("nezha.scene2","3","animation","sound","","","","correct",""),

		//第1关游戏开始
		new JadeItemInfo("nezha.scene2","4","game","","","","","s2_g1_aside_1",""),//游戏说的音频


		//第1关游戏结束,哪吒拿到钱坤圈画面
		new JadeItemInfo("nezha.scene2","5","animation","animation","nezha","n_a2","n_idle3","",""),


		//第2关游戏开始
		new JadeItemInfo("nezha.scene2","6","game","","","","","",""),


		//第2关游戏结束,对话
		new JadeItemInfo("nezha.scene2","7","animation","animation","nezha","n_a3","n_idle4","",""),
		new JadeItemInfo("nezha.scene2","7","animation","voice","nezha","","n_talk_1","s2_g1_nezha_1",""),//音频

		new JadeItemInfo("nezha.scene2","test","animation","tween","","","","tween1",""),
		new JadeItemInfo("nezha.scene2","test","animation","tween","","","","tween2,tween3,tween4",""),

		// 交互
        new JadeItemInfo("nezha.scene2","8", "interaction","","dad","","d_talk_1","s2_lijing_1",""),
        new JadeItemInfo("nezha.scene2","8", "interaction","","dad","","d_talk_1","s2_lijing_2",""),
        new JadeItemInfo("nezha.scene2","8", "interaction","","dad","","d_talk_1","s2_lijing_3",""),

        new JadeItemInfo("nezha.scene2","8", "interaction","","taiyi","","t_talk_1","s2_taiyi_1",""),
        new JadeItemInfo("nezha.scene2","8", "interaction","","taiyi","","t_talk_1","s2_taiyi_2",""),
        new JadeItemInfo("nezha.scene2","8", "interaction","","taiyi","","t_talk_1","s2_taiyi_3",""),

		new JadeItemInfo("nezha.scene2","8", "interaction","","nezha","","n_talk_1","s2_nezha_1",""),
		new JadeItemInfo("nezha.scene2","8", "interaction","","nezha","","n_talk_1","s2_nezha_2",""),
		new JadeItemInfo("nezha.scene2","8", "interaction","","nezha","","n_talk_1","s2_nezha_3",""),

    };
	}

}
