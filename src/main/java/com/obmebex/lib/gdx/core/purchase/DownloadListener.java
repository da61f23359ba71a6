/*
 * Callbacks for download start, success and failure; PurchaseFlow only stores and returns the
 * listener.
 */
package com.obmebex.lib.gdx.core.purchase;

public interface DownloadListener {
	void onDownloadStarted();

	void onDownloadSucceeded();

	void onDownloadFailed();
}
