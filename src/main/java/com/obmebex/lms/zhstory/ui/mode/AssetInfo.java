/*
 * Declares the asset table of the mode dialog under TYPE "ui.mode": a background image, three
 * selection buttons, a close image, a click sound (the only entry with a path) and two voice
 * entries.
 */
package com.obmebex.lms.zhstory.ui.mode;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "ui.mode";

    public AssetInfo() {
        // These names are the keys UiModeWorld looks up through getEntity2, getSound and getVoice,
        // so renaming one breaks that lookup.
        data = new JadeAssetInfo[]{
                // 对话框背景
                new JadeAssetInfo("dialog_bg", "IMAGE", "", "588c", "394.5c"),
                // 弹窗内容
                new JadeAssetInfo("dialog_select1", "BUTTON", "", "581c", "321.0c"),
                new JadeAssetInfo("dialog_select2", "BUTTON", "", "581c", "486.0c"),
                new JadeAssetInfo("dialog_select3", "BUTTON", "", "581c", "613.0c"),
                // 关闭按钮
                new JadeAssetInfo("dialog_cancel", "IMAGE", "", "850c", "231.0c"),
                // 音效
                new JadeAssetInfo("click", "SOUND", "/effect/click_1.mp3", "", ""),
                // 语音
                new JadeAssetInfo("mode_restart", "MUSIC", "", "", ""),
                new JadeAssetInfo("mode_resume", "MUSIC", "", "", "")
        };
    }
}
