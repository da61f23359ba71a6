/*
 * Entry point for the parental check. verifyThen either runs the success action at once, or stores
 * a VerifyCallback and shows the dialog, whose world later reports back through getCallback3. The
 * instance is held only by a WeakReference, so getInstance builds a new one once the previous one
 * has been collected. The stored callback is state shared with UiDialogParentalWorld and is
 * cleared in dispose.
 */
package com.obmebex.lib.gdx.core.ui.dialog.parental;

import com.obmebex.gdx.config.AppConfig;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.lib.gdx.core.dialog.DialogGame;

import java.lang.ref.WeakReference;

public class UiDialogParentalGame extends DialogGame<UiDialogParentalWorld, UiDialogParentalAsset> {

    /**
     * While a caller holds the returned object it stays alive; otherwise a later getInstance may
     * return a fresh instance with no callback set.
     */
    private static WeakReference<UiDialogParentalGame> instance;

    public static UiDialogParentalGame getInstance() {
        WeakReference<UiDialogParentalGame> wr = instance;
        // The field is read once into wr, so a collection between the null check and get cannot
        // lead to a NullPointerException; the local name shadows the static field.
        UiDialogParentalGame instance = wr == null ? null : wr.get();

        if( instance == null ) {
            instance = new UiDialogParentalGame();
            UiDialogParentalGame.instance = new WeakReference<UiDialogParentalGame>( instance );
        }

        return instance;
    }

    public interface VerifyCallback {

        void onSuccess();

        void onFailure();
    }

    private VerifyCallback callback3;

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

    public void verifyThen(final Runnable success, final Runnable failure) {
        // The dialog is skipped and success runs directly only when antialias is false and
        // parentalLockEnabled is true; every other combination shows the dialog.
        if (!DisplayConfig.antialias && AppConfig.parentalLockEnabled) {
            if (success != null) {
                success.run();
            }
        } else {
            // The callback is stored before show(), because the world's cancel and digit handlers
            // read it through getCallback3 when the user answers.
            setCallback(new VerifyCallback() {
                @Override
                public void onSuccess() {
                    if (success != null) {
                        success.run();
                    }

                }

                @Override
                public void onFailure() {
                    if (failure != null) {
                        failure.run();
                    }
                }
            });

            show();
        }
    }

    @Override
    public synchronized void dispose() {
        super.dispose();
        // Dropping the callback releases the caller's Runnables once the dialog is disposed.
        callback3 = null;
    }

    public VerifyCallback getCallback3() {
        return callback3;
    }

    @Override
    public UiDialogParentalAsset createAsset() {
        return new UiDialogParentalAsset( this );
    }

    @Override
    public UiDialogParentalWorld createWorld() {
        return new UiDialogParentalWorld( asset );
    }

    /**
     * Passes no failure action, so a cancel runs nothing supplied by the caller.
     */
    public void verify( final Runnable runnable ) {
        verifyThen(runnable, null);
    }

    public void setCallback(VerifyCallback callback) {
        this.callback3 = callback;
    }

    @Override
    public String getGamePackage() {
        return "core";
    }
}
