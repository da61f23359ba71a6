/*
 * Names the payment promotion asset type and starts it with an empty nested asset array.
 */
package com.obmebex.lib.gdx.core.ui.payment.promotion;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "ui.payment.promotion";

    public AssetInfo() {
        data = new JadeAssetInfo[0];
    }
}
