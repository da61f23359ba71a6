/*
 * Holds one item for the assemble popup, created on the first getInstance call. The item is bound
 * to the game singleton, so creating it also creates the game if it does not exist yet.
 */
package com.obmebex.lms.zhstory.nezha.popup.assemble;

import com.obmebex.gdx.jade.JadeItem;

public class NezhaPopupAssembleItem extends JadeItem {

	private static NezhaPopupAssembleItem instance;

	public NezhaPopupAssembleItem() {
		super(NezhaPopupAssembleGame.getInstance());
	}

	public static NezhaPopupAssembleItem getInstance() {
		if (instance == null) {
			instance = new NezhaPopupAssembleItem();
		}
		return instance;
	}
}
