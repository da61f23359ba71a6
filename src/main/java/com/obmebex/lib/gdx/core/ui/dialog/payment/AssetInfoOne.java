/*
 * Has four entries. The cancel and price pictures and the buy button are named inside two.txt, and
 * product is a bare position for the single product.
 */
package com.obmebex.lib.gdx.core.ui.dialog.payment;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Layout of the payment dialog with one product (mode "one"); it adds to and overrides the
 * default layout (AssetInfo).
 */
public class AssetInfoOne extends JadeAssetInfo {

    public AssetInfoOne() {
        data = new JadeAssetInfo[] {
            new JadeAssetInfo("cancel", "IMAGE", "two.txt/cancel", "1060c", "110c"),
            new JadeAssetInfo("product", "POSITION", "", "520", "200"),
            new JadeAssetInfo("price", "IMAGE", "two.txt/price", "600c", "530c"),
            new JadeAssetInfo("buy", "BUTTON", "two.txt/buy", "600c", "630c"),
        };
    }
}
