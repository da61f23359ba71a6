/*
 * Defines the three variants, spear, nezha and palace, each with three more string values. Only
 * palace sets the last value.
 */
package com.obmebex.lms.zhstory.nezha.popup.assemble;

import com.obmebex.gdx.jade.JadeItemInfo;

public class ItemInfo extends JadeItemInfo {

	{
		data = new JadeItemInfo[] {
				new JadeItemInfo("spear", "0", "3", ""),
				new JadeItemInfo("nezha", "0", "5", ""),
				new JadeItemInfo("palace", "3", "3;3", "c,d"),
		};
	}

}
