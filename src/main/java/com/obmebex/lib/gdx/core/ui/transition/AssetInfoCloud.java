/*
 * Configures the cloud transition: both the in and out entities load the same cloud skeleton, each
 * with its own animation value and a music track per direction.
 */
package com.obmebex.lib.gdx.core.ui.transition;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfoCloud extends JadeAssetInfo {

    public static String TYPE = "ui.transition";

    public AssetInfoCloud() {
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("spine_in", "SPINE", "cloud.skel", "600", "400"),
                new JadeAssetInfo("spine_in_animations", "VALUE", "close"),
                new JadeAssetInfo("spine_out", "SPINE", "cloud.skel", "600", "400"),
                new JadeAssetInfo("spine_out_animations", "VALUE", "open"),
                new JadeAssetInfo("sound_in", "MUSIC", "cloud_close.mp3"),
                new JadeAssetInfo("sound_out", "MUSIC", "cloud_open.mp3")
        };
    }
}
