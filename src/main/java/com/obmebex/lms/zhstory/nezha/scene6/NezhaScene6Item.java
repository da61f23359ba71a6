/*
 * Lazily created item singleton tied to NezhaScene6Game; constructing it also creates the game
 * singleton if none exists yet.
 */
package com.obmebex.lms.zhstory.nezha.scene6;

import com.obmebex.gdx.jade.JadeItem;

public class NezhaScene6Item extends JadeItem {
    
	private static NezhaScene6Item instance;
    
	public NezhaScene6Item() {
		super(NezhaScene6Game.getInstance());
	}
    
	public static NezhaScene6Item getInstance() {
		if (instance == null) {
			instance = new NezhaScene6Item();
		}
		return instance;
	}
}
