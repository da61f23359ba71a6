/*
 * Reduced asset table for TV mode, holding only the frame, the two confirm images and the confirm
 * position that the world uses outside its app-only setup.
 */
package com.obmebex.lib.gdx.core.ui.dialog.complaint;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Asset信息
 */
public class AssetInfoTv extends JadeAssetInfo {

    public static String TYPE = "ui.dialog.complaint";

    {
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("frame", "IMAGE", "frame_tv.png", "600c", "400c"),
                new JadeAssetInfo("confirm", "IMAGE", "", "", ""),
                new JadeAssetInfo("confirm_hot", "IMAGE", "", "", ""),
                new JadeAssetInfo("pos_confirm", "POSITION", "", "600c", "607c"),
        };
    }

}
