/*
 * Lists the shulian-mode contact dialog entries, which are only a frame and a cancel button read
 * from shulian.txt, with no iOS frame.
 */
package com.obmebex.lib.gdx.core.ui.dialog.contact;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfoShulian extends JadeAssetInfo {
    public static String TYPE = "ui.dialog.contact";

    public AssetInfoShulian() {
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("frame", "IMAGE", "shulian.txt/frame", "604.5c", "444.5c"),
                new JadeAssetInfo("cancel", "BUTTON", "shulian.txt/cancel", "821.0c", "210.5c")
        };
    }
}
