/*
 * Registers the pause dialog's type key and its one asset, a click sound loaded from the shared
 * core effect folder.
 */
package com.obmebex.lib.gdx.core.ui.dialog.pause;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "ui.dialog.pause";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
            new JadeAssetInfo("click_1", "SOUND", "//core/effect/click_1.mp3"),
        };
    }

}
