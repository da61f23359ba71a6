/*
 * Holds one permission dialog and the request it shows. A caller passes permission codes and a
 * callback to requestPermissions, which stores both and shows the dialog. UiDialogPermissionWorld
 * then reads the codes to pick icons and calls the callback when confirm is tapped.
 */
package com.obmebex.lib.gdx.core.ui.dialog.permission;

import com.obmebex.lib.gdx.core.dialog.DialogGame;

public class UiDialogPermissionGame extends DialogGame<UiDialogPermissionWorld, UiDialogPermissionAsset> {

    public interface PermissionCallback {
        void onPermissionsGranted();
    }

    private int[] permissionCodes;
    private PermissionCallback permissionCallback;

    private static UiDialogPermissionGame instance;

    /**
     * The instance is created on the first call, and every later call returns that same object, so
     * a new request replaces the codes and callback of the previous one.
     */
    public static UiDialogPermissionGame getInstance(){
        if (instance == null){
            instance = new UiDialogPermissionGame();
        }
        return instance;
    }

	@Override
	public String getGameName () {
		return AssetInfo.TYPE;
	}

    /**
     * Both fields are set before show() so the world can read them through the getters below.
     */
    public void requestPermissions(int[] permissionCodes, PermissionCallback callback){
        this.permissionCodes = permissionCodes;
        this.permissionCallback = callback;
        show();
    }

    public PermissionCallback getPermissionCallback() {
        return this.permissionCallback;
    }

    public int[] getPermissionCodes() { return this.permissionCodes; }

	@Override
	public UiDialogPermissionAsset createAsset () {
		return new UiDialogPermissionAsset( this );
	}

	@Override
	public UiDialogPermissionWorld createWorld() {
        return new UiDialogPermissionWorld( asset );
    }

	@Override
	public String getGamePackage(){
        return "core";
	}
}
