/*
 * Lays out the pause buttons in a centered row from the game's button keys. Each tap plays a click
 * and runs the matching action after a short delay. On TV, remote selection is registered over the
 * buttons. Once marked ready, the world fades the dim in and runs a tween sequence over the
 * buttons, enabling the world only when the sequence ends. Resetting runs the resume action.
 */
package com.obmebex.lib.gdx.core.ui.dialog.pause;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Quad;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityList;
import com.obmebex.gdx.tv.manager.BaseTVIM;
import com.obmebex.gdx.tv.manager.TVSelectManager;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lib.gdx.core.dialog.DialogGame;
import com.obmebex.lib.gdx.core.dialog.DialogWorld;

import app.touch.game.gesture.TapDetector;

public class UiDialogPauseWorld extends DialogWorld {

    private UiDialogPauseGame pauseGame;

    public static final float ROTATION_BUTTON_TWEEN = 1440;
    public static final float DURATION_BUTTON_TWEEN = 0.85f;
    public static final float DURATION_DIM = 1f;
    /**
     * The dim fades to this alpha over DURATION_DIM; the same duration is each button's
     * tap-disable period.
     */
    public static final float MAX_DIM = 0.8f;

    public EntityList<ButtonEntity> buttons;

    public UiDialogPauseWorld(DialogGame game) {
        super(game);
    }

    @Override
    public void init() {
        super.init();
        pauseGame = (UiDialogPauseGame) getGame();

        float centerX = getWorldWidth() / 2f;
        float[] positions;

        // Slots are 200 apart and centered; for example, three keys at width 1280 give x = 440,
        // 640, 840. Any count other than one to three uses the four-slot layout.
        if (pauseGame.getButtonKeys().length == 1) {
            positions = new float[] { centerX };
        } else if (pauseGame.getButtonKeys().length == 2) {
            positions = new float[] { centerX - 100, centerX + 100 };
        } else if (pauseGame.getButtonKeys().length == 3) {
            positions = new float[] { centerX - 200, centerX, centerX + 200 };
        } else {
            positions = new float[] { centerX - 300, centerX - 100, centerX + 100, centerX + 300 };
        }

        buttons = new EntityList<ButtonEntity>();
        for (int i = 0; i < pauseGame.getButtonKeys().length; i++) {
            final String key = pauseGame.getButtonKeys()[i];
            // Each key must have a matching image in UiDialogPauseAsset, since the texture is
            // looked up by that key.
            ButtonEntity button = new ButtonEntity(asset.getTextureRegion(key));
            button.setPosition(positions[i], getWorldHeight() / 2);
            addEntity(button);
            buttons.add(button);

            button.setPressScale(0.8f, 0.2f);

            // 监听点击事件
            button.addTouchListener(new TapDetector() {
                @Override
                public void onTap(Entity entity) {
                    playSound("click_1");

                    // The action runs 0.2 after the tap rather than directly inside the touch
                    // handler.
                    runAfter(() -> {
                        runAction(key);
                    }, 0.2f);
                }
            }.withDisableDuration(UiDialogPauseWorld.DURATION_DIM));
        }

        if (GameSetup.launchType == LaunchType.TV) {
            // 若为 TV版本, 则增加 TV 遥控相关控制
            BaseTVIM tvim = new TVSelectManager(this);
            
            // With three buttons, the second one (the middle) gets default focus; a lone button
            // gets focus itself.
            if ( buttons.size() == 1 ) {
                tvim.setDefaultEntity(buttons.get(0));
            }
            else if ( buttons.size() > 1 ) {
                tvim.setDefaultEntity(buttons.get(1));
            }
            
            tvim.setEntities(buttons);
            putComponent(TVSelectionControl.class, tvim);
        }
    }

    public void runAction(String key) {
        // Keys with no registered action are ignored.
        if (pauseGame.getAction(key) != null) {
            pauseGame.getAction(key).run();
        }
    }

    @Override
    public void markReady() {
        super.markReady();

        // The buttons animate only after the base class has marked the world ready.
        animateButtonsIn();
    }

    @Override
    public void resetGame() {
        // Resetting the pause dialog resumes play instead of restarting.
        runAction(UiDialogPauseGame.RESUME);
    }

    public void animateButtonsIn() {
        // Alpha starts at zero, so the dim always fades in from clear up to MAX_DIM.
        alpha.value = 0.0f;
        fadeTo(MAX_DIM, DURATION_DIM);

        // 最右边的一个按钮
        ButtonEntity button = buttons.get(buttons.size() - 1);
        // endX is the right edge of the last button, and each button tweens toward its negation.
        // This needs at least one button.
        float endX = button.getX() + button.getWidth();

        // A sequence plays the tweens one after another, button by button. The callback enables
        // the world only when the whole sequence completes.
        Timeline timeline = Timeline.createSequence();

        for (ButtonEntity newButton : buttons) {
            timeline.push(Tween.to(newButton, 200, DURATION_BUTTON_TWEEN).target(-endX).ease(Quad.OUT));
            timeline.push(Tween.to(newButton, 100, DURATION_BUTTON_TWEEN).target(-ROTATION_BUTTON_TWEEN).ease(Quad.OUT));
        }
        timeline.setCallback((type, source) -> enable()).start(getTweenManager());
    }
}
