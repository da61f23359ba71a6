/*
 * Sets an empty, non-null data array, so readers go over zero entries.
 */
package com.obmebex.lib.gdx.core.ui.moreapps;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * The more-apps page places its entities itself.
 */
public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "ui.moreapps";

    public AssetInfo() {
        data = new JadeAssetInfo[0];
    }
}
