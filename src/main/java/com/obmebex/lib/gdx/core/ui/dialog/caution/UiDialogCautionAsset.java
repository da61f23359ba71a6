/*
 * Asset holder for the caution dialog; it passes the game to DialogAsset and adds nothing.
 */
package com.obmebex.lib.gdx.core.ui.dialog.caution;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lib.gdx.core.dialog.DialogAsset;

public class UiDialogCautionAsset extends DialogAsset {
    public UiDialogCautionAsset(JadeGame <?, ?> game) {
        super(game);
    }
}
