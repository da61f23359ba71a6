/*
 * Declares a handler with the same game-and-throwable signature as the callback.
 */
package com.obmebex.gdx.game.errors;

import com.obmebex.gdx.jade.JadeGame;

public interface GameErrorHandler {

    public void onError(JadeGame jade, Throwable t);

}
