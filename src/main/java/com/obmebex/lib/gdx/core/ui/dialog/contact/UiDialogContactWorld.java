/*
 * Builds and animates the contact dialog: init reads the mode from the game's first argument,
 * picks the frame, adds mode-specific text and the FAQ button, and wires the cancel button,
 * gathering them into one entity set. markReady then starts a bounce effect on that set and a fade
 * of the dim alpha. When the effect reports, the cancel button is enabled and, on iOS home mode
 * with no cached user info, the info is requested and the user id text is added once it arrives.
 * The set, the mode and the iOS flag are shared between the two methods, so init must run first.
 */
package com.obmebex.lib.gdx.core.ui.dialog.contact;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.log.ExceptionHandler;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.touch.handler.ScaleTweenHandler;
import com.obmebex.gdx.touch.handler.SoundTouchHandler;
import com.obmebex.gdx.touch.handler.TouchHandler;
import com.obmebex.gdx.util.StringUtils;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.lib.gdx.core.FontConfig;
import com.obmebex.lib.gdx.core.dialog.DialogWorld;
import com.obmebex.lib.gdx.core.ui.dialog.faq.UiDialogFaqGame;
import com.obmebex.ws.payment.data.v2_0.UserInfo;

import app.plugin.CacheStore;
import app.plugin.Services;
import app.plugin.ServiceLocator;
import app.touch.game.gesture.TapDetector;
import app.effect.EffectListener;
import app.tween.effect.BounceEffect;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;

public class UiDialogContactWorld extends DialogWorld<UiDialogContactGame, UiDialogContactAsset> {
    /**
     * 日志记录的 TAG
     */
    public static final String TAG = "UiDialogContactWorld";

    // 黑色背景透明
    public final static float MAX_DIM = 0.8f;

    // 渐变变色时间
    public final static float DURATION_APPEAR = 0.75f;
    /**
     * Declared alongside DURATION_APPEAR; the shown code never reads it.
     */
    public final static float DURATION_EXIT = 0.25f;

    /**
     * Packed RGBA8888 colour shared by the user id and title texts.
     */
    public final static Color COLOR = new Color(0x4a0000ff);

    /**
     * Collects every dialog entity so the bounce effect moves them as one group.
     */
    private EntitySet entitySet;
    private SpriteEntity frame;
    private String mode;
    /**
     * True only on iOS in home mode; markReady reads it to decide whether to fetch user info.
     */
    private boolean isIos;

    public UiDialogContactWorld(UiDialogContactAsset asset) {
        super(asset, DisplayConfig.designWidth, DisplayConfig.designHeight);
    }

    /**
     * The FAQ popup opens 0.2 s after a tap, matching the click delay and the scale tween, and the
     * click sound plays on press rather than on tap.
     */
    private void initFaqButton() {
        SpriteEntity faq = (SpriteEntity) getEntity2("faq");
        faq.addTouchListener(new ScaleTweenHandler(0.9f, 0.2f).withDisableDuration(0.2f));
        faq.addTouchListener(new TouchHandler() {
            @Override
            public void onPress(Entity entity, int pointer, float x, float y) {
                asset.getSound("click_1").play();
            }
        });
        faq.addTouchListener(new TapDetector() {
            @Override
            public void onTap(Entity entity) {
                runDelayed(() -> {
                    ServiceLocator.gameState.addPopupGame(UiDialogFaqGame.getInstance());
                }, 0.2f);
            }
        }.withClickDelay(0.2f));
        entitySet.addEntity(faq);
    }

    /**
     * Places the cached user id with its left edge 180 units left of centre and 88 units above
     * centre, and adds it to the set so it moves with the dialog.
     */
    private void addUserIdText() {
        TextEntity text = new TextEntity(String.valueOf(Services.cacheService.getUserId()), 26, COLOR, FontConfig.defaultFont);
        text.setLeft(getWorldWidth() / 2f - 180f);
        text.setY(getWorldHeight() / 2f + 88f);
        add(text);
        entitySet.addEntity(text);
    }

