/*
 * Builds and animates the protocol dialog. init gathers the frame, title, text, two link images
 * and the agree and exit buttons into one EntitySet, and markReady bounces that set into place.
 * The links open the privacy policy or the user agreement through ServiceLocator at once. The
 * buttons reach the game's callback after a 0.4 s delay.
 */
package com.obmebex.lib.gdx.core.ui.dialog.protocol;

import com.badlogic.gdx.graphics.Color;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.touch.handler.ScaleTweenHandler;
import com.obmebex.gdx.touch.handler.SoundTouchHandler;
import com.obmebex.lib.gdx.core.dialog.DialogWorld;

import app.plugin.ServiceLocator;
import app.touch.game.gesture.TapDetector;
import app.tween.effect.BounceEffect;

public class UiDialogProtocolWorld extends DialogWorld<UiDialogProtocolGame, UiDialogProtocolAsset> {

    public static final String TAG = "UiDialogUsercenterWorld";

    public static final Color COLOR = new Color(0x4A0000FF);

    public static final float DURATION_APPEAR = 0.75f;
    public static final float DURATION_EXIT = 0.25f;

    public static final float MAX_DIM = 0.8f;

    private SpriteEntity frame;
    private EntitySet entitySet;

    private UiDialogProtocolGame game;

    public UiDialogProtocolWorld(UiDialogProtocolAsset asset) {
        super(asset, DisplayConfig.designWidth, DisplayConfig.designHeight);
        // Caches whatever dialogGame holds right after the superclass constructor; the button
        // runnables below use this field.
        game = dialogGame;
    }

    /**
     * Both links pad their touch area by 10 on every side. They play the click sound in the tap
     * itself and open the page with no delay, and they have no scale tween.
     */
    private void addLinkButtons(){
        final SpriteEntity text = (SpriteEntity) getEntity2("text");

        final SpriteEntity privacy = (SpriteEntity) getEntity2("privacy");
        privacy.setTouchPaddingAll(10f);
        privacy.addComponent(new TapDetector() {
            @Override
            public void onTap(Entity object) {
                playSound("click_1");
                ServiceLocator.legalLinks.showPrivacyPolicy();
            }
        }.setInterval(0.5f));

        final SpriteEntity terms = (SpriteEntity) getEntity2("terms");
        terms.setTouchPaddingAll(10f);
        terms.addComponent(new TapDetector() {
            @Override
            public void onTap(Entity object) {
                playSound("click_1");
                ServiceLocator.legalLinks.showUserAgreement();
            }
        }.setInterval(0.5f));

        // The text and both links join the set so they move together with the frame.
        entitySet.addEntities(text, privacy, terms);
    }

	/**
	 * Agree and exit get the same scale tween, click sound and 0.4 s delay. Only agree calls
	 * resetFlags before its callback; exit calls onExit alone.
	 */
	public void addActionButtons() {
		final SpriteEntity btn = (SpriteEntity) getEntity2("agree");
		btn.addComponent(new ScaleTweenHandler(MAX_DIM, 0.2f).setInterval(0.5f));
		btn.addComponent(new SoundTouchHandler(null, dialogAsset.getSound("click_1")).setInterval(0.5f));
		btn.addComponent(new TapDetector() {
			@Override
			public void onTap (Entity object) {
				runDelayed(new Runnable() {
					@Override
					public void run () {
						game.resetFlags();
                        if (game.getProtocolCallback() != null) {
                            game.getProtocolCallback().onAgree();
                        }
					}
				}, 0.4f);
			}
		}.setInterval(0.5f));

		final SpriteEntity closeBtn = (SpriteEntity) getEntity2("exit");
		closeBtn.addComponent(new ScaleTweenHandler(MAX_DIM, 0.2f).setInterval(0.5f));
		closeBtn.addComponent(new SoundTouchHandler(null, dialogAsset.getSound("click_1")).setInterval(0.5f));
		closeBtn.addComponent(new TapDetector() {
			@Override
			public void onTap (Entity object) {
				runDelayed(new Runnable() {
					@Override
					public void run () {
                        if (game.getProtocolCallback() != null) {
                            game.getProtocolCallback().onExit();
                        }
					}
				}, 0.4f);
			}
		}.setInterval(0.5f));
		// The buttons join the set so the bounce moves them with the frame.
		entitySet.addEntities(btn, closeBtn);
	}

    @Override
	public void init() {
		super.init();

        // The set must exist before addLinkButtons and addActionButtons, because both append to
        // it.
        entitySet = new EntitySet();

        // 背景
        frame = (SpriteEntity) getEntity2("frame");

        // 添加文字和两个链接
        addLinkButtons();

        // 确定和退出按钮
        addActionButtons();

        // 弹窗主体
        entitySet.addEntities(frame, this.getEntity2("title"));
    }

	@Override
	public void markReady() {
        // The set is animated between its laid-out position and a y of minus its height over
        // DURATION_APPEAR, after the world is enabled at alpha MAX_DIM.
        enable(); setAlpha(MAX_DIM);
        // 弹窗从屏幕上方移入
        new BounceEffect(entitySet)
                .setEndPosition(entitySet.getX(), -entitySet.getHeight())
                .setStartPosition(entitySet.getX(), entitySet.getY())
                .setDuration(DURATION_APPEAR)
                .start();
	}

	/**
	 * Nothing is cleared here, so the links and buttons added in init keep their handlers.
	 */
	@Override
    public void resetGame () {
	}

}
