/*
 * Lists the item rows by step. Steps "start" and "2" name the sea and nezha entities with
 * animation names, while step "1" has no entity, and NezhaScene3World attaches its own action to
 * "1".
 */
package com.obmebex.lms.zhstory.nezha.scene3;

import com.obmebex.gdx.jade.JadeItemInfo;

public class ItemInfo extends JadeItemInfo {

	public ItemInfo() {
		data = new JadeItemInfo[] {
				new JadeItemInfo("start_animation_animation_sea", "start", "animation", "animation", "sea", "", "bg1", "", ""),
				new JadeItemInfo("1_animation_other", "1", "animation", "other", "", "", "", "", ""),
				new JadeItemInfo("2_animation_animation_nezha", "2", "animation", "animation", "nezha", "n_a4", "n_idle4", "", ""),
		};
	}
}
