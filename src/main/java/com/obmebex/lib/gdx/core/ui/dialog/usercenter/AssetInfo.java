/*
 * Lists the ten image assets of the user-center dialog as JadeAssetInfo entries, each with a name,
 * the kind IMAGE, a source path and two coordinate strings. Most paths are empty, and login and
 * logout have empty coordinates too.
 */
package com.obmebex.lib.gdx.core.ui.dialog.usercenter;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    /**
     * UiDialogUsercenterGame reports this value as its game name, and AssetInfoCdkey holds the
     * same value.
     */
    public static String TYPE = "ui.dialog.usercenter";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("frame", "IMAGE", "", "615.0c", "376.5c"),
                new JadeAssetInfo("title", "IMAGE", "", "616.5c", "166.0c"),
                new JadeAssetInfo("user", "IMAGE", "static.txt/login", "613.0c", "271.5c"),
                new JadeAssetInfo("logout", "IMAGE", "", "", ""),
                new JadeAssetInfo("login", "IMAGE", "", "", ""),
                new JadeAssetInfo("delete_account", "IMAGE", "", "613.5c", "412.5c"),
                new JadeAssetInfo("text_protocol", "IMAGE", "", "551.5c", "577.5c"),
                new JadeAssetInfo("privacy", "IMAGE", "", "568.0c", "580.5c"),
                new JadeAssetInfo("terms", "IMAGE", "", "728.0c", "580.5c"),
                new JadeAssetInfo("cancel", "IMAGE", "", "871.5c", "173.0c")
        };
    }
}
