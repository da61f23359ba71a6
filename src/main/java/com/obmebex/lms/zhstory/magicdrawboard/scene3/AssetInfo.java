/*
 * Builds the asset manifest for magicdrawboard.scene3. The constructor fills the inherited data
 * array with a scene IMAGE, a set of SPINE entries and one SOUND entry, each naming a resource,
 * its file and two position strings. Wine, chicken and fish each appear under choose_, d_, dis_
 * and s_ names.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene3;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    /**
     * MagicdrawboardScene3Game.getGameName returns this value; it is not final, so reassigning it
     * changes that name.
     */
    public static String TYPE = "magicdrawboard.scene3";

    public AssetInfo() {
        super();

        // This replaces what super() left in data. The choose_ entries share 415 as their second
        // value and differ in the first (510, 760, 1010), the s_ entries use signed decimals, and
        // the sound entry passes empty strings for both positions.
        data = new JadeAssetInfo[] {

                new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),//tu
                new JadeAssetInfo("king", "SPINE", "king.skel", "600c", "400c"),
                new JadeAssetInfo("desk_a", "SPINE", "desk_a.skel", "600c", "400c"),
                new JadeAssetInfo("choose_fish", "SPINE", "choose_fish.skel", "760", "415"),
                new JadeAssetInfo("choose_chicken", "SPINE", "choose_chicken.skel", "1010", "415"),
                new JadeAssetInfo("choose_wine", "SPINE", "choose_wine.skel", "510", "415"),
                new JadeAssetInfo("guards", "SPINE", "/magicdrawboard/shared/guards.skel", "600c", "400c"),//ren
                new JadeAssetInfo("boy", "SPINE", "/magicdrawboard/shared/boy.skel", "600c", "400c"),
                new JadeAssetInfo("d_wine", "SPINE", "d_wine.skel", "600c", "400c"),
                new JadeAssetInfo("d_chicken", "SPINE", "d_chicken.skel", "600c", "400c"),
                new JadeAssetInfo("d_fish", "SPINE", "d_fish.skel", "600c", "400c"),
                new JadeAssetInfo("dis_wine", "SPINE", "dis_wine.skel", "600c", "400c"),
                new JadeAssetInfo("dis_chicken", "SPINE", "dis_chicken.skel", "600c", "400c"),
                new JadeAssetInfo("dis_fish", "SPINE", "dis_fish.skel", "600c", "400c"),
                new JadeAssetInfo("s_wine", "SPINE", "s_wine.skel", "-376", "-270"),
                new JadeAssetInfo("s_chicken", "SPINE", "s_chicken.skel", "-50.19", "-315.41"),
                new JadeAssetInfo("s_fish", "SPINE", "s_fish.skel", "322.85", "-324.91"),

                new JadeAssetInfo("wrong_s", "SOUND", "/effect/wrong_s.mp3", "", ""),

        };

    }
}
