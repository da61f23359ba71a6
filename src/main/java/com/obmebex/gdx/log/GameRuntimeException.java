/*
 * The message uses the game's toString, so a null game gives "game error, game:null". The game
 * itself is kept for getGame.
 */
package com.obmebex.gdx.log;

import com.obmebex.gdx.jade.JadeGame;

/**
 * Wraps an error thrown while a game ran, together with that game, so the launcher can handle it
 * for that game alone.
 */
public class GameRuntimeException extends AppRuntimeException {

    private final JadeGame game;

    public GameRuntimeException(JadeGame game, Throwable cause) {
        super("game error, game:" + game, cause);
        this.game = game;
    }

    public JadeGame getGame() {
        return game;
    }
}
