/*
 * Declares the assets of the diy popup: a static board with nine select images, a second board
 * with nine display images, and a Spine belt skeleton, each entry giving a name, type, path and
 * two position strings. The select and display names each form a three-by-three grid of letters a
 * to c, matching the three rounds of three options that the world looks up by kind and two
 * indexes. The belt is the only entry of type SPINE and is loaded from a skeleton file instead of
 * the static image set.
 */
package com.obmebex.lms.zhstory.nezha.popup.diy;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    /**
     * Used as the game name by NezhaPopupDiyGame; it is static but not final, so assigning it
     * elsewhere changes that name.
     */
    public static String TYPE = "nezha.popup.diy";

    public AssetInfo() {
        // Every select and display name must stay present here, because the world casts each
        // lookup to SpriteEntity and uses it at once.
        this.data = new JadeAssetInfo[]{
        	new JadeAssetInfo("board_s", "IMAGE", "static.txt/board_s", "576c", "118c"),
        	new JadeAssetInfo("select_a_a", "IMAGE", "static.txt/select_a_a", "266c", "107c"),
        	new JadeAssetInfo("select_a_b", "IMAGE", "static.txt/select_a_b", "573c", "107c"),
        	new JadeAssetInfo("select_a_c", "IMAGE", "static.txt/select_a_c", "883c", "107c"),
        	new JadeAssetInfo("select_b_a", "IMAGE", "static.txt/select_b_a", "270c", "99c"),
        	new JadeAssetInfo("select_b_b", "IMAGE", "static.txt/select_b_b", "580c", "99c"),
        	new JadeAssetInfo("select_b_c", "IMAGE", "static.txt/select_b_c", "887c", "99c"),
        	new JadeAssetInfo("select_c_a", "IMAGE", "static.txt/select_c_a", "251c", "99c"),
        	new JadeAssetInfo("select_c_b", "IMAGE", "static.txt/select_c_b", "563c", "99c"),
        	new JadeAssetInfo("select_c_c", "IMAGE", "static.txt/select_c_c", "879c", "99c"),
        	new JadeAssetInfo("board_d", "IMAGE", "static.txt/board_d", "584c", "673c"),
        	new JadeAssetInfo("belt", "SPINE", "/nezha/scene4/belt.skel", "600c", "673c"),
        	new JadeAssetInfo("display_a_a", "IMAGE", "static.txt/display_a_a", "581c", "676c"),
        	new JadeAssetInfo("display_a_b", "IMAGE", "static.txt/display_a_b", "581c", "676c"),
        	new JadeAssetInfo("display_a_c", "IMAGE", "static.txt/display_a_c", "581c", "676c"),
        	new JadeAssetInfo("display_b_a", "IMAGE", "static.txt/display_b_a", "578c", "676c"),
        	new JadeAssetInfo("display_b_b", "IMAGE", "static.txt/display_b_b", "580c", "674c"),
        	new JadeAssetInfo("display_b_c", "IMAGE", "static.txt/display_b_c", "582c", "677c"),
        	new JadeAssetInfo("display_c_a", "IMAGE", "static.txt/display_c_a", "578c", "676c"),
        	new JadeAssetInfo("display_c_b", "IMAGE", "static.txt/display_c_b", "574c", "674c"),
        	new JadeAssetInfo("display_c_c", "IMAGE", "static.txt/display_c_c", "578c", "676c"),

        };
    }
}
