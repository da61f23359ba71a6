/*
 * Lists the home-mode contact dialog entries (frame, cancel button, iOS frame and FAQ image), each
 * given as a name, kind, region path and two coordinate strings.
 */
package com.obmebex.lib.gdx.core.ui.dialog.contact;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfoHome extends JadeAssetInfo {
    public static String TYPE = "ui.dialog.contact";

    public AssetInfoHome() {
        // The iOS frame has empty coordinates because the world only copies its region into the
        // existing frame sprite.
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("frame", "IMAGE", "home.txt/frame", "600c", "400c"),
                new JadeAssetInfo("cancel", "BUTTON", "home.txt/cancel", "949c", "287c"),
                new JadeAssetInfo("frame_ios", "IMAGE", "home.txt/frame_ios", "", ""),
                new JadeAssetInfo("faq", "IMAGE", "home.txt/faq", "836.5c", "422.5c")
        };
    }
}
