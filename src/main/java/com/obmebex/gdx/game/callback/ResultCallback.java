/*
 * Declares a listener told of numeric progress and of final success.
 */
package com.obmebex.gdx.game.callback;

public interface ResultCallback {

    public void onProgress(int progress, int total);

    public void onSuccess();

}
