/*
 * Holds just two entries, the frame picture and the cancel button, each naming its own picture
 * file.
 */
package com.obmebex.lib.gdx.core.ui.dialog.market;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Layout of the app market dialog: its frame and cancel button.
 */
public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "ui.dialog.market";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("frame", "IMAGE", "frame.png", "600c", "400c"),
                new JadeAssetInfo("cancel", "BUTTON", "cancel.png", "1021c", "86c"),
        };
    }
}
