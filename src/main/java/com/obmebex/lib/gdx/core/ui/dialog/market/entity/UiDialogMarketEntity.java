/*
 * One tappable tile in the market dialog that shows a remote app icon, with an installed badge
 * layered above it when the app is installed on Android. The constructor checks installation, then
 * creates AsyncSprite images that start from transparent placeholders of IMAGE_WIDTH by
 * IMAGE_HEIGHT. It also wires a tap that, 0.2 seconds later, either launches the app or opens a
 * store page, depending on the platform. showWhenLoaded keeps the tile at scale 0 until its images
 * report they are loaded, then starts a tween on the world's tween manager.
 */
package com.obmebex.lib.gdx.core.ui.dialog.market.entity;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.condition.Condition;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.game.GameAssets;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.touch.handler.ScaleTweenHandler;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.lib.gdx.core.ui.dialog.market.data.MarketData;
import com.obmebex.lib.gdx.core.ui.dialog.market.data.MarketManager;

import app.plugin.ServiceLocator;
import app.game.core.sprite.async.AsyncSprite;
import app.touch.game.gesture.TapDetector;

import aurelienribon.tweenengine.Tween;

public class UiDialogMarketEntity extends FrameLayout {

	public static final String TAG = "UiDialogMarketEntity";

	private JadeWorld world;

	private SpriteEntity iconEntity;
	private AsyncSprite netIcon;

	private SpriteEntity installedEntity;
	private AsyncSprite netInstalled;
	/**
	 * Decides both whether the badge is added and whether a tap launches the app instead of
	 * opening the store.
	 */
	private boolean isAppInstalled;


	public static final int IMAGE_WIDTH = 246;
	public static final int IMAGE_HEIGHT = 272;
	
	public UiDialogMarketEntity(final MarketData data, final JadeWorld world) {
		this.world = world;
		
		final GameAssets asset = world.getAsset();

		// Starts false, so iOS, desktop, or a null themeManager always give the plain tile and the
		// store path on tap.
		isAppInstalled = false;
		//非空判断
		if (ServiceLocator.themeManager != null && Gdx.app.getType() == Application.ApplicationType.Android) {
			String appId  = data.getAndroidAppId();
			isAppInstalled = ServiceLocator.themeManager.isInstalled(appId);
		}

		// icon
		Sprite sprite = new Sprite(new TextureRegion(asset.getTransparentTexture(), IMAGE_WIDTH, IMAGE_HEIGHT));

		// The transparent region built just above gives the sprite its size before the network
		// image exists; the URL comes from the platform-specific image folder.
		String imagePath = data.getImagePath(Gdx.app.getType());
		netIcon = new AsyncSprite(asset, imagePath, sprite);
		iconEntity = new SpriteEntity(netIcon);
		iconEntity.setLayoutGravity(17);
		addChild(iconEntity);

		// The badge is added after the icon, so it is the later child of this layout.
		if (isAppInstalled) {
			Sprite installedSprite =  new Sprite(new TextureRegion(asset.getTransparentTexture(), IMAGE_WIDTH, IMAGE_HEIGHT));
			String installedPath = MarketManager.INSTALLED_IMAGE;
			netInstalled = new AsyncSprite(asset, installedPath, installedSprite);
			installedEntity = new SpriteEntity(netInstalled);
			installedEntity.setLayoutGravity(17);
			addChild(installedEntity);
		}


		// Only the icon receives the press scale and tap handlers; the badge is a separate child
		// without them.
		iconEntity.addComponent(new ScaleTweenHandler(0.8f, 0.2f));
		iconEntity.addComponent(new TapDetector() {

			@Override
			public void onTap(Entity entity) {
				world.runAfter(new Runnable() {
					@Override
					public void run() {
						// Nothing happens when videoController is null, or on platform types other
						// than Android, iOS and desktop.
						if (ServiceLocator.videoController != null) {

							if (Gdx.app.getType() == Application.ApplicationType.Android) {
								String appId  = data.getAndroidAppId();
								if (isAppInstalled) {
									ServiceLocator.videoController.launchApp(appId, 0);
								} else {
									// For buildId "HUI" or "HUI2" the Huawei ID and deeplink are
									// passed along with the Android ID; every other build passes
									// the Android ID alone.
									if (DisplayConfig.buildId.equals("HUI") || DisplayConfig.buildId.equals("HUI2")) {

										ServiceLocator.videoController.openStore(appId, data.getHuaweiIAD(), data.getHuaweiDeeplink());

									} else {
										ServiceLocator.videoController.openStore(appId);
									}
								}
							} else if (Gdx.app.getType() == Application.ApplicationType.iOS) {
								String appId = data.getIosAppleId();
								ServiceLocator.videoController.openStore(appId);
							} else if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
								String appId = data.getAndroidAppId();
								ServiceLocator.videoController.openStore(appId);
							}
						}
					}
				}, 0.2f);
			}
		});

		showWhenLoaded();
	}
	
	/**
	 * Called last in the constructor, so netIcon and, when needed, netInstalled already exist
	 * before the condition first reads them.
	 */
	private void showWhenLoaded() {
		setScale(0);

		Condition condition = new Condition() {
			@Override
			public boolean value() {
				// netInstalled is read only when isAppInstalled is true, which is exactly the case
				// in which the constructor created it.
				if (isAppInstalled) {
					return netInstalled.isLoaded() && netIcon.isLoaded();
				} else {
					return netIcon.isLoaded();
				}
			}
		};
		
		Runnable action = new Runnable() {
			@Override
			public void run() {
				Tween.to(UiDialogMarketEntity.this, 303, 0.4f).target(1f).start(world.getTweenManager());
			}
		};

		world.runWhen(condition, action);
	}
}
