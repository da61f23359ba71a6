/*
 * Drives buying and downloading products for one DataSource. purchase either asks for confirmation
 * and a parental check before calling startPurchase, or calls it directly, depending on
 * networkConnection.isReady(). startPurchase hands the product to purchaseManager.startVerify and
 * passes each start, progress, cancel and success event to the download dialog, only while the
 * flow is enabled, and to the optional DownloadCallback. The ownership queries combine results
 * from purchaseManager and analytics, and the payment dialog is reached through checkParentalThen
 * or showPaymentDialog.
 */
package com.obmebex.lib.gdx.core.purchase;

import app.plugin.ContentPlugin;
import app.plugin.ServiceLocator;
import app.plugin.Services;
import app.source.DataSource;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lib.gdx.core.download.DownloadCallback;
import com.obmebex.lib.gdx.core.ui.dialog.confirm.UiDialogConfirmGame;
import com.obmebex.lib.gdx.core.ui.dialog.download.DownloadGame;
import com.obmebex.lib.gdx.core.ui.dialog.download.UiDialogDownloadGame;
import com.obmebex.lib.gdx.core.ui.dialog.parental.UiDialogParentalGame;
import com.obmebex.lib.gdx.core.ui.dialog.payment.UiDialogPaymentGame;

public class PurchaseFlow {
	private PurchaseListener listener;
	private DownloadListener downloadListener;
	private DownloadCallback callback;

	/**
	 * When false, the downloader receives no events but the callback still does; the flag is read
	 * on each event, so changing it during a download takes effect at once.
	 */
	private boolean enabled = true;
	public UiDialogPaymentGame paymentDialog = UiDialogPaymentGame.getInstance();
	public UiDialogParentalGame parentalDialog = UiDialogParentalGame.getInstance();
	public UiDialogConfirmGame confirmDialog = UiDialogConfirmGame.getInstance();
	/**
	 * Defaults to the download dialog singleton; setDownloader replaces it and binds the same data
	 * source to the new one.
	 */
	private DownloadGame downloader;
	private DataSource asset;

	public PurchaseFlow(DataSource asset) {
		this.downloader = UiDialogDownloadGame.getInstance();
		downloader.setDataSource(asset);
		this.asset = asset;
	}

	void startPurchase(final String productId) {
		if (this.enabled) {
			downloader.onDownloadRequest(productId);
		}

		if (callback != null) callback.onFailed(productId);

		ServiceLocator.purchaseManager.startVerify(asset.getBaseUrl(), productId, new ContentPlugin.ContentPluginListener() {
			@Override
			public void onProgress(float progress) {
				if (PurchaseFlow.this.enabled) {
					downloader.onDownloadProgress(productId, progress);
				}
				if (callback != null) callback.onProgress(productId, progress);
			}

			@Override
			public void onCancel() {
				if (PurchaseFlow.this.enabled) {
					downloader.onDownloadCancel(productId);
				}
				if (callback != null) callback.onCancel(productId);
			}

			@Override
			public void onSuccess() {
				if (PurchaseFlow.this.enabled) {
					downloader.onDownloadFinish(productId);
				}
				if (callback != null) callback.onComplete(productId);
			}

			@Override
			public void onStart() {
				if (PurchaseFlow.this.enabled) {
					downloader.onDownloadStart(productId);
				}
				if (callback != null) callback.onStart(productId);
			}
		});
	}

	/**
	 * When isReady is true, the user first confirms the data-stream download, and the parental
	 * dialog opens 0.5 s later. Only a successful verification starts the purchase; cancelling or
	 * failing does nothing. Otherwise the purchase starts immediately.
	 */
	public void purchase(final String productId) {
		if (ServiceLocator.networkConnection.isReady()) {
			confirmDialog.showDownloadUsingDataStream(new UiDialogConfirmGame.Callback2() {
				@Override
				public void onConfirm() {
					// The callback is set before the delayed show, so it is in place when the
					// dialog reports a result.
					parentalDialog.setCallback(new UiDialogParentalGame.VerifyCallback() {
						@Override
						public void onSuccess() {
							startPurchase(productId);
						}

						@Override
						public void onFailure() {
						}
					});
					ServiceLocator.gameState.getCurrentGame().getWorld().runLater(new Runnable() {
						@Override
						public void run() {
							parentalDialog.show();
						}
					}, 0.5f);
				}

				@Override
				public void onCancel() {
				}
			});
		} else {
			startPurchase(productId);
		}
	}

	public boolean isOwned(String productId) {
		return ServiceLocator.purchaseManager.isPurchased(asset.getBaseUrl(), productId);
	}

	public boolean isPurchasable(String productId) {
		return Services.analytics.hasProduct(asset.getName(), productId);
	}

	public boolean isUnlocked(String productId, String itemKey) {
		// && binds tighter than ||, so the check is matching OR (purchasable AND owned); for
		// example, matching=false, purchasable=true and owned=false gives false.
		return asset.isMatching(productId, itemKey) || isPurchasable(productId) && isOwned(productId);
	}

	/**
	 * TV launches skip parental verification and show the dialog at once; elsewhere the runnable
	 * is handed to the parental dialog's verify.
	 */
	public void checkParentalThen(final String mode, final String ...payments) {

		Runnable runnable = () -> {
			showPaymentDialog(mode, payments);
		};

		if (GameSetup.launchType == LaunchType.TV) {
			runnable.run();
			return;
		}

		UiDialogParentalGame.getInstance().verify(runnable);

	}

	public void showPaymentDialog(String mode, String ...payments) {
		// Two or more ids select the layout argument two; one id, or none, selects one.
		if (payments.length > 1) {
			paymentDialog.setArguments(new String[]{"two"});
		} else {
			paymentDialog.setArguments(new String[]{"one"});
		}
		paymentDialog.setPaymentMode(mode);
		paymentDialog.setPaymentIds(payments);
		paymentDialog.show();
	}

	public DownloadListener getDownloadListener() {
		return downloadListener;
	}

	public void setListener(PurchaseListener listener) {
		this.listener = listener;
	}

	public void setDownloadListener(DownloadListener listener) {
		this.downloadListener = listener;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public long getDownloadSize(String productId) {
		// Fixed estimate of 100 * 1024 * 1024 = 104857600 bytes for every product;
		// ContentItem.open compares free storage against this value.
		return 100 * 1024 * 1024;
	}

    public DataSource getAsset() {
        return asset;
    }

	public DownloadCallback getCallback() {
		return callback;
	}

    public void setCallback(DownloadCallback callback) {
		this.callback = callback;
    }

	public PurchaseListener getListener() {
		return listener;
	}

	/**
	 * The data source is bound again so the replacement downloader resolves products the same way.
	 */
	public void setDownloader(DownloadGame downloader) {
		this.downloader = downloader;
		downloader.setDataSource(asset);
	}
}
