/*
 * Asset holder for the cdkey dialog; it passes the game to DialogAsset and adds nothing.
 */
package com.obmebex.lib.gdx.core.ui.dialog.cdkey;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lib.gdx.core.dialog.DialogAsset;

public class UiDialogCdkeyAsset extends DialogAsset {

    public UiDialogCdkeyAsset(JadeGame<?, ?> game) {
        super(game);
    }

}
