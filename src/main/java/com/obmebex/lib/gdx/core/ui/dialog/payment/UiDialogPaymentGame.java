/*
 * Holds the payment dialog's state, product ids and a mode string, for its world to read. The
 * state sits behind a lazily created, weakly held shared instance. Showing the dialog first posts
 * the fetching message through the theme manager, then runs the base show. The world is built from
 * the asset rather than from the game.
 */
package com.obmebex.lib.gdx.core.ui.dialog.payment;

import com.obmebex.lib.gdx.core.PurchaseDialogText;
import com.obmebex.lib.gdx.core.dialog.DialogGame;

import app.plugin.ServiceLocator;

import java.lang.ref.WeakReference;

public class UiDialogPaymentGame extends DialogGame<UiDialogPaymentWorld, UiDialogPaymentAsset> {
    
    public static final String PAYMENT_MODE_ONE = "one";
    public static final String PAYMENT_MODE_TWO = "two";
    public static final String PAYMENT_MODE_FULL_SCREEN = "full";
    
    /**
     * The weak reference lets the instance be collected; getInstance then creates a new one,
     * without the earlier ids or mode.
     */
    private static WeakReference<UiDialogPaymentGame> instance;
    private String[] paymentIds;
    private String paymentMode;

    public static UiDialogPaymentGame getInstance() {
        UiDialogPaymentGame instance = UiDialogPaymentGame.instance == null ? null : UiDialogPaymentGame.instance.get();
        if (instance == null) {
            instance = new UiDialogPaymentGame();
            UiDialogPaymentGame.instance = new WeakReference<UiDialogPaymentGame>(instance);
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

    /**
     * The varargs array is stored as passed; a call with no arguments stores an empty array.
     */
    public void setPaymentIds(String... paymentIds) { 
        this.paymentIds = paymentIds;
    }
    
    /**
     * Nothing here limits the value to the PAYMENT_MODE constants.
     */
    public void setPaymentMode(String mode) { 
        paymentMode = mode;
    }
    
    @Override
    public void show() {
        // The fetching message is posted before super.show, so it appears before the dialog opens.
        ServiceLocator.themeManager.showMessage(PurchaseDialogText.fetchingMessage);
        super.show();
    }
    
    public String getPaymentMode() {
        return paymentMode;
    }
    
    public String[] getPaymentIds() {
        return paymentIds;
    }

    @Override
    public UiDialogPaymentAsset createAsset() {
        return new UiDialogPaymentAsset(this);
    }

    @Override
    public UiDialogPaymentWorld createWorld() {
        // The world receives the asset, so asset must already be created when createWorld runs.
        return new UiDialogPaymentWorld(asset);
    }

    @Override
    public String getGamePackage() {
        return "core";
    }

}
