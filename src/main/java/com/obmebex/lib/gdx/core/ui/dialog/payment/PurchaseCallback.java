/*
 * Receives the outcome of the joined product-data load that the payment world starts. On success
 * it marks the world as loaded, hides the loading indicator and posts a rebuild to the render
 * thread. On failure it hides the indicator and opens the retry dialog.
 */
package com.obmebex.lib.gdx.core.ui.dialog.payment;

import com.badlogic.gdx.Gdx;

import app.plugin.ServiceLocator;
import app.async.combine.ResultCallback;

/** Result of loading the product data shown in the payment dialog */
class PurchaseCallback implements ResultCallback {

	final UiDialogPaymentWorld world;
	final String[] productIds;

	PurchaseCallback(UiDialogPaymentWorld world, String[] productIds) {
		this.world = world;
		this.productIds = productIds;
	}

	@Override
	public void onSuccess() {
		world.purchased = true;
		ServiceLocator.themeManager.hideLoading();
		Gdx.app.postRunnable(new RetryRunnable(this));
	}

	@Override
	public void onFailure(Throwable caught) {
		ServiceLocator.themeManager.hideLoading();
		world.requestPurchase(productIds);
	}
}
