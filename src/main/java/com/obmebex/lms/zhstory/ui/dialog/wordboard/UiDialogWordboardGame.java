/*
 * Word board dialog game with a weakly held shared instance, marked not closable; its resetFlags
 * runs the world's paper hide animation first and calls the parent version only when that ends.
 */
package com.obmebex.lms.zhstory.ui.dialog.wordboard;

import com.obmebex.lib.gdx.core.dialog.DialogGame;

import java.lang.ref.WeakReference;

public class UiDialogWordboardGame extends DialogGame<UiDialogWordboardWorld, UiDialogWordboardAsset> {

    // BEGIN LAUNCH CODE //
    private static WeakReference<UiDialogWordboardGame> instance;

    public static UiDialogWordboardGame getInstance() {
        UiDialogWordboardGame result = (instance == null ? null : instance.get());

        if (result == null) {
            // Same lazy creation as the pause game: rebuilt when unset or collected.
            result = new UiDialogWordboardGame();
            instance = new WeakReference<UiDialogWordboardGame>(result);
        }

        return result;
    }

    public UiDialogWordboardGame() { setClosable(false); }

    @Override
    public String getGameName() { return AssetInfo.TYPE; }

    @Override
    public String getGamePackage() { return "zhstory"; };

    // END LAUNCH CODE //

    @Override
    public void resetFlags() {
        // The parent flags stay untouched for the 0.45 of the hide sequence; the Runnable calls
        // the parent implementation from the animation's callback.
        getWorld().hidePaper(new Runnable() {
            @Override
            public void run() {
                UiDialogWordboardGame.super.resetFlags();
            }
        });
    }
}
