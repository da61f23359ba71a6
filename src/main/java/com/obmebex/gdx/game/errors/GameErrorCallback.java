/*
 * Declares one callback that receives a game and a throwable.
 */
package com.obmebex.gdx.game.errors;

import com.obmebex.gdx.jade.JadeGame;

public interface GameErrorCallback {

    public void onError(JadeGame jade, Throwable t);

}
