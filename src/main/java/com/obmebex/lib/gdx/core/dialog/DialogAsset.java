/*
 * Asset type for dialog games that adds nothing to JadeAsset: each constructor passes the game,
 * and optionally a file type, straight to it.
 */
package com.obmebex.lib.gdx.core.dialog;

import com.badlogic.gdx.Files;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeGame;

public class DialogAsset extends JadeAsset {

    public DialogAsset(JadeGame<?, ?> gameSystem) {
        super(gameSystem);
    }

    public DialogAsset(JadeGame<?, ?> gameSystem, Files.FileType type) {
        super(gameSystem, type);
    }

}
