/*
 * Entry point for the login dialog: a lazily created singleton that holds the dialog's title and
 * login listener and builds its asset and world objects. Callers set the title and listener
 * through this object, and UiDialogLoginWorld reads them back when it builds the view and handles
 * taps.
 */
package com.obmebex.lib.gdx.core.ui.dialog.login;

import com.obmebex.lib.gdx.core.dialog.DialogGame;

import java.lang.ref.WeakReference;

public class UiDialogLoginGame extends DialogGame<UiDialogLoginWorld, UiDialogLoginAsset> {
    /**
     * Held weakly, so once no caller keeps a strong reference the instance can be collected and
     * the next getInstance builds a fresh one with no title or listener.
     */
    private static WeakReference<UiDialogLoginGame> instance;
    private String title;
    private UiDialogLoginGame.LoginListener listener2;

    public static UiDialogLoginGame getInstance() {
        UiDialogLoginGame game = instance == null ? null : instance.get();
        if (game == null) {
            game = new UiDialogLoginGame();
            instance = new WeakReference<>(game);
        }

        return game;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

    /**
     * Stores the listener that receives both login and cancel events, despite the setter's name; a
     * later call replaces the earlier listener.
     */
    public void setDismissListener(LoginListener listener) {
        listener2 = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public LoginListener getListener2() {
        return listener2;
    }

    public String getTitle() {
        return title;
    }

    /**
     * onLogin gets the raw text of both fields with no checks; onCancel fires from the close
     * button.
     */
    public interface LoginListener {
        void onLogin(String id, String password);

        void onCancel();
    }

    @Override
    public UiDialogLoginAsset createAsset() {
        return new UiDialogLoginAsset(this);
    }

    @Override
    public UiDialogLoginWorld createWorld() {
        return new UiDialogLoginWorld(asset);
    }

    @Override
    public String getGamePackage() {
        return "core";
    }
}
