/*
 * Receives the result of the data-source join started by UiHomeEntity.purchase. On failure it
 * clears the iOS loading indicator and shows a network toast; on success it hands the stored
 * entity, story name and item id to PurchaseRunnable.
 */
package com.obmebex.lms.zhstory.ui.home.entity;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import app.async.combine.ResultCallback;
import app.plugin.ServiceLocator;

/**
 * 数据源就绪后,开始购买
 *
 */
class PurchaseCallback implements ResultCallback {

    PurchaseCallback(UiHomeEntity uiHomeEntity, String storyName, String itemId) {
        this.entity = uiHomeEntity;
        this.storyName = storyName;
        this.itemId = itemId;
    }

    final UiHomeEntity entity;
    final String storyName;
    final String itemId;

    @Override
    public void onFailure(Throwable throwable) {
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            ServiceLocator.themeManager.dismissLoading();
        }
        ServiceLocator.themeManager.showToast("获取商品失败, 请检查网络连接");
    }

    @Override
    public void onSuccess() {
        // postRunnable runs the purchase on the render thread at the next frame.
        Gdx.app.postRunnable(new PurchaseRunnable(this));
    }
}
