/*
 * Mode dialog asset type; it only forwards the game to DialogAsset's constructor.
 */
package com.obmebex.lms.zhstory.ui.mode;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lib.gdx.core.dialog.DialogAsset;

public class UiModeAsset extends DialogAsset {
    public UiModeAsset(JadeGame<?, ?> game) {
        super(game);
    }
}
