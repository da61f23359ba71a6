/*
 * Holds the image path, text and primary-button choice for one confirmation message, with setters
 * that return the same instance so a message can be built in one chained expression.
 */
package com.obmebex.lib.gdx.core.ui.dialog.confirm.data;

import com.obmebex.gdx.proguard.KeepMarker;

public class ConfirmMessageInfo implements KeepMarker {

	public final static int CONFIRM = 0;
	public final static int CANCEL = 1;

	public String image, text;
	/** 0 confirm, 1 cancel */
	public int primary = CONFIRM;

	public ConfirmMessageInfo setImage(String image) {
		this.image = image;
		return this;
	}

	public ConfirmMessageInfo setText(String text) {
		this.text = text;
		return this;
	}

	/**
	 * Stores any int unchanged; only CONFIRM and CANCEL are given meaning here.
	 */
	public ConfirmMessageInfo setPrimary(int primary) {
		this.primary = primary;
		return this;
	}

}
