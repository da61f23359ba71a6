/*
 * Sets up the QR code login world. init runs the base setup, then makes a new empty entity list
 * and clears the started flag before addYangyang runs. markReady only enables the world. pause and
 * update just pass through to JadeWorld.
 */
package com.obmebex.lib.gdx.core.ui.login.qrcode;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.touch.handler.ScaleTweenHandler;

import app.touch.game.gesture.TapDetector;
import app.plugin.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class UiLoginQrcodeWorld extends JadeWorld {

	private final static float SMALL_SCALE = 0.6f;
	private final static float NORMAL_SCALE = 1f;

	private SpriteEntity sprite;
	private List<Entity> entities3;
	private boolean started2;
	private EntitySet entitySet;
	private String text;

	public UiLoginQrcodeWorld(UiLoginQrcodeAsset uiLoginQrcodeAsset) {
		super(uiLoginQrcodeAsset);
	}

	private void queueResetGame() {
		Entity back = (SpriteEntity) getEntity2("cancel");
		back.setZOrder(0);
		back.setVisibility(0);
		entities3.add(back);

		back.addTouchHandler(new ScaleTweenHandler(0.8f, 0.2f));
		back.addTapListener(new TapDetector() {
			@Override
			public void onTap(Entity e) {
				ServiceLocator.gameState.goBack();
			}
		});
	}

	private void addYangyang() {
		asset.getTextureRegion("yangyang");
	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public synchronized void update(float delta) {
		super.update(delta);
	}

	@Override
	public void init() {
		super.init();

		// The list is recreated on every init, so entities kept from an earlier run are dropped.
		entities3 = new ArrayList<Entity>();
		started2 = false;

		addYangyang();
	}

	@Override
	public void markReady() {
		// Unlike init, this does not call the superclass version; enabling the world is all it
		// does.
		enable();
	}
}
