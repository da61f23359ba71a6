/*
 * Holds one lazily created JadeItem for scene 10. Building that item also creates the
 * NezhaScene10Game singleton, which the item hands to JadeItem.
 */
package com.obmebex.lms.zhstory.nezha.scene10;

import com.obmebex.gdx.jade.JadeItem;

public class NezhaScene10Item extends JadeItem {

	private static NezhaScene10Item instance;

	public NezhaScene10Item() {
		super(NezhaScene10Game.getInstance());
	}

	/**
	 * 获取实例
	 */
	public static NezhaScene10Item getInstance() {
		if (instance == null) {
			instance = new NezhaScene10Item();
		}

		return instance;
	}
}
