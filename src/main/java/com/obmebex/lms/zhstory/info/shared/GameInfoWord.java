/*
 * Holds a fixed table of entries, each pairing a lowercase group key with one Chinese character,
 * with entries for the same key placed together in one run.
 */
package com.obmebex.lms.zhstory.info.shared;

import com.obmebex.gdx.proguard.KeepMarker;
import com.obmebex.lms.zhstory.framework.info.InfoItem;

/**
 * Declares no instance state, so callers read the table through the static field without creating
 * an instance.
 */
public class GameInfoWord implements KeepMarker {

    /**
     * The array has 50 entries in six key runs, in listed order: threepig 5, magicdrawboard 12,
     * jackbean 8, snowwhite1 10, snowwhite2 3, nezha 12. A character can appear under more than
     * one key; for example, 鸡 appears under both magicdrawboard and jackbean, and 火 under both
     * threepig and nezha. So the character alone does not identify an entry, and lookups need the
     * key as well.
     */
    public static InfoItem[] data = {
        new InfoItem("threepig", "草"),
        new InfoItem("threepig", "木"),
        new InfoItem("threepig", "石"),
        new InfoItem("threepig", "头"),
        new InfoItem("threepig", "火"),
        new InfoItem("magicdrawboard", "画"),
        new InfoItem("magicdrawboard", "板"),
        new InfoItem("magicdrawboard", "笔"),
        new InfoItem("magicdrawboard", "黑"),
        new InfoItem("magicdrawboard", "色"),
        new InfoItem("magicdrawboard", "黄"),
        new InfoItem("magicdrawboard", "银"),
        new InfoItem("magicdrawboard", "鸡"),
        new InfoItem("magicdrawboard", "鱼"),
        new InfoItem("magicdrawboard", "肉"),
        new InfoItem("magicdrawboard", "红"),
        new InfoItem("magicdrawboard", "酒"),
        new InfoItem("jackbean", "豆"),
        new InfoItem("jackbean", "子"),
        new InfoItem("jackbean", "市"),
        new InfoItem("jackbean", "场"),
        new InfoItem("jackbean", "包"),
        new InfoItem("jackbean", "金"),
        new InfoItem("jackbean", "鸡"),
        new InfoItem("jackbean", "斧"),
        new InfoItem("snowwhite1", "白"),
        new InfoItem("snowwhite1", "雪"),
        new InfoItem("snowwhite1", "瓶"),
        new InfoItem("snowwhite1", "子"),
        new InfoItem("snowwhite1", "好"),
        new InfoItem("snowwhite1", "心"),
        new InfoItem("snowwhite1", "面"),
        new InfoItem("snowwhite1", "包"),
        new InfoItem("snowwhite1", "剪"),
        new InfoItem("snowwhite1", "刀"),
        new InfoItem("snowwhite2", "拔"),
        new InfoItem("snowwhite2", "马"),
        new InfoItem("snowwhite2", "车"),
        new InfoItem("nezha", "宝"),
        new InfoItem("nezha", "剑"),
        new InfoItem("nezha", "救"),
        new InfoItem("nezha", "生"),
        new InfoItem("nezha", "圈"),
        new InfoItem("nezha", "荷"),
        new InfoItem("nezha", "花"),
        new InfoItem("nezha", "火"),
        new InfoItem("nezha", "精"),
        new InfoItem("nezha", "灵"),
        new InfoItem("nezha", "龙"),
        new InfoItem("nezha", "宫")
    };

}
