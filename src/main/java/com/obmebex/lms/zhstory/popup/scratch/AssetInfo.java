/*
 * Lists the scratch popup's assets: one SPINE skeleton plus named positions, sixteen of them
 * forming a four by four grid and one for the paper. The grid columns sit at x 311.5, 488.5, 665.5
 * and 843.5, and the rows at y 139, 315, 492 and 667.
 */
package com.obmebex.lms.zhstory.popup.scratch;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    /**
     * PopupScratchGame.getGameName returns this value as the game's name.
     */
    public static String TYPE = "popup.scratch";

    public AssetInfo() {
        // Grid entries run row by row, so pN sits in row (N-1)/4 and column (N-1)%4, counted from
        // zero; p6 is row 1, column 1, at (488.5, 315).
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("game_3", "SPINE", "greenshelf.skel", "600c", "400c"),
                new JadeAssetInfo("gird_p1", "POSITION", "", "311.5c", "139c"),
                new JadeAssetInfo("gird_p2", "POSITION", "", "488.5c", "139c"),
                new JadeAssetInfo("gird_p3", "POSITION", "", "665.5c", "139c"),
                new JadeAssetInfo("gird_p4", "POSITION", "", "843.5c", "139c"),
                new JadeAssetInfo("gird_p5", "POSITION", "", "311.5c", "315c"),
                new JadeAssetInfo("gird_p6", "POSITION", "", "488.5c", "315c"),
                new JadeAssetInfo("gird_p7", "POSITION", "", "665.5c", "315c"),
                new JadeAssetInfo("gird_p8", "POSITION", "", "843.5c", "315c"),
                new JadeAssetInfo("gird_p9", "POSITION", "", "311.5c", "492c"),
                new JadeAssetInfo("gird_p10", "POSITION", "", "488.5c", "492c"),
                new JadeAssetInfo("gird_p11", "POSITION", "", "665.5c", "492c"),
                new JadeAssetInfo("gird_p12", "POSITION", "", "843.5c", "492c"),
                new JadeAssetInfo("gird_p13", "POSITION", "", "311.5c", "667c"),
                new JadeAssetInfo("gird_p14", "POSITION", "", "488.5c", "667c"),
                new JadeAssetInfo("gird_p15", "POSITION", "", "665.5c", "667c"),
                new JadeAssetInfo("gird_p16", "POSITION", "", "843.5c", "667c"),
                new JadeAssetInfo("paper", "POSITION", "", "572.84c", "402.73c")
        };
    }
}
