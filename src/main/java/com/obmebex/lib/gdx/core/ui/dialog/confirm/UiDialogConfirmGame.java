/*
 * Drives the confirm dialog as a single instance that is created on demand and held weakly. Each
 * show method stores a layout key as the arguments, plus a message texture for the default layout,
 * stores the caller's callback, and then shows the dialog. The world reads the callback back
 * through getCallback2 when a button is tapped or the game is reset. Once setDismissed is called,
 * the flag stays set for this instance and makes the world hide the cancel button. Disposing drops
 * the stored callback.
 */
package com.obmebex.lib.gdx.core.ui.dialog.confirm;

import com.obmebex.lib.gdx.core.dialog.DialogGame;

import java.lang.ref.WeakReference;

public class UiDialogConfirmGame extends DialogGame<UiDialogConfirmWorld, UiDialogConfirmAsset> {


    public interface Callback2 {

        void onConfirm();

        void onCancel();
    }

    private static WeakReference<UiDialogConfirmGame> instance;

    public static final String DEFAULT = "default";

    public static final String HUAWEIEDU = "huaweiedu";

    public static final String DOWNLOAD_USING_DATA_STREAM = "download_using_data_stream";

    public static final String LOGOUT = "logout";

    private Callback2 callback2;

    public static UiDialogConfirmGame getInstance() {
        // Returns the cached dialog while the weak reference still holds it; if the instance was
        // collected or never made, a new one is created and cached.
        UiDialogConfirmGame instance = UiDialogConfirmGame.instance == null ? null : UiDialogConfirmGame.instance.get();
        if (instance == null) {
            instance = new UiDialogConfirmGame();
            UiDialogConfirmGame.instance = new WeakReference<UiDialogConfirmGame>(instance);
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

    public void showHuaweiedu(Callback2 dismissListener) {
        showDialog(new String[]{HUAWEIEDU}, dismissListener);
    }

    public void showDownloadUsingDataStream(Callback2 dismissListener) {
        showDialog(new String[]{DOWNLOAD_USING_DATA_STREAM}, dismissListener);
    }

    public void showLogout(Callback2 dismissListener) {
        showDialog(new String[]{LOGOUT}, dismissListener);
    }

    public void setCallback(Callback2 callback2) {
        this.callback2 = callback2;
    }

    @Override
    public synchronized void dispose() {
        super.dispose();
        callback2 = null;
    }

    public Callback2 getCallback2() {
        return callback2;
    }

    private boolean dismissed;

    public void setDismissed() {
        dismissed = true;
    }

    public boolean isDismissed() {
        return dismissed;
    }

    public void show(String messageTexture, Callback2 callback) {
        // The message texture goes in as the second argument, after the DEFAULT key.
        showDialog(new String[]{DEFAULT, messageTexture}, callback);
    }


    @Override
    public UiDialogConfirmAsset createAsset() {
        return new UiDialogConfirmAsset(this);
    }

    @Override
    public UiDialogConfirmWorld createWorld() {
        return new UiDialogConfirmWorld(asset);
    }

    private void showDialog(String[] arguments, Callback2 callback) {
        setArguments(arguments);
        setCallback(callback);
        show();
    }

    @Override
    public String getGamePackage() {
        return "core";
    }
}
