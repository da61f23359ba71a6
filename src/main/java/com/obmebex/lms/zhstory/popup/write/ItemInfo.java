/*
 * Fills the inherited data array with two item entries, each built from one Chinese word.
 */
package com.obmebex.lms.zhstory.popup.write;

import com.obmebex.gdx.jade.JadeItemInfo;

public class ItemInfo extends JadeItemInfo {

    public ItemInfo() {
        data = new JadeItemInfo[] {
                
                new JadeItemInfo("宝剑"),
                new JadeItemInfo("马具"),
                
        };
    }

}
