/*
 * Asset table for the CD-key list dialog: a frame and a close button with screen coordinates, plus
 * per-key frame, title and status images without positions, from which the world builds each row.
 */
package com.obmebex.lib.gdx.core.ui.dialog.listcdkey;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    /**
     * Returned by UiDialogListcdkeyGame as its game name.
     */
    public static String TYPE = "ui.dialog.listcdkey";

    {
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("frame", "IMAGE", "", "605.5c", "404.5c"),
                new JadeAssetInfo("cdkey_frame", "IMAGE", "static.txt/cdkey_frame", "", ""),
                new JadeAssetInfo("cdkey_title", "IMAGE", "static.txt/cdkey_title", "", ""),
                new JadeAssetInfo("cdkey_stats", "LIST", "", "", ""),
                new JadeAssetInfo("cdkey_key", "POSITION", "", "", ""),
                new JadeAssetInfo("cancel", "IMAGE", "static.txt/cancel", "920c", "90c"),
        };
    }
}
