/*
 * Drives the download progress dialog from download callbacks. onDownloadStart shows it, and
 * onDownloadProgress passes progress to the world once it is initialized. onDownloadFinish resets
 * the flags, onDownloadCancel shows a toast, and onDownloadError does nothing.
 */
package com.obmebex.lib.gdx.core.ui.dialog.download;

import app.plugin.ServiceLocator;
import app.source.DataSource;

import java.lang.ref.WeakReference;

/**
 * 下载进度对话框
 * 
 *
 */
public class UiDialogDownloadGame extends DownloadGame<UiDialogDownloadWorld, UiDialogDownloadAsset> {

	/**
	 * The instance is held only weakly, so it can be collected once nothing else refers to it;
	 * getInstance then builds a new one.
	 */
	private static WeakReference<UiDialogDownloadGame> instanceRef;

	public static UiDialogDownloadGame getInstance() {
		UiDialogDownloadGame instance = instanceRef == null ? null : instanceRef.get();
		if (instance == null) {
			instance = new UiDialogDownloadGame();
			instanceRef = new WeakReference<UiDialogDownloadGame>(instance);
		}
		return instance;
	}

	private DataSource dataSource;

	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// dataSource is only recorded by setDataSource. When one has been set, destroying the
		// dialog also cancels the purchase manager.
		if (this.dataSource != null) {
			ServiceLocator.purchaseManager.cancel();
		}
	}

	@Override
	public void pauseGame() {
		super.pauseGame();
	}

	@Override
	public void resumeGame() {
		super.resumeGame();
	}


	@Override
	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	@Override
	public void onDownloadCancel(String v) {
		ServiceLocator.themeManager.showToast("下载已取消");
	}

	@Override
	public void onDownloadFinish(String typeName) {
		// Reaching the end of the download closes the dialog by the same resetFlags path the
		// cancel button uses.
		resetFlags();
	}

	@Override
	public void onDownloadStart(String typeName) {
		show();
	}

	@Override
	public void onDownloadProgress(String typeName, float progress) {
		// Progress events can arrive before the world exists or has built its view; those updates are dropped.
		if (getWorld() != null && getWorld().isInitialized()) {
			getWorld().setProgress(progress);
		}
	}

	@Override
	public UiDialogDownloadAsset createAsset() {
		return new UiDialogDownloadAsset(this);
	}

	@Override
	public UiDialogDownloadWorld createWorld() {
		return new UiDialogDownloadWorld(this);
	}

	@Override
	public void onDownloadError(String level) {

	}

	@Override
	public String getGamePackage() {
		return "core";
	}

}
