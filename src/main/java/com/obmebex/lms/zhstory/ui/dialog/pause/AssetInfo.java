/*
 * Declares the pause dialog's asset type key and its three image entries, home, resume and replay,
 * placed in one row at a shared vertical coordinate.
 */
package com.obmebex.lms.zhstory.ui.dialog.pause;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    public static String TYPE = "ui.dialog.pause";
    
    public AssetInfo() {
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("home", "IMAGE", "/image/home.png", "400c", "400c"),
                new JadeAssetInfo("resume", "IMAGE", "/image/play.png", "600c", "400c"),
                new JadeAssetInfo("replay", "IMAGE", "/image/replay.png", "800c", "400c")
        };
    }
}
