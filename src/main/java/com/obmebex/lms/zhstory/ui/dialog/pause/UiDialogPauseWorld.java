/*
 * Pause dialog world: init wraps the home, resume and replay sprites in buttons that click when
 * pressed and, on tap, go home, resume or restart the story; back, backspace and escape also
 * resume. markReady keeps the buttons disabled while a black overlay fades in and the buttons
 * slide in spinning; the parent markReady, enable() and re-enabling wait for that timeline's
 * callback. draw reads dimValue, which markReady creates, so markReady must run before the first
 * draw.
 */
package com.obmebex.lms.zhstory.ui.dialog.pause;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.tween.target.FloatObject;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.lib.gdx.core.dialog.DialogAsset;
import com.obmebex.lib.gdx.core.dialog.DialogGame;
import com.obmebex.lms.zhstory.navigation.StoryNavigator;
import com.obmebex.lms.zhstory.ui.dialog.BaseDialogWorld;

import app.touch.game.gesture.TapDetector;
import app.touch.game.key.KeyListener;

public class UiDialogPauseWorld extends BaseDialogWorld {

	/**
	 * At 1 against the buttons' 0.85, the dim is still rising for the last 0.15 after the timeline
	 * callback has re-enabled the buttons.
	 */
	public static final float DURATION_DIM = 1f;
	/**
	 * Final alpha of the black overlay; with the blend set in draw, the scene below keeps 20% of
	 * its color.
	 */
	public static final float MAX_DIM = 0.8f;
	public static final float DURATION_BUTTON_TWEEN = 0.85f;
	/**
	 * 360 times 4 = 1440, the rotation target shared by all three buttons.
	 */
	public static final float ROTATION_BUTTON_TWEEN = 360f * 4f;

    public ButtonEntity homeButton;
    public ButtonEntity resumeButton;
    public ButtonEntity replayButton;

    /**
     * Created at 0 in markReady and tweened to MAX_DIM; draw reads it each frame as the overlay
     * alpha and skips the overlay while it is 0.
     */
    public FloatObject dimValue;

	public UiDialogPauseWorld(DialogAsset gameAsset) {
		super(gameAsset);
	}

    private void queueResetGame() {
        // handle key listener
        addListener(new KeyListener() {
            @Override
            public boolean keyTyped(char c) {
                return false;
            }

            @Override
            public boolean keyDown(int keycode) {
                // Only the three listed codes count as handled; any other key returns false.
                boolean handled = true;
                switch (keycode) {
                    // back, backspace, escape
                    case 4:
                    case 67:
                    case 131:
                        resumeGame();
                        break;
                    default:
                        handled = false;
                        break;
                }
                return handled;
            }

            @Override
            public boolean keyUp(int keycode) {
                boolean handled = true;
                switch (keycode) {
                    // back, backspace, escape
                    case 4:
                    case 67:
                    case 131:
                        // Release keeps the back key caught, so the platform's own back handling
                        // does not act on it.
                        Gdx.input.setCatchBackKey(true);
                        break;
                    default:
                        handled = false;
                        break;
                }
                return handled;
            }
        });
    }

	/**
	 * Resume only clears the dialog flags and resumes the paused games; popups and navigation are
	 * left as they are.
	 */
	private void resumeGame() {
		((DialogGame<?, ?>) game).resetFlags();
	    GameLauncher.getInstance().resumeGames();
	}
	
	/**
	 * Same steps as replayGame up to resumeGames; goBack runs last.
	 */
	private void goHome() {
		((DialogGame<?, ?>) game).resetFlags();
		GameLauncher.getInstance().refreshPopups();
		GameLauncher.getInstance().resumeGames();
	    GameLauncher.getInstance().goBack();
	}
	
	private void replayGame() {
		((DialogGame<?, ?>) game).resetFlags();
        GameLauncher.getInstance().refreshPopups();
        GameLauncher.getInstance().resumeGames();
        StoryNavigator.getInstance().resetToStart();
	}
	
