/*
 * Entry point for the market dialog: a lazily created singleton that keeps the listener for
 * success and cancel events and builds the dialog's asset and world. UiDialogMarketWorld reads the
 * listener back when the cancel button is tapped.
 */
package com.obmebex.lib.gdx.core.ui.dialog.market;

import com.obmebex.lib.gdx.core.dialog.DialogGame;

import java.lang.ref.WeakReference;

public class UiDialogMarketGame extends DialogGame<UiDialogMarketWorld, UiDialogMarketAsset> {

    /**
     * Held weakly, so the instance and its listener can be collected once callers drop it, and
     * getInstance then creates an empty one.
     */
    private static WeakReference<UiDialogMarketGame> instance;
    private MarketListener listener3;

    /**
     * Checks both a null reference and a cleared referent before creating a new instance.
     */
    public static UiDialogMarketGame getInstance() {
        UiDialogMarketGame game = instance == null ? null : instance.get();
        if (game == null) {
            game = new UiDialogMarketGame();
            instance = new WeakReference<UiDialogMarketGame>(game);
        }

        return game;
    }

    @Override
    public String getGamePackage() {
        return "core";
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

    /**
     * The only way to set the listener; it receives onCancel from the world's cancel button, and a
     * later call replaces the earlier listener.
     */
    public void setDismissListener(MarketListener listener) {
        listener3 = listener;
    }

    public MarketListener getListener3() {
        return listener3;
    }

    public interface MarketListener {


        void onSuccess();

        void onCancel();

    }

    @Override
    public UiDialogMarketAsset createAsset() {
        return new UiDialogMarketAsset(this);
    }

    @Override
    public UiDialogMarketWorld createWorld() {
        return new UiDialogMarketWorld(asset);
    }
}
