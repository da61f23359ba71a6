/*
 * Lists the named assets the complaint dialog's world looks up in app mode. Each entry gives a
 * name, a kind (IMAGE, POSITION or ATLAS), a path and two coordinate strings. The two ime entries
 * point under core/ui/ime/number rather than at plain file names.
 */
package com.obmebex.lib.gdx.core.ui.dialog.complaint;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Asset信息
 */
public class AssetInfoApp extends JadeAssetInfo {

    public static String TYPE = "ui.dialog.complaint";

    {
        // The world reads frame, close, pos_confirm, error_message and the label and field
        // positions through getEntity, and confirm, confirm_hot and the txt_ images through
        // getTextureRegion, so a renamed entry here must be renamed there too.
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("frame", "IMAGE", "", "600c", "400c"),
                new JadeAssetInfo("confirm", "IMAGE", "", "", ""),
                new JadeAssetInfo("confirm_hot", "IMAGE", "", "", ""),
                new JadeAssetInfo("pos_confirm", "POSITION", "", "600c", "627c"),
                new JadeAssetInfo("close", "IMAGE", "", "886c", "112c"),
                new JadeAssetInfo("label_phone_number_id", "POSITION", "", "327", "360c"),
                new JadeAssetInfo("field_phone_number_id", "POSITION", "", "475", "360c"),
                new JadeAssetInfo("label_details", "POSITION", "", "327", "450c"),
                new JadeAssetInfo("field_details", "POSITION", "", "475", "450c"),
                new JadeAssetInfo("error_message", "POSITION", "", "600c", "520c"),
                new JadeAssetInfo("ime_frame", "IMAGE", "//core/ui/ime/number/frame.png", "", ""),
                new JadeAssetInfo("ime_static", "ATLAS", "//core/ui/ime/number/static.txt", "", ""),
                new JadeAssetInfo("txt_introduction", "IMAGE", "introduction.png", "", ""),
                new JadeAssetInfo("txt_phonenumber", "IMAGE", "txt_phonenumber.png", "", ""),
                new JadeAssetInfo("txt_details", "IMAGE", "txt_details.png", "", ""),

                new JadeAssetInfo("txt_message1", "IMAGE", "message1.png", "", ""),

        };
    }

}
