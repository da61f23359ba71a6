/*
 * Offers a static progress hook that leaves the given callback untouched.
 */
package com.obmebex.gdx.game.callback;

public final class CallbackUtil {

    public static void notifyProgress(ResultCallback callback, int progress, int total) {
        // No-op.
    }
}
