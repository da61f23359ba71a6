/*
 * Lists the assets loaded for the game type popup.scratch1: two texture atlases, one image and
 * several sounds, under ids that PopupScratch1World looks up, such as object_atlas, static_atlas,
 * item and game_win_flash.
 */
package com.obmebex.lms.zhstory.popup.scratch1;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    /**
     * Returned by PopupScratch1Game.getGameName, which ties that game to this list.
     */
    public static String TYPE = "popup.scratch1";

    public AssetInfo() {
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("object_atlas", "ATLAS", "word_{0}.txt"),
                new JadeAssetInfo("static_atlas", "ATLAS", "static.txt"),
                new JadeAssetInfo("item", "IMAGE", "{0}.png", "572.84c", "402.73c"),
                new JadeAssetInfo("game_appear", "SOUND", "game_appear.mp3"),
                new JadeAssetInfo("game_disappear", "SOUND", "game_disappear.mp3"),
                new JadeAssetInfo("game_win_flash", "SOUND", "game_win_flash.mp3"),
                new JadeAssetInfo("game_win_slide", "SOUND", "game_win_slide.mp3"),
                new JadeAssetInfo("game_click", "SOUND", "game_click.mp3"),
                new JadeAssetInfo("correct", "SOUND", "correct.mp3"),
                new JadeAssetInfo("sound_wrong", "SOUND", "/effect/wrong_s.mp3"),
        };
    }
}
