/*
 * Lazily created item singleton tied to NezhaScene5Game; constructing it also creates the game
 * singleton if none exists yet.
 */
package com.obmebex.lms.zhstory.nezha.scene5;

import com.obmebex.gdx.jade.JadeItem;

public class NezhaScene5Item extends JadeItem {

	private static NezhaScene5Item instance;

	public NezhaScene5Item() {
		super(NezhaScene5Game.getInstance());
	}

	public static NezhaScene5Item getInstance() {
		if (instance == null) {
			instance = new NezhaScene5Item();
		}
		return instance;
	}
}
