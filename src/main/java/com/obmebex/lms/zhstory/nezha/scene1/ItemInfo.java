/*
 * Lists the scripted story items for scene 1, grouped by step key: "start", "start_voice2" to
 * "start_voice4", the popup step "0.1", steps "1" to "4", and the "interaction" step "5". Each
 * entry names its scene type, a step key, a kind and subtype, an entity name from AssetInfo,
 * animation names and voice clip names. NezhaScene1World also registers its own actions under
 * "start_voice2" and "3", so those steps run both the listed items and that code.
 */
package com.obmebex.lms.zhstory.nezha.scene1;

import com.obmebex.gdx.jade.JadeItemInfo;

public class ItemInfo extends JadeItemInfo{

    public ItemInfo(){
        data = new JadeItemInfo[]{
                //对话开始
                //初始接入动画
                new JadeItemInfo("nezha.scene1","start", "animation","animation", "egg", "","effect_1","",""),
                //dialog
                new JadeItemInfo("nezha.scene1","start", "animation","animation", "dad", "d_a1", "d_idle7","",""),
                new JadeItemInfo("nezha.scene1","start", "animation","animation", "mom", "m_a1", "m_idle1","",""),
                new JadeItemInfo("nezha.scene1","start", "animation","voice", "egg", "", "","s1_a1_aside_1",""),
                new JadeItemInfo("nezha.scene1","start_voice2", "animation","voice", "egg", "", "","s1_a1_aside_2",""),
                new JadeItemInfo("nezha.scene1","start_voice3", "animation","voice", "dad", "", "d_talk_1","s1_a1_lijing_1",""),
                new JadeItemInfo("nezha.scene1","start_voice4", "animation","voice", "dad", "", "d_talk_1","s1_a1_lijing_2",""),
                //dialog click
                //激活popup
                new JadeItemInfo("nezha.scene1","0.1", "popup","popup.write", "dad","","","s1_g1_aside_1,s1_g1_aside_2","宝剑"),

                new JadeItemInfo("nezha.scene1","1", "animation","animation", "dad", "d_a2", "","",""),
                new JadeItemInfo("nezha.scene1","2", "animation","animation", "dad", "d_a3", "","",""),
                new JadeItemInfo("nezha.scene1","3", "animation","animation", "dad", "d_a4", "d_idle9","",""),
                new JadeItemInfo("nezha.scene1","3", "animation","voice", "dad", "", "","s1_a2_aside_1",""),
                new JadeItemInfo("nezha.scene1","4", "animation","voice", "dad", "", "","s1_a2_aside_2",""),
                new JadeItemInfo("nezha.scene1","4", "animation","animation", "mom", "m_a2", "m_idle2","",""),

        //popup end section
          new JadeItemInfo("nezha.scene1","5", "interaction","", "nezha", "", "n_talk_3","s1_nezha_1",""),
          new JadeItemInfo("nezha.scene1","5", "interaction","", "dad", "", "d_talk_1","s1_lijing_1",""),
          new JadeItemInfo("nezha.scene1","5", "interaction","", "dad", "", "d_talk_1","s1_lijing_2",""),
          new JadeItemInfo("nezha.scene1","5", "interaction","", "dad", "", "d_talk_1","s1_lijing_3",""),
          new JadeItemInfo("nezha.scene1","5", "interaction","", "mom", "", "m_talk_2","s1_mom_1",""),
          new JadeItemInfo("nezha.scene1","5", "interaction","", "mom", "", "m_talk_2","s1_mom_2",""),
          new JadeItemInfo("nezha.scene1","5", "interaction","", "mom", "", "m_talk_2","s1_mom_3",""),
        };
    }
}
