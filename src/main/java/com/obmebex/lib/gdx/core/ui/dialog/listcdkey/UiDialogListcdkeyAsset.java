/*
 * Asset container for the CD-key list dialog; it only hands the game to DialogAsset.
 */
package com.obmebex.lib.gdx.core.ui.dialog.listcdkey;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lib.gdx.core.dialog.DialogAsset;

public class UiDialogListcdkeyAsset extends DialogAsset {

    public UiDialogListcdkeyAsset(JadeGame<?, ?> game) {
        super(game);
    }
}
