/*
 * Lists the assets of witch scene 9: seven Spine animations, six pocket positions and three candle
 * shadow images loaded from their PNG files.
 */
package com.obmebex.lms.zhstory.witch.scene9;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    /**
     * Public and not final, so any code can reassign it.
     */
    public static String TYPE = "witch.scene9";

    public AssetInfo(){
        // Only the IMAGE entries fill the file field, and the pocket is the one Spine entry with
        // empty coordinates. All three shadows share 600c, 400c with the other animations.
        data = new JadeAssetInfo[]{
               new JadeAssetInfo("witch","SPINE", "", "600c", "400c"),
                new JadeAssetInfo("owl", "SPINE",  "", "600c", "400c"),
                new JadeAssetInfo("candle1", "SPINE",  "", "600c", "400c"),
                new JadeAssetInfo("scene1", "SPINE",  "", "600c", "400c"),
                new JadeAssetInfo("candle2", "SPINE",  "", "600c", "400c"),
                new JadeAssetInfo("pocket", "SPINE",  "", "", ""),
                new JadeAssetInfo("pot", "SPINE",  "", "600c", "400c"),

                new JadeAssetInfo("pocket_a", "POSITION", "", "323c", "440.5c"),
                new JadeAssetInfo("pocket_b", "POSITION", "", "350c", "141.5c"),
                new JadeAssetInfo("pocket_c", "POSITION", "", "561c", "225c"),
                new JadeAssetInfo("pocket_d", "POSITION", "", "1215.c", "421c"),
                new JadeAssetInfo("pocket_e", "POSITION", "", "820.5c", "96c"),
                new JadeAssetInfo("pocket_f", "POSITION", "", "1225c", "126.5c"),

                new JadeAssetInfo("candle_shadow1", "IMAGE", "candle_shadow1.png", "600c", "400c"),
                new JadeAssetInfo("candle_shadow2", "IMAGE", "candle_shadow2.png", "600c", "400c"),
                new JadeAssetInfo("candle_shadow3", "IMAGE", "candle_shadow3.png", "600c", "400c"),


        };
    }
}
