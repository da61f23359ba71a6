/*
 * Two item records, each holding a word, comma-separated choice words and the word again, stored
 * in the inherited data field.
 */
package com.obmebex.lms.zhstory.popup.pot;

import com.obmebex.gdx.jade.JadeItemInfo;

public class ItemInfo extends JadeItemInfo {
    public ItemInfo() {
        JadeItemInfo[] data = {
                new JadeItemInfo("火精灵","火精灵,水精灵,风精灵,木精灵,土精灵,电精灵","火精灵"),
                new JadeItemInfo("快","快,慢,块,决,诀,央","快")
        };
        this.data = data;
    }
}
