/*
 * Declares the contact dialog's asset type key with an empty entry list, unlike the per-mode
 * classes beside it.
 */
package com.obmebex.lib.gdx.core.ui.dialog.contact;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    public static String TYPE = "ui.dialog.contact";

    public AssetInfo() {
        data = new JadeAssetInfo[]{
        };
    }
}
