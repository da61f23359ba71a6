/*
 * Lists eight entries: the frame picture, a close button and six POSITION markers with no picture.
 * The markers pair a label with its input field for the id and for the password, and also place
 * the title and the confirm control. Each label and its field share the second position value,
 * e.g. label_id and field_id both use 330c.
 */
package com.obmebex.lib.gdx.core.ui.dialog.login;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Layout of the account and password login dialog.
 */
public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "ui.dialog.login";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("frame", "IMAGE", "frame.png", "600c", "400c"),
                new JadeAssetInfo("close", "BUTTON", "close.png", "900c", "180c"),
                new JadeAssetInfo("label_title", "POSITION", "", "600c", "220c"),
                new JadeAssetInfo("label_id", "POSITION", "", "420c", "330c"),
                new JadeAssetInfo("field_id", "POSITION", "", "640c", "330c"),
                new JadeAssetInfo("label_password", "POSITION", "", "420c", "430c"),
                new JadeAssetInfo("field_password", "POSITION", "", "640c", "430c"),
                new JadeAssetInfo("pos_confirm", "POSITION", "", "600c", "560c"),
        };
    }
}
