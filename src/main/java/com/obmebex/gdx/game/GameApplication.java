/*
 * Extends the libGDX Application with one extra call, show(), for callers.
 */
package com.obmebex.gdx.game;

import com.badlogic.gdx.Application;

public interface GameApplication extends Application {
	void show();
}
