/*
 * Declares the word board dialog's asset type key and two entries, a paper image and a cancel
 * button, both taken from the static.txt source.
 */
package com.obmebex.lms.zhstory.ui.dialog.wordboard;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    public static String TYPE = "ui.dialog.wordboard";
    
    public AssetInfo() {
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("paper", "IMAGE", "static.txt/paper", "600c", "400c"),
                new JadeAssetInfo("cancel", "BUTTON", "static.txt/cancel", "983c", "43.5c"),
        };
    }
}
