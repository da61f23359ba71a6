/*
 * Gives the caution dialog its asset type name and lists no extra asset entries.
 */
package com.obmebex.lib.gdx.core.ui.dialog.caution;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    public static String TYPE = "ui.dialog.caution";

    public AssetInfo() {
        this.data = new JadeAssetInfo[]{

        };
    }
}
