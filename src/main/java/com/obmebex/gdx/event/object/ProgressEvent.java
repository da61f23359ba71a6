/*
 * Immutable event carrying one float progress value, stored as given without range checks.
 */
package com.obmebex.gdx.event.object;

import f.g.b.event.Event;

public class ProgressEvent implements Event {

	private final float progress;

	public ProgressEvent(float progress) {
		this.progress = progress;
	}

	public float getProgress() {
		return progress;
	}

}
