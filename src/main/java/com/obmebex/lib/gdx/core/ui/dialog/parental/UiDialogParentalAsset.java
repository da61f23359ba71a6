/*
 * Asset holder for the parental dialog that adds nothing to DialogAsset; UiDialogParentalGame
 * builds it in createAsset and passes it to the world.
 */
package com.obmebex.lib.gdx.core.ui.dialog.parental;

import com.obmebex.lib.gdx.core.dialog.DialogAsset;
import com.obmebex.lib.gdx.core.dialog.DialogGame;

public class UiDialogParentalAsset extends DialogAsset {

    public UiDialogParentalAsset( DialogGame<?, ?> game ) {
        super( game );
    }

}
