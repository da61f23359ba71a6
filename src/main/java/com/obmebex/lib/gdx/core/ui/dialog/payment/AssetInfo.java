/*
 * Starts from the data array that the AssetInfoFull constructor has already filled. It copies that
 * array into one five entries longer and appends the promotion entries, so the full layout's
 * entries keep their order at the front.
 */
package com.obmebex.lib.gdx.core.ui.dialog.payment;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Layout of the payment dialog: the full-screen layout's entities, and the places of a
 * promotion's banner, stamp and ribbon.
 */
public class AssetInfo extends AssetInfoFull {

    public AssetInfo() {
        JadeAssetInfo[] full = data;
        // E.g. if the full layout has 10 entries, the new array has 15, and the promotion entries
        // take indexes 10 to 14.
        data = new JadeAssetInfo[full.length + 5];
        System.arraycopy(full, 0, data, 0, full.length);
        data[full.length] = new JadeAssetInfo("promotion_banner", "POSITION", "", "600c", "250c");
        data[full.length + 1] = new JadeAssetInfo("promotion_banner_size", "POSITION", "", "640", "120");
        data[full.length + 2] = new JadeAssetInfo("promotion_stamp", "POSITION", "", "860c", "300c");
        data[full.length + 3] = new JadeAssetInfo("promotion_stamp_size", "POSITION", "", "120", "120");
        data[full.length + 4] = new JadeAssetInfo("promotion_ribbon", "POSITION", "", "600c", "200c");
    }
}
