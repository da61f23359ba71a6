/*
 * Asset type for confirm dialog games; it adds nothing to JadeAsset, and both constructors pass
 * the game, and optionally a file type, to it unchanged.
 */
package com.obmebex.lib.gdx.core.dialog.confirm;

import com.badlogic.gdx.Files;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeGame;

public class ConfirmDialogAsset extends JadeAsset {

    public ConfirmDialogAsset(JadeGame<?, ?> gameSystem) {
        super(gameSystem);
    }

    public ConfirmDialogAsset(JadeGame<?, ?> gameSystem, Files.FileType type) {
        super(gameSystem, type);
    }

}
