/*
 * Supplies the contact dialog's asset holder, which only passes the owning game to the shared
 * dialog asset base.
 */
package com.obmebex.lib.gdx.core.ui.dialog.contact;

import com.obmebex.lib.gdx.core.dialog.DialogAsset;
import com.obmebex.lib.gdx.core.dialog.DialogGame;

public class UiDialogContactAsset extends DialogAsset {

    public UiDialogContactAsset(DialogGame<?, ?> game) {
        super(game);
    }
}
