/*
 * Provides the login dialog's asset holder, passing its owning game and libGDX's Local file type
 * to DialogAsset.
 */
package com.obmebex.lib.gdx.core.ui.dialog.login;

import com.badlogic.gdx.Files;
import com.obmebex.lib.gdx.core.dialog.DialogAsset;
import com.obmebex.lib.gdx.core.dialog.DialogGame;

public class UiDialogLoginAsset extends DialogAsset {
    public UiDialogLoginAsset(DialogGame<?, ?> game) {
        super(game, Files.FileType.Local);
    }
}
