/*
 * Builds and runs the user-center dialog. During init, named sprites are collected into one
 * EntitySet, and tap handlers are wired for login or logout, account deletion, the two legal
 * links, an optional coupon list and cancel. A subscriber registered on the property bag redraws
 * the user button when a login or done event arrives, and dispose removes it again. markReady
 * fades the dim in and bounces the set, and markStarted finally enables the cancel button.
 */
package com.obmebex.lib.gdx.core.ui.dialog.usercenter;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.event.object.DoneEvent;
import com.obmebex.gdx.event.object.UserInfoEvent;
import com.obmebex.gdx.event.object.UserLoginEvent;
import com.obmebex.gdx.touch.handler.ScaleTweenHandler;
import com.obmebex.gdx.touch.handler.SoundTouchHandler;
import com.obmebex.gdx.tv.manager.BaseTVIM;
import com.obmebex.gdx.tv.manager.TVSelectManager;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lib.gdx.core.dialog.DialogWorld;
import com.obmebex.lib.gdx.core.ui.dialog.confirm.UiDialogConfirmGame;
import com.obmebex.lib.gdx.core.ui.dialog.deleteaccount.UiDialogDeleteaccountGame;
import com.obmebex.lib.gdx.core.ui.dialog.listcdkey.UiDialogListcdkeyGame;

import app.touch.game.gesture.TapDetector;
import f.g.b.event.subscriber.TripleEventSubscriber;
import app.tween.effect.BounceEffect;
import app.plugin.Services;
import app.plugin.CacheStore;
import app.plugin.ServiceLocator;
import app.source.DataSource;
import aurelienribon.tweenengine.Tween;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心
 */
public class UiDialogUsercenterWorld extends DialogWorld<UiDialogUsercenterGame, UiDialogUsercenterAsset> {

    public static final String TAG = "UiDialogUsercenterWorld";

    public static final Color COLOR = new Color(0x4a0000ff);

    public static final float DURATION_EXIT = .25f;
    /**
     * Length of both the bounce and the dim tween in markReady.
     */
    public static final float DURATION_APPEAR = .75f;
    /**
     * Alpha value that the dim tween in markReady ends at.
     */
    public static final float MAX_DIM = .80f;

    private SpriteEntity frameEntity;
    /**
     * Shows loginRegion or logoutRegion, whichever matches the current login state.
     */
    private SpriteEntity userEntity;
    private TextureRegion logoutRegion;
    private TextureRegion loginRegion;

    /**
     * Groups every entity that the appear bounce in markReady moves together; each init step adds
     * its own entities to it.
     */
    private EntitySet entitySet;

    /**
     * Kept so that dispose can unregister it; it stays null until init runs.
     */
    private TripleEventSubscriber loginEventListener;

    public UiDialogUsercenterWorld(UiDialogUsercenterAsset asset) {
        super(asset, DisplayConfig.designWidth, DisplayConfig.designHeight);
    }

    /**
     * 兑换码按钮
     */
    private void initCouponButton() {
        final SpriteEntity button = getEntity2("coupon");
        entitySet.addEntity(button);
        button.addComponent(new ScaleTweenHandler(.8f, .2f).withDisableDuration(.5f));
        button.addComponent(new TapDetector() {
            @Override
            public void onTap(Entity entity) {
                playSound("click_1");
                // The action runs 0.4 s after the tap, so the login state is read at that moment
                // and not when the tap happened.
                runLater(new Runnable() {
                    @Override
                    public void run() {
                        if (Services.cacheService.isLoggedIn()) {
                            UiDialogListcdkeyGame.getInstance().show();

                        } else {
                            // When logged out, only a message is shown and the list dialog stays
                            // closed.
                            ServiceLocator.themeManager.showMessage("需要登录后才能查看兑换码");
                        }
                    }
                }, .4f);
            }
        });
    }

    /**
     * 删除账号
     */
    private void initDeleteAccountButton() {
        final SpriteEntity button = getEntity2("delete_account");
        entitySet.addEntity(button);
        button.addComponent(new ScaleTweenHandler(.8f, .2f).withDisableDuration(.5f));
        button.addComponent(new TapDetector() {
            @Override
            public void onTap(Entity entity) {
                playSound("click_1");
                runLater(new Runnable() {
                    @Override
                    public void run() {
                        UiDialogDeleteaccountGame.getInstance().show();
                    }
                }, .4f);
            }
        }.withDisableDuration(.5f));
    }

    /**
     * 协议按钮
     */
    private void initProtocolButtons() {
        // The label gets no tap handler; it is added to the set only so that it moves with the
        // bounce.
        SpriteEntity text = getEntity2("text_protocol");

        final SpriteEntity privacy = getEntity2("privacy");
        privacy.addComponent(new TapDetector() {
            @Override
            public void onTap(Entity entity) {
                playSound("click_1");
                // Unlike the other buttons, the link opens right away, without a delay.
                ServiceLocator.legalLinks.showPrivacyPolicy();
            }
        }.withDisableDuration(.5f));

        final SpriteEntity terms = getEntity2("terms");
        terms.addComponent(new TapDetector() {
            @Override
            public void onTap(Entity entity) {
                playSound("click_1");
                ServiceLocator.legalLinks.showUserAgreement();
            }
        }.withDisableDuration(.5f));

        entitySet.addEntities(text, privacy, terms);
    }

