/*
 * Pause dialog game tied to its world and asset types and marked not closable; it reports the
 * pause asset type as its name and zhstory as its package.
 */
package com.obmebex.lms.zhstory.ui.dialog.pause;

import com.obmebex.lib.gdx.core.dialog.DialogGame;

import java.lang.ref.WeakReference;

public class UiDialogPauseGame extends DialogGame<UiDialogPauseWorld, UiDialogPauseAsset> {

    // BEGIN LAUNCH CODE //
    private static WeakReference<UiDialogPauseGame> instance;
    
    public static UiDialogPauseGame getInstance() {
        UiDialogPauseGame result = (instance == null ? null : instance.get());

        // A new game is made when none was created yet or the weakly held one has been collected.
        if (result == null) {
            result = new UiDialogPauseGame();
            instance = new WeakReference<UiDialogPauseGame>(result);
        }

        return result;
    }

    public UiDialogPauseGame() { setClosable(false); }
    
    @Override
    public String getGameName() { return AssetInfo.TYPE; }
    
    @Override
    public String getGamePackage() { return "zhstory"; };
    // END LAUNCH CODE //

}
