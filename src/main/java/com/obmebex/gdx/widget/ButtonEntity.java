/*
 * A sprite button driven by touch actions, which its EntityTouchListener component forwards to
 * handleTouch. A down action (1) marks the button pressed and, when a press effect is set, tweens
 * it toward pressScale. An up action (3) records the release and calls finishPress, which clears
 * pressed, tweens back to 1 and runs the click listener; if the press lasted less than
 * DURATION_MIN_PRESS_DOWN, that call is delayed through the scene's scheduler. Every touch is
 * ignored for clickDisableDuration seconds after each release. Each frame, draw picks the normal
 * or pressed sprite from the pressed flag and tints the pressed one when dimming is on.
 */
package com.obmebex.gdx.widget;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;

import app.touch.game.EntityTouchListener;

public class ButtonEntity extends SpriteEntity {

    static final String TAG = "ButtonEntity";

    /**
     * Durations below are in seconds; a dim value of 0.5 draws the pressed sprite at half
     * brightness.
     */
    public static final float    DEFAULT_DIM_VALUE               = 0.5f;
    public static final float    DURATION_DEFAULT_SCALE_DOWN     = 0.075f;
    public static final float    DURATION_MIN_PRESS_DOWN         = 0.1f;
    public static final float    DURATION_CLICK_DISABLE          = 0.25f;

    /** The normal button sprite */
    private transient Sprite    normalState;

    /** The button sprite when pressed */
    private transient Sprite    pressedState;

    /** Whether we should use a slight dimming effect when pressed */
    private transient boolean   dimEnabled;
    
    /**
     * In seconds; handleTouch compares it with the milliseconds since lastClickTime divided by
     * 1000.
     */
    private transient float     clickDisableDuration            = DURATION_CLICK_DISABLE;

    /** dim value, 1 = no dim */
    private transient float     dimValue                        = DEFAULT_DIM_VALUE;
    
    /** Time of the last release, which starts the click disable window. */
    private transient long      lastClickTime;

    /**
     * Set by setPressEffect when pressScale is not 1; pressDuration and releaseDuration are the
     * down and up tween times in seconds.
     */
    private transient boolean   pressEffectEnabled;
    private transient float     pressScale;
    private transient float     pressDuration;
    private transient float     releaseDuration;

    private transient float     scaleDuration;

    /**
     * Millisecond time of the last accepted down action, used to measure how long the press
     * lasted.
     */
    private transient long      pressTime;
    private transient long      releaseTime;

    /**
     * True from an accepted down until finishPress runs, which can be after the up when the press
     * was short; draw reads this flag.
     */
    private transient boolean   pressed;
    /**
     * Replaced by every setPressEffect call, including with null.
     */
    private transient Runnable  clickListener;

    public ButtonEntity(float x, float y, Sprite normal, Sprite pressed) {
        super(x, y, normal);
        this.normalState = normal;
        this.pressedState = pressed;
        this.dimEnabled = false;
        // The touch coordinates are passed on, but handleTouch does not read them.
        this.addComponent(new EntityTouchListener() {
            @Override
            public void onTouch(Entity entity, int action, float x, float y, float stageX, float stageY) {
                handleTouch(action, x, y);
            }
        });
    }

    /**
     * fire the click action
     */
    private void finishPress() {
        this.pressed = false;
        if (pressEffectEnabled) {
            // Stops a press tween that may still be running, so it does not compete with the
            // release tween.
            this.getScene().getTweenManager().killTarget(this);
            Tween.to(this, 303, releaseDuration).target(1).start(this.getScene().getTweenManager());
        }
        // The listener runs on every release, whether or not the press effect is on.
        if (clickListener != null)
            clickListener.run();
    }

    public Sprite getNormalState() {
        return normalState;
    }
    
    /**
     * Goes through the three-argument setPressEffect, which passes null, so this also clears any
     * click listener.
     */
    public void setPressScale(float pressScale, float releaseDuration) {
        setPressEffect(pressScale, DURATION_DEFAULT_SCALE_DOWN, releaseDuration);
    }

    public void setDimValue(float value) {
        // For example, 0.3 draws the pressed sprite at 0.7 brightness; 1 turns dimming off and
        // leaves dimValue as it was.
        if (value != 1) {
            this.dimEnabled = true;
            this.dimValue = value;
        } else {
            this.dimEnabled = false;
        }
    }

    public void setClickDisableDuration(float duration) {
        this.clickDisableDuration = duration;
    }

    public void setScaleDuration(float duration) {
        this.scaleDuration = duration;
    }

    public void setPressedState(Sprite pressed) {
        this.pressedState = pressed;
    }

    public void setNormalState(Sprite normal) {
        this.normalState = normal;
    }

    public void setPressedRegion(TextureRegion region) {
        if (region instanceof Sprite) {
            this.pressedState = (Sprite) region;
        } else {
            // A region that is not a Sprite is copied into the existing sprite, so sprites
            // shared with other entities change too.
            this.pressedState.setRegion(region);
        }
    }

    public void setNormalRegion(TextureRegion region) {
        if (region instanceof Sprite) {
            this.normalState = (Sprite) region;
        } else {
            this.normalState.setRegion(region);
        }
    }

