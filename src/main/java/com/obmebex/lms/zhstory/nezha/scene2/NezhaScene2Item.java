/*
 * Holds one lazily created JadeItem for scene 2. Building it first creates the NezhaScene2Game
 * singleton.
 */
package com.obmebex.lms.zhstory.nezha.scene2;

import com.obmebex.gdx.jade.JadeItem;

public class NezhaScene2Item extends JadeItem {

	private static NezhaScene2Item instance;

	public NezhaScene2Item() {
		super(NezhaScene2Game.getInstance());
	}

	/**
	 * 获取实例
	 */
	public static NezhaScene2Item getInstance() {
		if (instance == null) {
			instance = new NezhaScene2Item();
		}

		return instance;
	}
}
