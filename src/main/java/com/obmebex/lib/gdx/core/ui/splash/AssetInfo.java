/*
 * Names the splash asset type and starts it with an empty nested asset array.
 */
package com.obmebex.lib.gdx.core.ui.splash;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "ui.splash";

    public AssetInfo() {
        data = new JadeAssetInfo[0];
    }
}
