/*
 * Gives the user-center dialog its own asset type and adds nothing to DialogAsset beyond a
 * constructor that passes the owning game through.
 */
package com.obmebex.lib.gdx.core.ui.dialog.usercenter;

import com.obmebex.lib.gdx.core.dialog.DialogAsset;
import com.obmebex.lib.gdx.core.dialog.DialogGame;

public class UiDialogUsercenterAsset extends DialogAsset {

    public UiDialogUsercenterAsset(DialogGame<?, ?> game) {
        super(game);
    }
}
