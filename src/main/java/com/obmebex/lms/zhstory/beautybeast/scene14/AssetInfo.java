/*
 * Lists the Spine skeletons of scene 14: moon, rose, the characters, and the clock, candle, cup
 * and teapot. Each entry has a key, kind, path and two placement values. BeautybeastScene14World
 * looks the characters up by these keys.
 */
package com.obmebex.lms.zhstory.beautybeast.scene14;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    public AssetInfo() {
        // beast and belle load from /beautybeast/shared/, and the rest from this scene's own
        // files. The candle and teapot keys differ from their file names (lz.skel, ch.skel).
        this.data = new JadeAssetInfo[]{
                new JadeAssetInfo("moon", "SPINE", "moon.skel", "600c", "400c"),
                new JadeAssetInfo("rose", "SPINE", "rose.skel", "68c", "659c"),
                new JadeAssetInfo("beast", "SPINE", "/beautybeast/shared/beast.skel", "650c", "595c"),
                new JadeAssetInfo("prince", "SPINE", "prince.skel", "700c", "750c"),
                new JadeAssetInfo("belle", "SPINE", "/beautybeast/shared/belle.skel", "400c", "430c"),
                new JadeAssetInfo("clock", "SPINE", "clock.skel", "130c", "755c"),
                new JadeAssetInfo("candle", "SPINE", "lz.skel", "300c", "748c"),
                new JadeAssetInfo("cup", "SPINE", "cup.skel", "950c", "743c"),
                new JadeAssetInfo("teapot", "SPINE", "ch.skel", "1070c", "745c"),
                new JadeAssetInfo("mom", "SPINE", "mom.skel", "893c", "751c"),
                new JadeAssetInfo("boy", "SPINE", "boy.skel", "1088c", "757c"),
                new JadeAssetInfo("a_uncle", "SPINE", "a_uncle.skel", "165c", "740c"),
                new JadeAssetInfo("b_uncle", "SPINE", "b_uncle.skel", "300c", "750c")
        };
    }

    /**
     * Returned by BeautybeastScene14Game.getGameName.
     */
    public static String TYPE = "beautybeast.scene14"; // 资源类型


}
