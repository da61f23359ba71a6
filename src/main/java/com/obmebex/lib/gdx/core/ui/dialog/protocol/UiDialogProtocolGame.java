/*
 * Holds one protocol dialog and the callback it reports to. showProtocol stores the callback and
 * shows the dialog. UiDialogProtocolWorld later reads the callback and calls onAgree or onExit,
 * depending on which button was tapped.
 */
package com.obmebex.lib.gdx.core.ui.dialog.protocol;

import com.obmebex.lib.gdx.core.dialog.DialogGame;

public class UiDialogProtocolGame extends DialogGame<UiDialogProtocolWorld, UiDialogProtocolAsset> {

    public interface ProtocolCallback{
        void onExit();
        void onAgree();
    }

    private ProtocolCallback protocolCallback;

    private static UiDialogProtocolGame instance;

    /**
     * The instance is created on the first call, and every later call returns that same object.
     */
    public static UiDialogProtocolGame getInstance(){
        if (instance == null){
            instance = new UiDialogProtocolGame();
        }
        return instance;
    }

	@Override
	public String getGameName () {
		return AssetInfo.TYPE;
	}

    /**
     * The callback is stored before show() so the world's buttons find it through
     * getProtocolCallback.
     */
    public void showProtocol(ProtocolCallback callback){
        this.protocolCallback = callback;
        show();
    }

    /**
     * Replaces the callback without showing the dialog; a null callback makes both buttons do
     * nothing past their delay.
     */
    public void setProtocolCallback(ProtocolCallback callback){
        this.protocolCallback = callback;
    }

    public ProtocolCallback getProtocolCallback(){ return this.protocolCallback; }

	@Override
	public UiDialogProtocolAsset createAsset () {
		return new UiDialogProtocolAsset( this );
	}

	@Override
	public UiDialogProtocolWorld createWorld() {
        return new UiDialogProtocolWorld( asset );
    }

	@Override
	public String getGamePackage(){
        return "core";
	}
}
