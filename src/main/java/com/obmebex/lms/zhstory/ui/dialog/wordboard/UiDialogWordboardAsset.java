/*
 * Asset holder for the word board dialog, relying entirely on the shared base dialog asset setup.
 */
package com.obmebex.lms.zhstory.ui.dialog.wordboard;

import com.obmebex.lib.gdx.core.dialog.DialogGame;
import com.obmebex.lms.zhstory.ui.dialog.BaseDialogAsset;

public class UiDialogWordboardAsset extends BaseDialogAsset {

    public UiDialogWordboardAsset(DialogGame<?, ?> game) {
        super(game);
    }
}
