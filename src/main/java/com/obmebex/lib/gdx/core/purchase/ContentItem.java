/*
 * Base class for an item that may be launched, bought or downloaded, with every state check
 * delegated to its PurchaseFlow. open() is where the choice is made: an unlocked item is launched
 * through the subclass's launch method. A non-purchasable item refreshes the current game if
 * analytics already reports the product, and otherwise shows a no-connection message or the
 * payment path. A purchasable but unowned item is downloaded once the device is online and free
 * space covers the flow's size estimate.
 */
package com.obmebex.lib.gdx.core.purchase;

import app.plugin.NetworkConnection;
import app.plugin.ServiceLocator;
import app.plugin.Services;
import app.plugin.FlagStore;
import app.plugin.ThemeManager;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.lib.gdx.core.CoreMessages;

public abstract class ContentItem {
	private PurchaseFlow flow;
	private String mode;
	private String productId;
	private String key;

	public ContentItem(String mode, String productId, String key, PurchaseFlow flow) {
		this.flow = flow;
		this.mode = mode;
		this.productId = productId;
		this.key = key;
	}

	public void download() {
		flow.purchase(getProductId());
	}

	public PurchaseFlow getFlow() {
		return flow;
	}

	public String getMode() {
		return mode;
	}

	public String getProductId() {
		return productId;
	}

	public String getKey() {
		return key;
	}

	public boolean isUnlocked() {
		return flow.isUnlocked(productId, key);
	}

	public boolean isOwned() {
		return flow.isOwned(productId);
	}

	public boolean isPurchasable() {
		return flow.isPurchasable(productId);
	}

	public void showPayment() {
		// Goes through checkParentalThen, so outside TV launches the payment dialog appears only
		// after parental verification.
		flow.checkParentalThen(getMode(), getProductId());
	}

	public void open() {
		NetworkConnection connection = ServiceLocator.networkConnection;
		FlagStore store = ServiceLocator.tutorialManager;
		ThemeManager storage = ServiceLocator.themeManager;
		GameLauncher manager = GameLauncher.getInstance();
		if (flow.isUnlocked(productId, key)) {
			launch(productId, key);
		} else if (!flow.isPurchasable(productId)) {
			// Without the flag store, the non-purchasable case does nothing at all.
			if (store != null) {
				if (Services.analytics.hasProduct(mode, getProductId())) {
					if (manager != null && manager.getCurrentGame() != null) {
						manager.getCurrentGame().refresh();
					}
				} else if (!connection.isConnected()) {
					connection.showNoConnection();
				} else {
					showPayment();
				}
			}
		} else if (!flow.isOwned(productId)) {
			// If the theme manager is absent, the free-space check is skipped and the download
			// starts directly.
			if (!connection.isConnected()) {
				connection.showNoConnection();
			} else if (storage != null && storage.getFreeSpace() < flow.getDownloadSize(productId)) {
				// not enough free space for the download
				storage.showMessage(CoreMessages.NOT_ENOUGH_STORAGE);
			} else {
				download();
			}
		}
	}

	public abstract void launch(String productId, String key);
}
