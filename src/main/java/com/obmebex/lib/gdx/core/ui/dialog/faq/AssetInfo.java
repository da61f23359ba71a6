/*
 * Asset table for the FAQ dialog; each entry gives an element name, its kind (IMAGE, POSITION or
 * LIST), an optional source and two coordinates, and UiDialogFaqWorld looks these up by name.
 */
package com.obmebex.lib.gdx.core.ui.dialog.faq;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    /**
     * UiDialogFaqGame returns this as its game name, which ties the game to this table.
     */
    public static String TYPE = "ui.dialog.faq";

    {
        // dot1 and dot2 are only position markers; the world copies their positions onto dots it
        // builds from the "dot" list animation.
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("base", "IMAGE", "", "600.0c", "422.0c"),
                new JadeAssetInfo("content2", "IMAGE", "content2.png", "600.0c", "387.5c"),
                new JadeAssetInfo("content1", "IMAGE", "content1.png", "600.0c", "387.5c"),
                new JadeAssetInfo("title", "IMAGE", "", "600.0c", "72.5c"),
                new JadeAssetInfo("dot1", "POSITION", "", "573.5c", "669.0c"),
                new JadeAssetInfo("dot2", "POSITION", "", "626.5c", "669.0c"),
                new JadeAssetInfo("dot", "LIST", "static.txt/dot", "", ""),
                new JadeAssetInfo("button", "LIST", "static.txt/button", "600.0c", "735.0c"),
                new JadeAssetInfo("cancel", "IMAGE", "", "1027.0c", "113.0c"),

        };
    }
}