    /**
     * Shows the theme's info text at the same height as the user id but 20 units further left.
     */
    private void addTitleText() {
        TextEntity text = new TextEntity(ServiceLocator.themeManager.getInfoText(), 26, COLOR, FontConfig.defaultFont);
        text.setLeft(getWorldWidth() / 2f - 200f);
        text.setY(getWorldHeight() / 2f + 88f);
        add(text);
        entitySet.addEntity(text);
    }

    /**
     * The cancel button starts disabled and is enabled only when the appear effect reports, so it
     * cannot be tapped mid-animation.
     */
    public void queueResetGame() {
        ButtonEntity button = (ButtonEntity) getEntity2("cancel");
        button.setParam("tv_default_entity", true);
        button.setEnabled(false);
        // Uses the frame's right edge and bottom, so frame must already be assigned.
        button.setPosition(frame.getX() + frame.getWidth(), frame.getY());
        button.setDimValue(0.2f);
        button.setScaleDuration(0.2f);
        button.addTouchListener(new SoundTouchHandler(null, asset.getSound("click_1")));
        button.addTouchListener(new TapDetector() {
            @Override
            public void onTap(Entity entity) {
                runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The flags are reset 0.2 s after the tap so the press feedback can finish
                        // first.
                        game.resetFlags();
                    }
                }, 0.2f);
            }
        }.withClickDelay(0.2f));
        entitySet.addEntity(button);
    }

    @Override
    public void init() {
        super.init();

        // An empty argument array would throw here; a null mode is only dereferenced below on iOS.
        mode = game.getArguments()[0];

        entitySet = new EntitySet();

        frame = (SpriteEntity) getEntity2("frame");

        // The && stops mode.equals from running on other platforms.
        if (Gdx.app.getType() == Application.ApplicationType.iOS && mode.equals(UiDialogContactGame.CONTACT_MODE_HOME)) {
            isIos = true;
        } else {
            isIos = false;
        }

        if (isIos) {
            TextureRegion ios_frame = asset.getTextureRegion("frame_ios");
            // With no iOS frame region, the default frame stays and no user id is shown.
            if (ios_frame != null) {
                frame.setRegion(ios_frame);
                // Without cached user info, the id is added later by markReady's request.
                if (Services.cacheService.hasUserInfo()) {
                    addUserIdText();
                }
            }
        }

        // Null-safe because mode comes straight from the arguments.
        if (StringUtils.equalsNullSafe(mode, UiDialogContactGame.CONTACT_MODE_HOME)) {
            addTitleText();
            initFaqButton();
        }

        // Must follow the frame lookup, since the button is positioned from the frame.
        queueResetGame();

        entitySet.addEntities(frame, getEntity2("cancel"));
    }

    @Override
    public void markReady() {
        super.markReady();

        enable();

        // Starts the dim at zero so the tween below fades it in from fully transparent.
        setAlpha(0);

        // Moves the whole set from its current position to one set-height below zero over
        // DURATION_APPEAR.
        new BounceEffect(entitySet).setEndPosition(entitySet.getX(), -entitySet.getHeight()).setStartPosition(entitySet.getX(), entitySet.getY()).setDuration(DURATION_APPEAR).setListener(new EffectListener() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                getEntity2("cancel").enable();

                // no user info yet: request it, then show the user id
                if (isIos && !Services.cacheService.hasUserInfo()) {
                    // The device id is passed both as the first and the third argument of the
                    // request.
                    String key = ServiceLocator.themeManager.getDeviceId();
                    Services.cacheService.requestUserInfo(key, "ios", key, new CacheStore.UserCallback() {
                        @Override
                        public void onSuccess(UserInfo userInfo) {
                            // The callback may arrive off the render thread, so the text is added
                            // through postRunnable on the libGDX render thread.
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    addUserIdText();
                                }
                            });
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // A failure is only reported, so the dialog simply stays without a
                            // user id.
                            ExceptionHandler.reportThrowableDebug(e);
                        }
                    });
                }
            }
        }).start();

        // Fades the dim toward MAX_DIM (0.8) over 0.75 s, the same time as the bounce, on the
        // world's tween manager.
        Tween.to(alpha, 2001, 0.75F).target(MAX_DIM).start(getTweenManager());
    }
}
