/*
 * Declares two item entries for the scratch popup, lotus and mop.
 */
package com.obmebex.lms.zhstory.popup.scratch;

import com.obmebex.gdx.jade.JadeItemInfo;

/**
 * 物品的信息
 */
public class ItemInfo extends JadeItemInfo {
    public ItemInfo() {
        data = new JadeItemInfo[]{
                new JadeItemInfo("荷花"),
                new JadeItemInfo("拖把")
        };
    }
}
