/*
 * Holds the transition's loaded assets and adds nothing beyond the JadeAsset built from the game.
 */
package com.obmebex.lib.gdx.core.ui.transition;

import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeGame;

public class UiTransitionAsset extends JadeAsset {

    public UiTransitionAsset(JadeGame<?, ?> game) {
        super(game);
    }

}
