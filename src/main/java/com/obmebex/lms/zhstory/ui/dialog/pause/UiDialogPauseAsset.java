/*
 * Asset holder for the pause dialog, adding nothing beyond the shared base dialog asset setup.
 */
package com.obmebex.lms.zhstory.ui.dialog.pause;

import com.obmebex.lib.gdx.core.dialog.DialogGame;
import com.obmebex.lms.zhstory.ui.dialog.BaseDialogAsset;

public class UiDialogPauseAsset extends BaseDialogAsset {

    public UiDialogPauseAsset(DialogGame<?, ?> game) {
        super(game);
    }
}
