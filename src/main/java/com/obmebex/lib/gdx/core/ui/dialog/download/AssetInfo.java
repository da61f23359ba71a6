/*
 * Fills the inherited data array with five entries. Each entry gives a name, a kind (IMAGE,
 * POSITION or BUTTON), a picture file and two position strings. The POSITION entry has no file and
 * only marks where the progress bar goes.
 */
package com.obmebex.lib.gdx.core.ui.dialog.download;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Layout of the download progress dialog: the board with its loading and waiting pictures, the
 * progress bar's place and the cancel button.
 */
public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "ui.dialog.download";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("board", "IMAGE", "board.png", "600c", "400c"),
                new JadeAssetInfo("loading", "IMAGE", "loading.png", "600c", "330c"),
                new JadeAssetInfo("waiting", "IMAGE", "waiting.png", "600c", "400c"),
                new JadeAssetInfo("progress_position", "POSITION", "", "600c", "460c"),
                new JadeAssetInfo("button_cancel", "BUTTON", "button_cancel.png", "600c", "560c"),
        };
    }
}
