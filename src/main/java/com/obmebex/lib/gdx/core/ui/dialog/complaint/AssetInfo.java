/*
 * Empty complaint-dialog asset table that shares its type string with the app and TV tables.
 */
package com.obmebex.lib.gdx.core.ui.dialog.complaint;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Asset信息
 */
public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "ui.dialog.complaint";

    {
        data = new JadeAssetInfo[]{
        };
    }

}
