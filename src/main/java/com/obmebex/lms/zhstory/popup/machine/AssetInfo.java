/*
 * Declares the layout entries the machine popup loads: a Spine machine, nine lettered bottle
 * positions, one more named bb_bottle, four alternative slots in a row, a pause image and the
 * static atlas.
 */
package com.obmebex.lms.zhstory.popup.machine;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    /**
     * Returned by PopupMachineGame.getGameName, so it names this popup game; it is a mutable
     * static, so reassigning it changes that name.
     */
    public static String TYPE = "popup.machine";

    public AssetInfo() {
        // The nine bottle_a to bottle_i entries match NUM_BOTTLES in PopupMachineWorld and the
        // four bottle_alternative entries match NUM_CHOICE_ENTITIES; the alternatives share one y
        // and step 150 apart in x.
        this.data = new JadeAssetInfo[]{
            new JadeAssetInfo("machine", "SPINE", "", "600c","400c"),






           new JadeAssetInfo("bottle_a","POSITION","","649.5c","662.5c"),
            new JadeAssetInfo("bottle_b", "POSITION", "","430.5c","700.5c"),
            new JadeAssetInfo("bottle_c", "POSITION", "","1076c","634.5c"),
            new JadeAssetInfo("bottle_d", "POSITION", "","923.5c","606c"),
            new JadeAssetInfo("bottle_e", "POSITION", "","780.5c","578c"),
            new JadeAssetInfo("bottle_f", "POSITION", "","1046c","429.5c"),
            new JadeAssetInfo("bottle_g", "POSITION", "","883.5c","405.5c"),
            new JadeAssetInfo("bottle_h", "POSITION", "","1097.5c","238.5c"),
            new JadeAssetInfo("bottle_i", "POSITION", "","959.5c","220.5c"),
            new JadeAssetInfo("bb_bottle", "POSITION", "","923c","3c"),

            new JadeAssetInfo("bottle_alternative_a", "POSITION", "","600c","700c"),
            new JadeAssetInfo("bottle_alternative_b", "POSITION", "","750c","700c"),
            new JadeAssetInfo("bottle_alternative_c", "POSITION", "","900c","700c"),
            new JadeAssetInfo("bottle_alternative_d", "POSITION", "","1050c","700c"),
            new JadeAssetInfo("pause_button", "IMAGE", "/image/pause.png"),

            new JadeAssetInfo("static_assets", "ATLAS", "static.txt"),
        };
    }

}
