/*
 * Builds the asset table for this popup game by filling the inherited data array at construction:
 * ten POSITION entries in two rows of five (p_b1 to p_b5 and p_a1 to p_a5), four SPINE animations
 * and two SOUND effects. Other classes look these entries up by their id strings.
 */
package com.obmebex.lms.zhstory.popup.write;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    /** 资源包标识 */
    public static String TYPE = "popup.write";

    public AssetInfo() {
        // Ids must stay as they are: the character entities fetch sound_right and sound_wrong by
        // these exact names. The two spine entries with empty positions carry no coordinates here.
        data = new JadeAssetInfo[] {
                
                // POSITION
                new JadeAssetInfo("p_b1", "POSITION", "", "211.5c", "234c"),
                new JadeAssetInfo("p_b2", "POSITION", "", "396c", "234c"),
                new JadeAssetInfo("p_b3", "POSITION", "", "591c", "234c"),
                new JadeAssetInfo("p_b4", "POSITION", "", "786.5c", "234.5c"),
                new JadeAssetInfo("p_b5", "POSITION", "", "976c", "234c"),
                
                new JadeAssetInfo("p_a1", "POSITION", "", "211c", "79.5c"),
                new JadeAssetInfo("p_a2", "POSITION", "", "396c", "79c"),
                new JadeAssetInfo("p_a3", "POSITION", "", "591.5c", "79c"),
                new JadeAssetInfo("p_a4", "POSITION", "", "786c", "79c"),
                new JadeAssetInfo("p_a5", "POSITION", "", "976c", "79.5c"),
                
                // SPINE
                new JadeAssetInfo("book","SPINE","book.skel","600c","400c"),
                new JadeAssetInfo("stone","SPINE","stone_a.json","600c","400c"),
                new JadeAssetInfo("wing","SPINE","paper_wing_a.json","",""),
                new JadeAssetInfo("two_wing","SPINE","paper_wing_b.json","",""),

                // SOUND
                new JadeAssetInfo("sound_right","SOUND","/effect/correct_4.mp3"),
                new JadeAssetInfo("sound_wrong","SOUND","/effect/wrong_s.mp3"),

        };
    }

}
