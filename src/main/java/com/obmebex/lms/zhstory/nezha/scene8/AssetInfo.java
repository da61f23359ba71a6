/*
 * Declares the asset table for nezha.scene8: a scene image, twenty background entries items1 to
 * items20, and the shared nezha skeleton, each with two coordinate strings.
 */
package com.obmebex.lms.zhstory.nezha.scene8;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    /**
     * Scene key returned by NezhaScene8Game.getGameName.
     */
    public static String TYPE = "nezha.scene8";

    public AssetInfo() {
        // The item entries reuse four skeletons: items1.skel for items1–5, items2.skel for
        // items6–11, items3.skel for items12–15, and items4.skel for items16–20.
        // NezhaScene8World.setupItems looks them up as "items" + (i + 1) for i from 0 to 19.
        // Renaming one therefore leaves that lookup with no matching name, and a 21st entry is not
        // cycled unless NUM_BACKGROUND_ACTORS changes. Items16–20 are the ones flagged to drift
        // the opposite way.
        data = new JadeAssetInfo[] {
            new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "450c", "400c"),
            new JadeAssetInfo("items1", "SPINE", "items1.skel", "945c", "62c"),
            new JadeAssetInfo("items2", "SPINE", "items1.skel", "501c", "372c"),
            new JadeAssetInfo("items3", "SPINE", "items1.skel", "945c", "587c"),
            new JadeAssetInfo("items4", "SPINE", "items1.skel", "101c", "411c"),
            new JadeAssetInfo("items5", "SPINE", "items1.skel", "1265c", "318c"),
            new JadeAssetInfo("items6", "SPINE", "items2.skel", "1241c", "822c"),
            new JadeAssetInfo("items7", "SPINE", "items2.skel", "53c", "208c"),
            new JadeAssetInfo("items8", "SPINE", "items2.skel", "63c", "258c"),
            new JadeAssetInfo("items9", "SPINE", "items2.skel", "626c", "46c"),
            new JadeAssetInfo("items10", "SPINE", "items2.skel", "1050c", "192c"),
            new JadeAssetInfo("items11", "SPINE", "items2.skel", "626c", "556c"),
            new JadeAssetInfo("items12", "SPINE", "items3.skel", "27c", "777c"),
            new JadeAssetInfo("items13", "SPINE", "items3.skel", "44c", "725c"),
            new JadeAssetInfo("items14", "SPINE", "items3.skel", "1050c", "709c"),
            new JadeAssetInfo("items15", "SPINE", "items3.skel", "633c", "444c"),
            new JadeAssetInfo("items16", "SPINE", "items4.skel", "1296c", "182c"),
            new JadeAssetInfo("items17", "SPINE", "items4.skel", "337c", "216c"),
            new JadeAssetInfo("items18", "SPINE", "items4.skel", "334c", "741c"),
            new JadeAssetInfo("items19", "SPINE", "items4.skel", "1272c", "709c"),
            new JadeAssetInfo("items20", "SPINE", "items4.skel", "896c", "459c"),
            new JadeAssetInfo("nezha", "SPINE", "/nezha/shared/nezha.skel", "361c", "549c"),
        };
    }

}
