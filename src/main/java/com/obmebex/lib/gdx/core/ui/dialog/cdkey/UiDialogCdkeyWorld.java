/*
 * Shows a cdkey dialog and polls a server until the key's status reply carries code -2. init reads
 * the key from the second game argument, draws it as text at the key entity's centre, and groups
 * the frame, title, content, key, copy and cancel entities. It also sets the finish animation and
 * confirm button to z-order 1 with visibility 1. markReady runs the bounce and sends the first
 * status request. CdkeyCheckCallback, CheckRetryTask and CheckRetryCallback then drive polling
 * through checkTask and end it by calling showSuccess.
 */
package com.obmebex.lib.gdx.core.ui.dialog.cdkey;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Back;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.touch.handler.ScaleTweenHandler;
import com.obmebex.lib.gdx.core.FontConfig;
import com.obmebex.lib.gdx.core.dialog.DialogWorld;

import f.g.b.a.timer.Timer2;
import app.plugin.ServiceLocator;
import app.plugin.Services;
import app.touch.game.gesture.TapDetector;
import app.tween.effect.BounceEffect;
import app.network.api.CdkeyApi;

public class UiDialogCdkeyWorld extends DialogWorld<UiDialogCdkeyGame, UiDialogCdkeyAsset> {

    private static final float DURATION = 0.75f; // 效果时长

    private EntitySet entitySet;

    private SpineAnimationEntity finishDialog;

    private SpriteEntity confirmButton;

    String cdkey;

    /**
     * 检测任务计时器
     */
    Timer2 checkTask;

    public UiDialogCdkeyWorld(UiDialogCdkeyAsset data) {
        super(data, DisplayConfig.designWidth, DisplayConfig.designHeight);
    }

    @Override
    public void init() {
        super.init();

        // Needs at least two arguments: index 0 picks the asset file and index 1 is the key.
        cdkey = game.getArguments()[1];

        entitySet = new EntitySet();
        Entity frame = (SpriteEntity) getEntity("frame");
        entitySet.addEntity(frame);
        Entity title = (SpriteEntity) getEntity("title");
        entitySet.addEntity(title);
        Entity content = (SpriteEntity) getEntity2("content"); // getEntity would find the world's own layer, also named "content"
        entitySet.addEntity(content);

        // The text is added both to the world, so it is drawn, and to the group, so it moves with
        // the bounce.
        Entity key = new TextEntity(cdkey, 40, Color.BLACK, FontConfig.defaultFont);
        key.setCenter(getEntity("key").getCenter());
        addEntity(key);
        entitySet.addEntity(key);

        Entity copy = (SpriteEntity) getEntity("copy");
        copy.addComponent(new ScaleTweenHandler(0.8f, 0.2f).withDisableDuration(0.2f));
        copy.addComponent(new TapDetector() {
            @Override
            public void onTap(Entity entity) {
                playSound("click_1");
                // The raw key text goes to the system clipboard, followed by a toast message.
                Gdx.app.getClipboard().setContents(cdkey);
                ServiceLocator.themeManager.showToast("已复制到粘贴板");
            }
        });
        entitySet.addEntity(copy);

        Entity cancel = (SpriteEntity) getEntity("cancel");
        cancel.addComponent(new ScaleTweenHandler(0.8f, 0.2f).withDisableDuration(0.2f));
        cancel.addComponent(new TapDetector() {
            @Override
            public void onTap(Entity entity) {
                game.resetFlags();
            }
        });
        entitySet.addEntity(cancel);

        finishDialog = (SpineAnimationEntity) this.getEntity("finish_dialog");
        finishDialog.setVisibility(1);
        finishDialog.setZOrder(1);

        confirmButton = (SpriteEntity) this.getEntity("confirm");
        confirmButton.setVisibility(1);
        confirmButton.setZOrder(1);
    }

    @Override
    public void markReady() {
        this.enable();
        new BounceEffect(entitySet)
                .setEndPosition(entitySet.getX(), -entitySet.getHeight())
                .setStartPosition(entitySet.getX(), entitySet.getY())
                .setDuration(DURATION)
                .start();
        // The status check starts only once the dialog is shown, not in init.
        queueResetGame();
    }

    private void queueResetGame() {
        // The service is looked up on each call, and the same api object is handed on so every
        // retry reuses it.
        CdkeyApi cdkeyApi = Services.messageBus.getService(CdkeyApi.class);
        cdkeyApi.fetchCdkeyStatus(cdkey, new CdkeyCheckCallback(this, cdkeyApi));
    }

    /**
     * Package-private so that CheckRetryCallback can call it. Cancel is disabled, so once success
     * plays the dialog can only be closed with confirm.
     */
    final void showSuccess() {
        // 禁用取消按钮
        this.getEntity("cancel").setEnabled(false);
        // 播放成功动画
        finishDialog.setVisibility(0);
        finishDialog.playAnimationEntry("effect", false);
        // The effect entry plays once; its listener then removes itself and loops the idle
        // animation.
        finishDialog.setCompleteListener(new AnimationCompleteListener() {
            @Override
            public void onComplete(AnimationEntity animationEntity) {
                finishDialog.clearCompleteListener();
                finishDialog.playAnimation("idle", true);
                finishDialog.play();
            }
        });
        finishDialog.play();
        // Scales the confirm button to 1 over 0.2 s with a back-out ease, starting 0.5 s before
        // the effect's reported duration ends. The setScale(0) below runs before the delayed tween
        // reads its start value, so the button grows from zero.
        Tween.to(confirmButton, 303, 0.2f)
                .target(1f)
                .delay(finishDialog.getCurrentDuration() - 0.5f)
                .ease(Back.OUT)
                .start(getTweenManager());
        confirmButton.setVisibility(0);
        // The handlers are added each time showSuccess runs; a tap plays a click sound and calls
        // resetFlags.
        confirmButton.addComponent(new ScaleTweenHandler(0.8f, 0.2f).withDisableDuration(0.2f));
        confirmButton.addComponent(new TapDetector() {
            @Override
            public void onTap(Entity entity) {
                playSound("click_1");
                game.resetFlags();
            }
        });
        confirmButton.setScale(0f);
    }
}
