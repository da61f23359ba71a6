/*
 * Binds a plain DialogAsset to the complaint dialog game, adding no behaviour of its own.
 */
package com.obmebex.lib.gdx.core.ui.dialog.complaint;

import com.obmebex.lib.gdx.core.dialog.DialogAsset;
import com.obmebex.lib.gdx.core.dialog.DialogGame;

public class UiDialogComplaintAsset extends DialogAsset {

    public UiDialogComplaintAsset(DialogGame<?, ?> game) {
        super(game);
    }
}
