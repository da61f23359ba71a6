/*
 * Lists the assets of scene 13 of the Beauty and the Beast story: a background image, three Spine
 * skeletons and the images for the shelf, the six picture choices and the display, open, belt,
 * syringe and pill sprites. BeautybeastScene13World fetches these by the first field of each
 * entry, for example getEntity2("mirror").
 */
package com.obmebex.lms.zhstory.beautybeast.scene13;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    public AssetInfo() {
        // Each entry gives a key, an asset kind (IMAGE or SPINE), a file path and two placement
        // values. Only belle loads from /beautybeast/shared/, the same path scenes 14 and 15 use.
        // The six select_ entries sit in two columns (433 and 763) by three rows (116, 352, 592).
        this.data = new JadeAssetInfo[] { 
                new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),                
                new JadeAssetInfo("dad", "SPINE", "dad.skel", "580c", "402c"),                
                new JadeAssetInfo("belle", "SPINE", "/beautybeast/shared/belle.skel", "761c", "600c"),
                new JadeAssetInfo("mirror", "SPINE", "mirror.skel", "607c", "386c"),
                new JadeAssetInfo("shelf","IMAGE","static.txt/shelf","614c","338c"),               
                new JadeAssetInfo("select_a", "IMAGE", "static.txt/picture1", "433c", "116c"),
                new JadeAssetInfo("select_b", "IMAGE", "static.txt/picture2", "763c", "116c"),
                new JadeAssetInfo("select_c", "IMAGE", "static.txt/picture3", "433c", "352c"),
                new JadeAssetInfo("select_d", "IMAGE", "static.txt/picture4", "763c", "352c"),
                new JadeAssetInfo("select_e", "IMAGE", "static.txt/picture5", "433c", "592c"),
                new JadeAssetInfo("select_f", "IMAGE", "static.txt/picture6", "763c", "592c"),
                
                new JadeAssetInfo("display","IMAGE","static.txt/display","826c","530c"),
                new JadeAssetInfo("open", "IMAGE", "static.txt/open", "825c", "444c"),
                new JadeAssetInfo("object_a", "IMAGE", "static.txt/syringe", "818c", "287c"),
                new JadeAssetInfo("belt","IMAGE","static.txt/belt","832c","290c"),
                new JadeAssetInfo("object_b", "IMAGE", "static.txt/pill", "820c", "433c")
                };
    }

    /**
     * This field is public, static and not final. BeautybeastScene13Game.getGameName returns it.
     */
    public static String TYPE = "beautybeast.scene13"; // 资源类型

    
}