    public void setPressEffect(float pressScale, float pressDuration, float releaseDuration) {
        setPressEffect(pressScale, pressDuration, releaseDuration, null);
    }

    public void setPressEffect(float pressScale, float releaseDuration, Runnable clickListener) {
        setPressEffect(pressScale, DURATION_DEFAULT_SCALE_DOWN, releaseDuration, clickListener);
    }

    /**
     * a press scale of 1 disables the press effect
     */
    public void setPressEffect(float pressScale, float pressDuration, float releaseDuration, Runnable clickListener) {
        // The listener is stored in both branches, so a button without the effect still clicks;
        // with scale 1 the old durations stay in place.
        if (pressScale != 1) {
            this.pressEffectEnabled = true;
            this.pressScale = pressScale;
            this.pressDuration = pressDuration;
            this.releaseDuration = releaseDuration;
        } else {
            this.pressEffectEnabled = false;
        }
        this.clickListener = clickListener;
    }

    public float getClickDisableDuration() {
        return clickDisableDuration;
    }

    public Sprite getPressedState() {
        return pressedState;
    }

    public ButtonEntity(Sprite normal, Sprite pressed) {
        this(0, 0, normal, pressed);
    }

    public ButtonEntity(TextureRegion normal, TextureRegion pressed) {
        this(0, 0, normal, pressed);
    }

    public ButtonEntity(float x, float y, TextureRegion normal, TextureRegion pressed) {
        // Each region is wrapped in a new Sprite.
        this(x, y, new Sprite(normal), new Sprite(pressed));
    }

    @Override
    public void setRegion(TextureRegion region, int srcTgaWidth, int srcTgaHeight) {
        super.setRegion(region, srcTgaWidth, srcTgaHeight);
        // 使正常和点按时，也能设置
        normalState.setRegion(region);
        // Both states get the same region, so a distinct pressed image has to be set again
        // afterwards, as setRegions does.
        pressedState.setRegion(region);
    }

    public ButtonEntity(float x, float y, Sprite normal) {
        // The pressed sprite is a copy of the normal one, so pressing shows no change until a
        // pressed image is set.
        this(x, y, normal, new Sprite(normal));
    }

    public ButtonEntity(Sprite normal) {
        this(0, 0, normal);
    }

    public ButtonEntity(float x, float y, TextureRegion normal) {
        this(x, y, new Sprite(normal));
    }

    public ButtonEntity(TextureRegion normal) {
        this(0, 0, normal);
    }

    public ButtonEntity(SpriteEntity normal) {
        // Takes its position and sprite from the given entity.
        this(normal.getX(), normal.getY(), normal.getSprite());
    }

    public ButtonEntity() {
        this(new Sprite());
    }

    public void setRegions(TextureRegion normalRegion, TextureRegion pressedRegion, int srcTgaWidth, int srcTgaHeight) {
        setRegion(normalRegion, srcTgaWidth, srcTgaHeight);
        this.normalState.setRegion(normalRegion);
        // Must come after setRegion, which has just copied normalRegion into the pressed sprite as
        // well.
        this.pressedState.setRegion(pressedRegion);
    }

    public void handleTouch(int action, float x, float y) {
        // The cooldown is checked before anything else, so it also swallows downs. With the
        // default 0.25 s, a down 200 ms after a release is ignored (0.2 < 0.25). lastClickTime
        // starts at 0, so the first touch passes this check.
        if ((System.currentTimeMillis() - lastClickTime) / 1000f < clickDisableDuration) {
            return;
        }

        if (!enabled) {
            return;
        }

        // 1: down, 3: up
        if (action == 1) {
            this.pressTime = System.currentTimeMillis();
            this.releaseTime = -1;
            this.pressed = true;

            if (pressEffectEnabled) {
                // Restarts from full size even when a release tween was midway.
                this.setScale(1);
                this.getScene().getTweenManager().killTarget(this);
                Tween.to(this, 303, pressDuration).target(pressScale).start(this.getScene().getTweenManager());
            }
        }
        else if (action == 3) {
            long now = System.currentTimeMillis();
            this.releaseTime = now;
            this.lastClickTime = now;

            // A release 40 ms after the down gives 0.04 < 0.1, so finishPress is scheduled 0.06 s
            // later and the pressed sprite stays drawn meanwhile. An up before any down has
            // pressTime 0 and finishes at once.
            if ((now - pressTime) / 1000f < DURATION_MIN_PRESS_DOWN) {
                this.getScene().schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        finishPress();
                    }
                }, DURATION_MIN_PRESS_DOWN - (now - pressTime) / 1000f);
            } else {
                finishPress();
            }
        }
    }

    @Override
    public void draw(Batch batch) {
        if (pressed) {
            // The sprite is reassigned on every draw, so setting sprite directly is overwritten;
            // use the state setters instead.
            this.sprite = pressedState;
        } else {
            this.sprite = normalState;
        }

        if (dimEnabled && pressed) {
            // The tint multiplies the sprite colours; dimValue 0.5 gives grey 0.5.
            float mul = 1.0f - dimValue;
            sprite.setColor(new Color(mul, mul, mul, 1));
            super.draw(batch);
            sprite.setColor(new Color(1, 1, 1, 0));
        }
        else {
            super.draw(batch);
        }
    }
}
