/*
 * Lists the pot popup's layout and animation assets as JadeAssetInfo rows: a name, a kind, a
 * skeleton file and two coordinate strings whose suffixes JadeAssetInfo interprets. PopupPotWorld
 * fetches pot_a, red_medicine and bottle as Spine entities. It reads the bottle and
 * bottle_alternative entries by index to place each round's four bottles.
 */
package com.obmebex.lms.zhstory.popup.pot;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    /**
     * Returned by PopupPotGame.getGameName as the game's name.
     */
    public static String TYPE = "popup.pot";

    public AssetInfo() {
        JadeAssetInfo[] d = {
                // 药水瓶
                new JadeAssetInfo("bottle_a", "POSITION", "", "1115.5c", "91c"),
                new JadeAssetInfo("bottle_b", "POSITION", "", "1116.5c", "290c"),
                new JadeAssetInfo("bottle_c", "POSITION", "", "224.5c", "148c"),
                new JadeAssetInfo("bottle_d", "POSITION", "", "401.5c", "148c"),
                // 砂锅
                new JadeAssetInfo("pot_a", "SPINE", "pot_a.skel","600c","400c"),
                new JadeAssetInfo("bottle", "SPINE", "potion.skel","806","281"),
                new JadeAssetInfo("red_medicine", "SPINE","red_medicine.skel","600c","400c"),
                new JadeAssetInfo("bottle_alternative_a", "POSITION", "", "!130c", "700c"),
                new JadeAssetInfo("bottle_alternative_b", "POSITION", "", "!280c", "700c"),
                new JadeAssetInfo("bottle_alternative_c", "POSITION", "", "!430c", "700c"),
                new JadeAssetInfo("bottle_alternative_d", "POSITION", "", "!580c", "700c"),
        };
        data = d;
    }
}
