/*
 * Shows the delete-account confirmation. init wires the cancel image so that a tap calls the
 * game's resetFlags 0.4 s later, then groups the text and cancel entities into contentSet.
 * markReady enables input and runs a MoveEffect over that set for DURATION_APPEAR seconds. init
 * has to run before markReady, because markReady reads contentSet.
 */
package com.obmebex.lib.gdx.core.ui.dialog.deleteaccount;

import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.touch.handler.ScaleTweenHandler;
import com.obmebex.gdx.touch.handler.SoundTouchHandler;
import com.obmebex.lib.gdx.core.dialog.DialogWorld;

import app.touch.game.gesture.TapDetector;
import app.effect.Effect;
import app.tween.base.MoveEffect;

/**
 * 确认删除账号
 * 
 *
 */
public class UiDialogDeleteaccountWorld extends DialogWorld<UiDialogDeleteaccountGame, UiDialogDeleteaccountAsset> {

	public final static String TAG = "UiDialogDeleteaccountWorld";

	/** 进场动画 */
	public static final float DURATION_APPEAR = 0.75f;

	/** 暗膜 */
	public static final float MAX_DIM = 0.8f;

	private EntitySet contentSet;

	public UiDialogDeleteaccountWorld(UiDialogDeleteaccountAsset asset) {
		super(asset, DisplayConfig.designWidth, DisplayConfig.designHeight);
	}

	/**
	 * 为取消按钮添加点击处理，点击后关闭对话框
	 */
	public void queueResetGame() {
		// The name matches the cancel entry in AssetInfo; the cast assumes that entity is built as
		// a SpriteEntity.
		SpriteEntity resetEntity = (SpriteEntity)getEntity("cancel");
		// The press tween, the click sound and the tap detector all use the same 0.5 disable
		// duration.
		resetEntity.addComponent(new ScaleTweenHandler(0.8f, 0.2f).withDisableDuration(0.5f));
		resetEntity.addComponent(new SoundTouchHandler(null, asset.getSound("click_1")).withDisableDuration(0.5f));
		resetEntity.addComponent(new TapDetector() {
			@Override
			public void onTap(Entity entity) {
				// resetFlags is run through runDelayed rather than called directly inside onTap.
				runDelayed(new Runnable() {
					@Override
					public void run() {
						game.resetFlags();
					}
				}, 0.4f);
			}
		}.withDisableDuration(0.5f));
	}

	@Override
	public void init() {
		super.init();
		queueResetGame();

		// Both names come from AssetInfo, so renaming an entry there breaks this lookup and the
		// one in queueResetGame.
		contentSet = new EntitySet(getEntity("text"),getEntity("cancel"));

	}

	@Override
	public void markReady() {
		enable();
		Effect<?> showTween;
		// Moves the content from minus its own height to its laid-out Y over DURATION_APPEAR
		// seconds.
		showTween = (Effect<?>) new MoveEffect(contentSet).setEndPosition(contentSet.getX(),-contentSet.getHeight()).setStartPosition(contentSet.getX(),contentSet.getY()).setDuration(DURATION_APPEAR);
		showTween.start();
	}
}
