/*
 * Callbacks for purchase start, success and failure; PurchaseFlow only stores and returns the
 * listener.
 */
package com.obmebex.lib.gdx.core.purchase;

public interface PurchaseListener {
	void onPurchaseStarted();

	void onPurchaseSucceeded();

	void onPurchaseFailed();
}
