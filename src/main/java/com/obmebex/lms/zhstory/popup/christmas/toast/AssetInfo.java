/*
 * Declares the raw asset list for the Christmas roasting popup: six Spine animations and six fixed
 * positions, each with a name, a type and two coordinates. TYPE also serves as the game name
 * returned by PopupChristmasToastGame.
 */
package com.obmebex.lms.zhstory.popup.christmas.toast;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * popup.christmas.toast 游戏的原始资源定义信息
 */
public class AssetInfo extends JadeAssetInfo {

    // 游戏编号
    public static String TYPE = "popup.christmas.toast";

    // 原始资源清单
    public AssetInfo() {

        // The world fetches these entries by name. It reads each position group by a base name
        // plus an index from 0 to 2, so each group needs all three entries to match NUM_COUNT.
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("fg", "SPINE", "", "600c", "400c"),//前景
                new JadeAssetInfo("oven", "SPINE", "", "600c", "400c"),//烤箱
                new JadeAssetInfo("chicken", "SPINE", "", "498.47c", "508.87c"),//鸡
                new JadeAssetInfo("spices", "SPINE", "", "600c", "400c"),//腌制过程动画
                new JadeAssetInfo("spices_bottle", "SPINE", "", "600c", "400c"),//腌制瓶子
                new JadeAssetInfo("plate_position_a", "POSITION", "", "890", "246"),//托盘初始位置a
                new JadeAssetInfo("plate_position_b", "POSITION", "", "890", "315"),//托盘初始位置b
                new JadeAssetInfo("plate_position_c", "POSITION", "", "890", "381"),//托盘初始位置c
                new JadeAssetInfo("plate_settle_a", "POSITION", "", "555", "572"),//托盘移动的三个位置-a
                new JadeAssetInfo("plate_settle_b", "POSITION", "", "305", "572"),//托盘移动的三个位置-b
                new JadeAssetInfo("plate_settle_c", "POSITION", "", "55", "572"),//托盘移动的三个位置-c
                new JadeAssetInfo("game_roastchicken", "SPINE", "", "600c", "400c")//烤鸡动画
                
        };

    }

}
