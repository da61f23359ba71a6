/*
 * Splits the one-product layout into left and right columns. Every product, price and buy entry
 * comes as a _left and _right pair, while one cancel entry is shared. The pictures are the same
 * two.txt names as in the one-product layout, placed differently for each column.
 */
package com.obmebex.lib.gdx.core.ui.dialog.payment;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Layout of the payment dialog with two products side by side (mode "two": a story and the
 * bundle); it adds to and overrides the default layout (AssetInfo).
 */
public class AssetInfoTwo extends JadeAssetInfo {

    public AssetInfoTwo() {
        data = new JadeAssetInfo[] {
            new JadeAssetInfo("cancel", "IMAGE", "two.txt/cancel", "1060c", "110c"),
            new JadeAssetInfo("product_left", "POSITION", "", "360", "200"),
            new JadeAssetInfo("product_right", "POSITION", "", "680", "200"),
            new JadeAssetInfo("price_left", "IMAGE", "two.txt/price", "440c", "530c"),
            new JadeAssetInfo("price_right", "IMAGE", "two.txt/price", "760c", "530c"),
            new JadeAssetInfo("buy_left", "BUTTON", "two.txt/buy", "440c", "630c"),
            new JadeAssetInfo("buy_right", "BUTTON", "two.txt/buy", "760c", "630c"),
        };
    }
}
