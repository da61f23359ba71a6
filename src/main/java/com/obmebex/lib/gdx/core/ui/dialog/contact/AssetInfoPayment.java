/*
 * Lists the payment-mode contact dialog entries: a frame, a cancel button and an iOS frame region,
 * all read from payment.txt.
 */
package com.obmebex.lib.gdx.core.ui.dialog.contact;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfoPayment extends JadeAssetInfo {
    public static String TYPE = "ui.dialog.contact";

    public AssetInfoPayment() {
        // Unlike home mode there is no FAQ entry, and the cancel button sits at a different
        // position.
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("frame", "IMAGE", "payment.txt/frame", "604c", "444.5c"),
                new JadeAssetInfo("cancel", "BUTTON", "payment.txt/cancel", "1031c", "210.5c"),
                new JadeAssetInfo("frame_ios", "IMAGE", "payment.txt/frame_ios", "", "")
        };
    }
}
