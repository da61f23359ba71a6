/*
 * Lazily created item singleton whose constructor fetches NezhaScene3aGame.getInstance(), so the
 * game object exists before any item.
 */
package com.obmebex.lms.zhstory.nezha.scene3a;

import com.obmebex.gdx.jade.JadeItem;

public class NezhaScene3aItem extends JadeItem {

	private static NezhaScene3aItem instance;

	public NezhaScene3aItem() {
		super(NezhaScene3aGame.getInstance());
	}

	static public NezhaScene3aItem getInstance() {
		if (instance == null) {
			instance = new NezhaScene3aItem();
		}
		return instance;
	}
}
