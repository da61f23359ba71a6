/*
 * Ties the user-center dialog together. It reports AssetInfo.TYPE as its name and core as its
 * package, builds a UiDialogUsercenterAsset for itself and a world over that asset, and hands out
 * one shared instance.
 */
package com.obmebex.lib.gdx.core.ui.dialog.usercenter;

import com.obmebex.lib.gdx.core.dialog.DialogGame;

import java.lang.ref.WeakReference;

public class UiDialogUsercenterGame extends DialogGame<UiDialogUsercenterWorld, UiDialogUsercenterAsset> {
    // 兑换码模式
    public static final String MODE_CDKEY = "cdkey";
    /**
     * The instance is held weakly, so once no other reference remains it can be collected, and the
     * next getInstance call then builds a new one.
     */
    private static WeakReference<UiDialogUsercenterGame> instanceReference;

    public static UiDialogUsercenterGame getInstance() {
        UiDialogUsercenterGame instance = instanceReference == null ? null : instanceReference.get();
        if (instance == null) {
            instance = new UiDialogUsercenterGame();
            instanceReference = new WeakReference<UiDialogUsercenterGame>(instance);
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

    @Override
    public UiDialogUsercenterAsset createAsset() {
        return new UiDialogUsercenterAsset(this);
    }

    @Override
    public UiDialogUsercenterWorld createWorld() {
        return new UiDialogUsercenterWorld(asset);
    }

    @Override
    public String getGamePackage() {
        return "core";
    }
}
