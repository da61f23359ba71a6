/*
 * Names the cdkey dialog asset type and registers one Spine asset, finish_dialog, which
 * UiDialogCdkeyWorld plays on success.
 */
package com.obmebex.lib.gdx.core.ui.dialog.cdkey;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "ui.dialog.cdkey";

    public AssetInfo() {
        this.data = new JadeAssetInfo[]{
                new JadeAssetInfo("finish_dialog", "SPINE", "", "600c", "400c")
        };
    }

}
