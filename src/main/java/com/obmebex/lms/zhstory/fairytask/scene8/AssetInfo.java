/*
 * Lists the assets that the scene-8 story game loads. Each JadeAssetInfo entry gives an id, a kind
 * (IMAGE or SPINE), a source path and two further strings. Most Spine skeletons are reused from
 * the scene7 folder. The world looks up its entities by these ids, so renaming an id here means
 * changing the matching getEntity2 or findEntity call in FairytaskScene8World.
 */
package com.obmebex.lms.zhstory.fairytask.scene8;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo{
	/**
	 * FairytaskScene8Game.getGameName returns this value.
	 */
	public static String TYPE = "fairytask.scene8";
	
    public AssetInfo() {

    	// Fills the data field inherited from JadeAssetInfo. The three display_t entries must stay
    	// in step with FairytaskScene8World.NUM_TOTAL_COMPONENTS, because the world fetches that
    	// many by index. The telescope skeleton sits beside this scene, not in the scene7 folder.
    	data = new JadeAssetInfo[] { 
    			new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "t-150", "0"), 
                new JadeAssetInfo("sc7_outside", "SPINE", "/fairytask/scene7/sc7_outside.skel", "600c", "400c"), 
                new JadeAssetInfo("sc7_window", "SPINE", "/fairytask/scene7/sc7_window.skel", "600c", "400c"), 
                new JadeAssetInfo("sc7_curtain", "SPINE", "/fairytask/scene7/sc7_curtain.skel", "600c", "400c"), 
                new JadeAssetInfo("sc7_table_lamp", "SPINE", "/fairytask/scene7/sc7_table_lamp.skel", "600c", "400c"), 
                new JadeAssetInfo("sc7_blanket", "SPINE", "/fairytask/scene7/sc7_blanket.skel", "600c", "400c"), 
                new JadeAssetInfo("sc7_bed", "SPINE", "/fairytask/scene7/sc7_bed.skel", "600c", "400c"), 
                new JadeAssetInfo("sc7_desk", "SPINE", "/fairytask/scene7/sc7_desk.skel", "600c", "400c"), 
                new JadeAssetInfo("sc7_football", "SPINE", "/fairytask/scene7/sc7_football.skel", "600c", "400c"), 
                new JadeAssetInfo("sc7_plate_a", "SPINE", "/fairytask/scene7/sc7_plate_a.skel", "600c", "400c"), 
                new JadeAssetInfo("sc7_plate_b", "SPINE", "/fairytask/scene7/sc7_plate_b.skel", "600c", "400c"),  
                new JadeAssetInfo("sc7_lego_a", "SPINE", "/fairytask/scene7/sc7_lego_a.skel", "600c", "400c"), 
                new JadeAssetInfo("sc7_lego_b", "SPINE", "/fairytask/scene7/sc7_lego_b.skel", "600c", "400c"), 
                new JadeAssetInfo("sc7_lego_c", "SPINE", "/fairytask/scene7/sc7_lego_c.skel", "600c", "400c"), 
                new JadeAssetInfo("sc7_slipper_a", "SPINE", "/fairytask/scene7/sc7_slipper_a.skel", "600c", "400c"),
                new JadeAssetInfo("sc7_chair", "SPINE", "/fairytask/scene7/sc7_chair.skel", "600c", "400c"),
                new JadeAssetInfo("sc7_haohao", "SPINE", "/fairytask/scene7/sc7_haohao.skel", "600c", "400c"),
                new JadeAssetInfo("sc7_quilt", "SPINE", "/fairytask/scene7/sc7_quilt.skel", "600c", "400c"),
                new JadeAssetInfo("sc7_slipper_b", "SPINE", "/fairytask/scene7/sc7_slipper_b.skel", "600c", "400c"),
          
                new JadeAssetInfo("spirit1", "SPINE", "/fairytask/shared/spirit1.skel", "600c", "400c"),
                new JadeAssetInfo("telescope", "SPINE", "sc7_game_2.skel", "600c", "400c"),
                new JadeAssetInfo("display_t_a", "IMAGE", "static.txt/display_t_a", "900c", "137c"),
                new JadeAssetInfo("display_t_b", "IMAGE", "static.txt/display_t_b", "311c", "132c"),
                new JadeAssetInfo("display_t_c", "IMAGE", "static.txt/display_t_c", "589c", "122c")        
        };
    }
}
