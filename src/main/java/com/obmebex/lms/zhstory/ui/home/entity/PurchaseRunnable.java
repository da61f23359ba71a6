/*
 * Starts the parentally gated purchase for the stored story and item, and decides whether to also
 * offer the bundle1to6 bundle.
 */
package com.obmebex.lms.zhstory.ui.home.entity;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.plugin.payment.ProductInfo;

import app.plugin.ServiceLocator;
import app.plugin.Services;

/**
 * 购买逻辑
 *
 */
class PurchaseRunnable implements Runnable {

    PurchaseRunnable(PurchaseCallback purchaseCallback) {
        this.callback = purchaseCallback;
    }

    final PurchaseCallback callback;

    @Override
    public void run() {
        // Clears the iOS loading indicator here as well, so it is dismissed on both outcomes.
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            ServiceLocator.themeManager.dismissLoading();
        }
        // On iOS the bundle is always offered, without checking product info.
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            callback.entity.iapController.checkParentalThen(callback.storyName, callback.itemId, "bundle1to6");
            return;
        }
        ProductInfo info = Services.analytics.getProductInfo(callback.storyName, "bundle1to6");
        // Elsewhere the bundle is offered only when its info exists and it is unpurchased; null
        // info or an owned bundle falls back to the single item.
        if (info != null && !info.isPurchased()) {
            callback.entity.iapController.checkParentalThen(callback.storyName, callback.itemId, "bundle1to6");
        } else {
            callback.entity.iapController.checkParentalThen(callback.storyName, callback.itemId);
        }
    }
}