	@Override
	public void init() {
		super.init();

        // All three buttons are built alike: wrap the loaded sprite in a ButtonEntity, remove the
        // plain sprite from the world, add the button, set the 0.8/0.2 press effect that plays
        // click_1, then attach a tap handler.
        resumeButton = new ButtonEntity((SpriteEntity) getEntity2("resume"));
        removeEntity(getEntity2("resume"));
        addEntity(resumeButton);
        resumeButton.setPressEffect(0.8f, 0.2f, new Runnable() {
            @Override
            public void run() {
                playSound2("click_1");
            }
        });
        resumeButton.addComponent(new TapDetector<Entity>() {
            @Override
            public void onTap(Entity entity) {
                resumeGame();
            }
        });

        replayButton = new ButtonEntity((SpriteEntity) getEntity2("replay"));
        removeEntity(getEntity2("replay"));
        addEntity(replayButton);
        replayButton.setPressEffect(0.8f, 0.2f, new Runnable() {
            @Override
            public void run() {
                playSound2("click_1");
            }
        });
        replayButton.addComponent(new TapDetector<Entity>() {
            @Override
            public void onTap(Entity entity) {
                replayGame();
            }
        });

        homeButton = new ButtonEntity((SpriteEntity) getEntity2("home"));
        removeEntity(getEntity2("home"));
        addEntity(homeButton);
        homeButton.setPressEffect(0.8f, 0.2f, new Runnable() {
            @Override
            public void run() {
                playSound2("click_1");
            }
        });
        homeButton.addComponent(new TapDetector<Entity>() {
            @Override
            public void onTap(Entity entity) {
                goHome();
            }
        });

        queueResetGame();
	}
	
	@Override
    public void markReady() {
		// disable buttons
		replayButton.setEnabled(false);
		// The buttons switch back on only in the timeline callback, so they stay off for the whole
		// entrance.
		resumeButton.setEnabled(false);
		homeButton.setEnabled(false);
		
		// do dim animation
		dimValue = new FloatObject(0);
		// The dim tween runs on its own, outside the timeline, so the callback does not wait for
		// it.
		Tween.to(dimValue, 2001, DURATION_DIM)
				.target(MAX_DIM)
                .start(getTweenManager());
		
        // offsetX is the replay button's right edge, so subtracting it moves the row left as a
        // block: replay at x 750 with width 100 gives 850, replay goes to -100 and resume at 550
        // goes to -300.
        float offsetX = replayButton.getX() + replayButton.getWidth();
        replayButton.setX(replayButton.getX() - offsetX);
        resumeButton.setX(resumeButton.getX() - offsetX);
        homeButton.setX(homeButton.getX() - offsetX);

        
        // All six tweens start together and last 0.85 each; slide targets are read after the
        // shift, so getX() plus offsetX is each button's original x.
        Timeline timeline = Timeline.createParallel();


        // slide back into place
        timeline.push(Tween.to(resumeButton, 200, DURATION_BUTTON_TWEEN)
                .target(resumeButton.getX() + offsetX)
                .ease(Quad.OUT));
        timeline.push(Tween.to(replayButton, 200, DURATION_BUTTON_TWEEN)
                .target(replayButton.getX() + offsetX)
                .ease(Quad.OUT));
        timeline.push(Tween.to(homeButton, 200, DURATION_BUTTON_TWEEN)
                .target(homeButton.getX() + offsetX)
                .ease(Quad.OUT));
        
        // rotate
        timeline.push(Tween.to(resumeButton, 100, DURATION_BUTTON_TWEEN)
                .target(ROTATION_BUTTON_TWEEN)
                .ease(Quad.OUT));
        timeline.push(Tween.to(replayButton, 100, DURATION_BUTTON_TWEEN)
                .target(ROTATION_BUTTON_TWEEN)
                .ease(Quad.OUT));
        timeline.push(Tween.to(homeButton, 100, DURATION_BUTTON_TWEEN)
                .target(ROTATION_BUTTON_TWEEN)
                .ease(Quad.OUT));
        
        // When the timeline ends, visuals are reset and the world and its buttons turn on.
        timeline.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                // The parent markReady is held back until the entrance finishes.
                UiDialogPauseWorld.super.markReady();
                enable();
                
                replayButton.setEnabled(true);
        		resumeButton.setEnabled(true);
        		homeButton.setEnabled(true);
            }
        });
        timeline.start(getTweenManager());
	}

	@Override
    public void draw(Batch batch) {
		if (dimValue.value > 0) {
			// The sprite batch is ended before the ShapeRenderer draws and begun again afterwards,
			// since libGDX does not let both draw at once.
			batch.end();
			// Blending must be on for the overlay's alpha to darken the scene rather than replace
			// it; it is switched off again right after.
			Gdx.gl.glEnable(3042); // GL_BLEND
			Gdx.gl.glBlendFunc(770, 771); // GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA
			
			ShapeRenderer shapeRenderer = beginShapes(batch, ShapeRenderer.ShapeType.Filled);
			shapeRenderer.setColor(new Color(0f, 0f, 0f,  dimValue.value));
			shapeRenderer.rect(0, 0, getWorldWidth(), getWorldHeight());
			shapeRenderer.end();
			
			Gdx.gl.glDisable(3042);
			
			batch.begin();
		}
		// Entities draw after the overlay, so they appear above it.
		super.draw(batch);
	}
}