    /**
     * 登录按钮
     */
    private void initUserButton() {
        userEntity = getEntity2("user");
        entitySet.addEntity(userEntity);
        updateUserButtonImage();
        userEntity.addComponent(new ScaleTweenHandler(.8f, .2f).withDisableDuration(.5f));
        userEntity.addComponent(new TapDetector() {
            @Override
            public void onTap(Entity entity) {
                playSound("click_1");
                runLater(new Runnable() {
                    @Override
                    public void run() {
                        // When there is no connection, the disconnect notice is shown and the
                        // login state is never consulted.
                        if (!ServiceLocator.networkConnection.isConnected()) {
                            ServiceLocator.networkConnection.notifyDisconnected();
                            return;
                        }

                        if (Services.cacheService.isLoggedIn()) {
                            // 登出
                            UiDialogConfirmGame.getInstance().showLogout(new UiDialogConfirmGame.Callback2() {
                                @Override
                                public void onConfirm() {
                                    game.resetFlags();
                                    Services.cacheService.logout(new CacheStore.LogoutCallback() {
                                        @Override
                                        public void onFailure(Throwable throwable) {
                                            ServiceLocator.themeManager.showMessage("登出失败");
                                        }

                                        @Override
                                        public void onSuccess() {
                                            ServiceLocator.themeManager.showMessage("登出成功");
                                            // Only a successful logout swaps the button image back
                                            // to login; after a failure the image stays as it was.
                                            userEntity.setRegion(loginRegion);
                                        }
                                    });
                                }

                                @Override
                                public void onCancel() {

                                }
                            });

                        } else {
                            // 登录
                            game.resetFlags();

                            // Collects the base URL of each text source, in source order, for
                            // startLogin; with no sources the array is empty.
                            List<String> languageUrls = new ArrayList<>();
                            for (DataSource setup : ServiceLocator.textStore.getSources()) {
                                languageUrls.add(setup.getBaseUrl());
                            }
                            ServiceLocator.tutorialManager.startLogin(languageUrls.toArray(new String[]{}));
                        }
                    }
                }, .4f);
            }
        }.withDisableDuration(.5f));
    }

    /**
     * Needs userEntity and both regions to be set first; it is called from initUserButton and from
     * the login and done events.
     */
    private void updateUserButtonImage() {
        if (Services.cacheService.isLoggedIn()) {
            userEntity.setRegion(logoutRegion);
        } else {
            userEntity.setRegion(loginRegion);
        }
    }

    /**
     * Despite its name, this sets up the cancel button: it becomes the TV default entity, its
     * click sound comes from a SoundTouchHandler, and a tap only resets the game flags.
     */
    public void queueResetGame() {
        // 取消按钮
        SpriteEntity button = getEntity2("cancel");
        button.setParam("tv_default_entity", true);
        // Stays disabled until markStarted enables it, so cancel cannot be tapped before the
        // dialog has started.
        button.disable();
        button.addComponent(new ScaleTweenHandler(.8f, .2f).withDisableDuration(.5f));
        button.addComponent(new SoundTouchHandler(null, asset.getSound("click_1")).withDisableDuration(.5f));
        button.addComponent(new TapDetector() {
            @Override
            public void onTap(Entity entity) {
                game.resetFlags();
            }
        }.withDisableDuration(.5f));
    }

    @Override
    public void dispose() {
        super.dispose();

        // The null check covers a dispose that happens before init has created the listener.
        if (loginEventListener != null) {
            ServiceLocator.propertyBag.unregister(loginEventListener);
        }
    }

    @Override
    public void init() {
        super.init();

        // Must exist before the init steps below, since each of them adds entities to it.
        entitySet = new EntitySet();

        frameEntity = getEntity2("frame");

        // Loaded before initUserButton, which calls updateUserButtonImage and needs both regions.
        logoutRegion = asset.getTextureRegion("logout");
        loginRegion = asset.getTextureRegion("login");

        // 用户按钮
        initUserButton();

        // 删除账号
        initDeleteAccountButton();

        // 协议按钮
        initProtocolButtons();

        // 兑换码
        if (Services.cacheService.isLoggedIn() && game.getArguments().length > 0 && game.getArguments()[0].equals(UiDialogUsercenterGame.MODE_CDKEY)) {
            initCouponButton();
        }

        // 取消按钮
        queueResetGame();

        // 加入动画
        entitySet.addEntities(frameEntity, getEntity2("cancel"), getEntity2("title"));

        // 用户登录状态变化
        loginEventListener = new TripleEventSubscriber() {
            @Override
            public void onEvent(UserInfoEvent event) {

            }

            @Override
            public void onEvent(UserLoginEvent event) {
                updateUserButtonImage();
            }

            @Override
            public void onEvent(DoneEvent event) {
                updateUserButtonImage();
            }
        };
        // 监听变化
        ServiceLocator.propertyBag.register(loginEventListener);

        // TV版处理
        if (GameSetup.launchType == LaunchType.TV) {
            BaseTVIM tvim = new TVSelectManager(this);
            putComponent(TVSelectionControl.class, tvim);
            tvim.setDefaultEntity(getEntity2("cancel"));
        }
    }

    @Override
    public void markReady() {
        super.markReady();

        enable();

        // The alpha starts at 0 and the tween below raises it to MAX_DIM over DURATION_APPEAR.
        setAlpha(0f);

        // The bounce gets the set's current position as its start and a point one set-height below
        // zero as its end, both at the same x.
        new BounceEffect(entitySet)
                .setEndPosition(entitySet.getX(), -entitySet.getHeight())
                .setStartPosition(entitySet.getX(), entitySet.getY())
                .setDuration(DURATION_APPEAR).start();

        Tween.to(alpha, 2001, DURATION_APPEAR).target(MAX_DIM).start(getTweenManager());
    }

    @Override
    public void markStarted() {
        super.markStarted();

        // This is the only place that enables cancel after queueResetGame disabled it.
        getEntity2("cancel").enable();
    }
}
