/*
 * Holds the coupon variant of the user-center asset table, in which every entry names a source
 * under cdkey.txt and an eleventh entry, coupon, sits between delete_account and the protocol row.
 */
package com.obmebex.lib.gdx.core.ui.dialog.usercenter;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfoCdkey extends JadeAssetInfo {
    public static String TYPE = "ui.dialog.usercenter";

    public AssetInfoCdkey() {
        // Compared with AssetInfo, the frame's second coordinate is 50 greater (426.5c against
        // 376.5c) and the protocol row's 100 greater (677.5c against 577.5c), which leaves room
        // for coupon at 553.5c.
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("frame", "IMAGE", "cdkey.txt/frame", "615.0c", "426.5c"),
                new JadeAssetInfo("title", "IMAGE", "cdkey.txt/title", "616.5c", "166.0c"),
                new JadeAssetInfo("user", "IMAGE", "cdkey.txt/login", "613.0c", "271.5c"),
                new JadeAssetInfo("logout", "IMAGE", "cdkey.txt/logout", "", ""),
                new JadeAssetInfo("login", "IMAGE", "cdkey.txt/login", "", ""),
                new JadeAssetInfo("delete_account", "IMAGE", "cdkey.txt/delete_account", "613.0c", "412.5c"),
                new JadeAssetInfo("coupon", "IMAGE", "cdkey.txt/coupon", "613.0c", "553.5c"),
                new JadeAssetInfo("text_protocol", "IMAGE", "cdkey.txt/text_protocol", "551.5c", "677.5c"),
                new JadeAssetInfo("privacy", "IMAGE", "cdkey.txt/privacy", "568.0c", "680.5c"),
                new JadeAssetInfo("terms", "IMAGE", "cdkey.txt/terms", "728.0c", "680.5c"),
                new JadeAssetInfo("cancel", "IMAGE", "cdkey.txt/cancel", "871.5c", "173.0c")
        };
    }
}
