/*
 * Provides a static prepare hook whose body does nothing with the given application.
 */
package com.obmebex.lib.gdx.android;

public class AppBootstrap {

	public static void prepare(PlatformApplication application) {

	}
}
