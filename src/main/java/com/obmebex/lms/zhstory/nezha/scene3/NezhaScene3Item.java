/*
 * Lazily created item singleton whose constructor fetches NezhaScene3Game.getInstance(), so the
 * game object exists before any item.
 */
package com.obmebex.lms.zhstory.nezha.scene3;

import com.obmebex.gdx.jade.JadeItem;

public class NezhaScene3Item extends JadeItem {

	private static NezhaScene3Item instance;

	public NezhaScene3Item() {
		super(NezhaScene3Game.getInstance());
	}

	static public NezhaScene3Item getInstance() {
		if (instance == null) {
			instance = new NezhaScene3Item();
		}
		return instance;
	}
}
