/*
 * Purchase entry point for a product that has no download step. tryPurchase acts only when the
 * flow reports the product as not purchasable and the flag store exists. It refreshes the current
 * game if analytics already has the product; otherwise it shows a no-connection message when
 * offline or opens the payment dialog directly, without the parental check that
 * ContentItem.showPayment uses.
 */
package com.obmebex.lib.gdx.core.purchase;

import app.plugin.ServiceLocator;
import app.plugin.Services;
import com.obmebex.gdx.game.GameLauncher;

public class PaymentItem {
	private PurchaseFlow flow;
	private String mode;
	private String productId;

	public PaymentItem(String mode, String productId, PurchaseFlow flow) {
		this.flow = flow;
		this.mode = mode;
		this.productId = productId;
	}

	public String getMode() {
		return mode;
	}

	public String getProductId() {
		return productId;
	}

	public void showPayment() {
		flow.showPaymentDialog(getMode(), getProductId());
	}

	public void tryPurchase() {
		GameLauncher manager = GameLauncher.getInstance();
		if (!flow.isPurchasable(productId) && ServiceLocator.tutorialManager != null) {
			if (Services.analytics.hasProduct(mode, getProductId())) {
				if (manager != null && manager.getCurrentGame() != null) {
					manager.getCurrentGame().refresh();
				}
			} else if (!ServiceLocator.networkConnection.isConnected()) {
				ServiceLocator.networkConnection.showNoConnection();
			} else {
				showPayment();
			}
		}
	}
}
