/*
 * Builds and animates the confirm dialog's scene: a board, confirm and cancel buttons and an
 * optional message image, grouped into one entity set so they move together. init creates the
 * entities, and markReady enables input, bounces the group in and raises the background dim to
 * MAX_DIM. A tap on either button disables the world; 0.2 seconds later the matching callback
 * method runs and the game's flags are reset. On TV launches a selection manager lets the user
 * choose between the two buttons, starting on confirm.
 */
package com.obmebex.lib.gdx.core.ui.dialog.confirm;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.touch.handler.SoundTouchHandler;
import com.obmebex.gdx.tv.manager.BaseTVIM;
import com.obmebex.gdx.tv.manager.TVSelectManager;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lib.gdx.core.dialog.DialogWorld;
import com.obmebex.lib.gdx.core.GameSetup;

import app.touch.game.gesture.TapDetector;
import app.effect.EffectListener;
import app.tween.base.MoveEffect;
import app.tween.effect.BounceEffect;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;

public class UiDialogConfirmWorld extends DialogWorld<UiDialogConfirmGame, UiDialogConfirmAsset> {

    public static final String TAG = "UiDialogConfirmWorld";

    public static final int Z_ORDER_BUTTON = 100;

    public static final float DURATION_APPEAR = 0.75f;

    public static final float DURATION_EXIT = 0.25f;

    public static final float MAX_DIM = 0.8f;

    /**
     * Holds the board, buttons and message so the move effects act on them as one group.
     */
    private EntitySet entities2;

    private ButtonEntity confirmButton;

    private ButtonEntity cancelButton;

    public UiDialogConfirmWorld(UiDialogConfirmAsset asset) {
        super(asset, DisplayConfig.designWidth, DisplayConfig.designHeight);
    }

    @Override
    public void resetGame() {
        super.resetGame();
        // A reset is reported to the caller as a cancel, but only when a callback is stored.
        if (game.getCallback2() != null) {
            game.getCallback2().onCancel();
        }
    }

    public void initCancelButton() {
        cancelButton = (ButtonEntity) getEntity2("cancel");
        cancelButton.setZOrder(Z_ORDER_BUTTON);
        cancelButton.setDimValue(0.2f);
        cancelButton.setScaleDuration(0.2f);
        cancelButton.setParam("tv_default_entity", true);
        // Cancel starts disabled and is enabled only from the bounce effect's listener in
        // markReady.
        cancelButton.setEnabled(false);

        cancelButton.addComponent(new SoundTouchHandler(null, asset.getSound("click_1")));

        cancelButton.addComponent(new TapDetector() {
            @Override
            public void onTap(Entity entity) {
                UiDialogConfirmWorld.this.disable();
                // The callback runs after the same 0.2 seconds used for the button scale and the
                // tap detector's disable duration.
                UiDialogConfirmWorld.this.runAfter(new Runnable() {
                    @Override
                    public void run() {
                        game.getCallback2().onCancel();
                        game.resetFlags();
                    }
                }, 0.2f);
            }
        }.withDisableDuration(0.2f));

        entities2.addEntity(cancelButton);
    }

    public void initConfirmButton() {
        confirmButton = (ButtonEntity) getEntity2("confirm");
        confirmButton.setZOrder(Z_ORDER_BUTTON);
        confirmButton.setDimValue(0.2f);
        confirmButton.setScaleDuration(0.2f);

        confirmButton.addComponent(new SoundTouchHandler(null, asset.getSound("click_1")));
        confirmButton.addComponent(new TapDetector() {
            @Override
            public void onTap(Entity entity) {
                UiDialogConfirmWorld.this.disable();
                UiDialogConfirmWorld.this.runAfter(new Runnable() {
                    @Override
                    public void run() {
                        game.getCallback2().onConfirm();
                        game.resetFlags();
                    }
                }, 0.2f);
            }
        }.withDisableDuration(0.2f));

        entities2.addEntity(confirmButton);
    }


    public void initMessage() {
        // The message entity is added only when the asset holds an img_message region. It is
        // placed at 600, 330 from the content offset and added both to the managed entities and to
        // the animated set.
        if (asset.getTextureRegion("img_message") != null) {
            TextureRegion messageRegion = asset.getTextureRegion("img_message");
            Entity messageEntity = new SpriteEntity(messageRegion);
            messageEntity.setPosition(getContentOffsetX() + 600, getContentOffsetY() + 330);
            messageEntity.setZOrder(Z_ORDER_BUTTON);
            addEntityManaged(messageEntity);
            entities2.addEntity(messageEntity);
        }
    }


    /**
     * Slides the group from its current x toward a y of minus its height over DURATION_EXIT and
     * resets the game's flags from the effect's listener, while the background fades to zero.
     */
    public void playExitAnimation() {
        // 移出动画
        new MoveEffect(entities2)
                .setStartPosition(entities2.getX(), -entities2.getHeight())
                .setDuration(DURATION_EXIT)
                .setListener(new EffectListener() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        game.resetFlags();
                    }
                })
                .start();

        // 背景
        fadeTo(0f, DURATION_EXIT);
    }

    @Override
    public void init() {
        super.init();

        entities2 = new EntitySet();
        // Every entity the dialog animates goes into entities2, starting with the board;
        // recomputeBounds below then measures the whole group.
        entities2.addEntity(getEntity2("board"));

        initConfirmButton();

        initCancelButton();

        initMessage();

        // This step needs both buttons to be initialized first, because the new confirm position
        // is the midpoint of the two buttons' center x values.
        if (game.isDismissed()) {
            // 只保留确认按钮，居中显示
            confirmButton.setCenterX((confirmButton.getCenterX() + cancelButton.getCenterX()) / 2f);
            cancelButton.setVisibility(1);
        }

        // Bounds are recomputed after any move so the effects in markReady use the group's final
        // size and position.
        entities2.recomputeBounds();

        if (GameSetup.launchType == LaunchType.TV) {
            BaseTVIM tvim = new TVSelectManager(this);
            // Only the two buttons take part in TV selection, and confirm is the entity selected
            // first.
            tvim.setEntities(new Entity[]{confirmButton, cancelButton});
            tvim.setDefaultEntity(confirmButton);
            putComponent(TVSelectionControl.class, tvim);
        }
    }

    @Override
    public void markReady() {
        super.markReady();

        enable();
        // Alpha starts at zero here, and the tween below raises it to MAX_DIM over
        // DURATION_APPEAR, the same length as the bounce.
        setAlpha(0);

        // 弹跳动画
        new BounceEffect(entities2).setEndPosition(entities2.getX(), -entities2.getHeight()).setStartPosition(entities2.getX(), entities2.getY()).setDuration(DURATION_APPEAR).setListener(
                new EffectListener() {

                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        // 将前景元素变为可点击状态
                        cancelButton.enable();
                    }

                }).start();

        // 背景
        Tween.to(alpha, 2001, DURATION_APPEAR).target(MAX_DIM).start(getTweenManager());
    }
}
