/*
 * Two no-argument callbacks, one for success and one for failure.
 */
package com.obmebex.gdx.plugin.payment;

public interface PurchaseListener {
	public void onSuccess();

	public void onFailure();
}
