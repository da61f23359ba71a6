/*
 * Static entry points taking a TVIMCallback for adding and removing listeners.
 */
package com.obmebex.gdx.tv.manager;

public final class TVIMListeners {

    public static void addListener(TVIMCallback justLookController) {

    }

    public static void removeListener(TVIMCallback justLookController) {

    }
}
