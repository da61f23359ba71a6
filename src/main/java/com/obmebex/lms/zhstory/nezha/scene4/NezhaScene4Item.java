/*
 * Lazily creates a single item bound to NezhaScene4Game's instance; building it creates that game
 * first if none exists yet.
 */
package com.obmebex.lms.zhstory.nezha.scene4;

import com.obmebex.gdx.jade.JadeItem;

public class NezhaScene4Item extends JadeItem {

	private static NezhaScene4Item instance;

	public NezhaScene4Item() {
		super(NezhaScene4Game.getInstance());
	}

	public static NezhaScene4Item getInstance() {
		if (instance == null)
			instance = new NezhaScene4Item();
		return instance;
	}
	
}
