/*
 * Maps two answer words to comma-separated related-word lists; the first list equals
 * PopupMachineAsset.RESCUE_WORDS.
 */
package com.obmebex.lms.zhstory.popup.machine;

import com.obmebex.gdx.jade.JadeItemInfo;

public class ItemInfo extends JadeItemInfo
{
    public ItemInfo(){
        this.data = new JadeItemInfo[]{
            new JadeItemInfo("救生圈","救生船,救生艇,救生筏,救生圈,救援人,救生衣"),
            new JadeItemInfo("蜡烛","蜡烛,木头,茶壶,豆子,风车,黑板"),
        };
    }
}
