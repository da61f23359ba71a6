/*
 * Dialog world base sized to the display's design width and height; init runs the parent setup
 * first, then preloads the click_1 sound that subclasses play on button presses.
 */
package com.obmebex.lms.zhstory.ui.dialog;

import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.lib.gdx.core.dialog.DialogAsset;
import com.obmebex.lib.gdx.core.dialog.DialogWorld;

public class BaseDialogWorld extends DialogWorld {

    public BaseDialogWorld(DialogAsset gameAsset) {
        super(gameAsset, DisplayConfig.designWidth, DisplayConfig.designHeight);
    }

    @Override
    public void init() {
        super.init();
        preloadSound("click_1");
    }

    public void playSound2(String pointer) {
    }

    public void preloadSound(String pointer) {
    }
}
