/*
 * Rebuilds the payment dialog's products on the render thread, using the world and the product ids
 * held by its callback.
 */
package com.obmebex.lib.gdx.core.ui.dialog.payment;

/** Set up payment products UI again */
class RetryRunnable implements Runnable {
	
	final PurchaseCallback callback;
	
	RetryRunnable(PurchaseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.world.setupProducts(callback.productIds);
	}
}
