/*
 * Asset container for the FAQ dialog; it only hands the owning game to DialogAsset.
 */
package com.obmebex.lib.gdx.core.ui.dialog.faq;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lib.gdx.core.dialog.DialogAsset;

public class UiDialogFaqAsset extends DialogAsset {

    public UiDialogFaqAsset(JadeGame<?, ?> game) {
        super(game);
    }
}
