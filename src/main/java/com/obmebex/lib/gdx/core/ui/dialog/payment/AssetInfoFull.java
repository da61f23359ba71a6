/*
 * Declares the full-screen payment layout as asset entries: a lighting Spine, images from the full
 * atlas, a buy button, and named POSITION anchors for the frame, prices, label and product. Each
 * entry carries x and y strings, and the type key registers the layout as the payment dialog.
 */
package com.obmebex.lib.gdx.core.ui.dialog.payment;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfoFull extends JadeAssetInfo {

    public static String TYPE = "ui.dialog.payment";

    public AssetInfoFull() {
        
        // frame and product share the same coordinates, so anything placed at product lines up
        // with the frame anchor.
        data = new JadeAssetInfo[] {
            new JadeAssetInfo("frame_full_lighting", "SPINE", "", "600c", "380c"),
            new JadeAssetInfo("frame", "POSITION", "", "603.5c", "395.5c"),
            
            new JadeAssetInfo("cancel", "IMAGE", "full.txt/cancel", "1021c", "86c"),
            new JadeAssetInfo("discount_frame", "IMAGE", "full.txt/discount_frame", "604c", "497.5c"),

            new JadeAssetInfo("price_actual", "POSITION", "", "629c", "500.5c"),
            new JadeAssetInfo("price_original", "POSITION", "", "791c", "504.5c"),
            new JadeAssetInfo("contact", "IMAGE", "full.txt/contact", "218.5c", "116c"),
            
            new JadeAssetInfo("buy", "BUTTON", "full.txt/buy", "591.5c", "654c"),
            
            new JadeAssetInfo("label", "POSITION", "", "601c", "69c"),
            new JadeAssetInfo("product", "POSITION", "", "603.5c", "395.5c"),
        };
    }

}
