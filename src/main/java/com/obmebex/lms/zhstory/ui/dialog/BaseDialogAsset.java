/*
 * Dialog asset base that hands the given dialog game and the shared story asset file type to
 * DialogAsset.
 */
package com.obmebex.lms.zhstory.ui.dialog;

import com.obmebex.lib.gdx.core.dialog.DialogAsset;
import com.obmebex.lib.gdx.core.dialog.DialogGame;
import com.obmebex.lms.zhstory.BaseZhstoryAsset;

public class BaseDialogAsset extends DialogAsset {

    public BaseDialogAsset(DialogGame<?, ?> game) {
        super(game, BaseZhstoryAsset.getAssetFileType());
    }

}
