/*
 * Declares the music box popup's assets, four Spine animations and four named positions, under the
 * type string the game returns as its name.
 */
package com.obmebex.lms.zhstory.popup.christmas.musicbox;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "popup.christmas.musicbox";

    public AssetInfo() {
        super();

        // The world fetches flute and box1 by these names, and each note entity starts at the
        // centre of an entity found under music_note_position.
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("fg", "SPINE", "", "600c", "400c"),
                new JadeAssetInfo("flute", "SPINE", "", "600c", "400c"),
                new JadeAssetInfo("box1", "SPINE", "", "600c", "400c"),
                new JadeAssetInfo("box2", "SPINE", "", "600c", "400c"),
                new JadeAssetInfo("music_note_position_a", "POSITION", "", "263.3c", "411.9c"),
                new JadeAssetInfo("music_note_position_b", "POSITION", "", "209.1c", "467.4c"),
                new JadeAssetInfo("music_note_position_c", "POSITION", "", "200.5c", "360.5c"),
                new JadeAssetInfo("music_note_position_d", "POSITION", "", "327.4c", "472.5c"),
        };
    }
}
