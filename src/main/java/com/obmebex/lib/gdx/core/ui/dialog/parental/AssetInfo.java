/*
 * Layout table for the parental dialog, registered under TYPE, which UiDialogParentalGame returns
 * as its game name. Each row gives a name, a kind (IMAGE, POSITION, BUTTON or SOUND), a file and
 * two coordinates. UiDialogParentalWorld looks rows up by name: "frame", "input", "cancel",
 * "question_b", "button" plus a digit, and the question rows. Renaming a row breaks those lookups.
 */
package com.obmebex.lib.gdx.core.ui.dialog.parental;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "ui.dialog.parental";

    public AssetInfo() {
        // The digit buttons form a 3 by 3 keypad with rows at 404, 504 and 605 and columns about
        // 118 apart, with button0 centred below at 709.5. The three question positions lie 90
        // units apart on one line, one for each input digit.
        data = new JadeAssetInfo[] {
                new JadeAssetInfo( "frame", "IMAGE", "frame.png", "600c", "418.5c" ),
                // 输入框
                new JadeAssetInfo( "input", "IMAGE", "", "597c", "301c" ),

                // 问题位置，用作问题及输入文本的坐标
                new JadeAssetInfo( "question_a", "POSITION", "", "505.5c", "224.5c" ),
                new JadeAssetInfo( "question_b", "POSITION", "", "595.5c", "224.5c" ),
                new JadeAssetInfo( "question_c", "POSITION", "", "685.5c", "224.5c" ),

                // 数字按钮
                new JadeAssetInfo( "button1", "BUTTON", "", "481c", "404c" ),
                new JadeAssetInfo( "button2", "BUTTON", "", "599c", "404c" ),
                new JadeAssetInfo( "button3", "BUTTON", "", "718c", "404c" ),
                new JadeAssetInfo( "button4", "BUTTON", "", "481c", "504c" ),
                new JadeAssetInfo( "button5", "BUTTON", "", "599c", "504c" ),
                new JadeAssetInfo( "button6", "BUTTON", "", "718c", "504c" ),
                new JadeAssetInfo( "button7", "BUTTON", "", "481c", "605c" ),
                new JadeAssetInfo( "button8", "BUTTON", "", "599c", "605c" ),
                new JadeAssetInfo( "button9", "BUTTON", "", "718c", "605c" ),
                new JadeAssetInfo( "button0", "BUTTON", "", "600c", "709.5c" ),

                // 取消按钮
                new JadeAssetInfo( "cancel", "BUTTON", "", "873c", "73c" ),

                // 音效
                new JadeAssetInfo( "click_1", "SOUND", "[effect]/click_1.mp3", "", "" )

        };
    }
}
