/*
 * Plays the in and out skeleton animations with their sounds and reports completion through a
 * callback. init must run first: it loads the entities and sounds, scales the skeletons to the
 * world, and applies optional frame rates. Each transition sets the visibility of the in and out
 * entities in opposite ways, starts one randomly chosen animation, and clears the shared
 * transitioning flag when that animation completes. The game reads that flag to decide whether a
 * reset is pending.
 */
package com.obmebex.lib.gdx.core.ui.transition;

import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.util.Rand;

import app.audio.ManagedMusic;

public class UiTransitionWorld extends JadeWorld<UiTransitionGame, UiTransitionAsset> {

    /**
     * Reference size: a world larger than this on an axis stretches the skeletons on that axis.
     */
    static final float DESIGN_WIDTH = 1500f;
    static final float DESIGN_HEIGHT = 900f;

    private SpineAnimationEntity spineIn;

    private SpineAnimationEntity spineInEffect;

    private ManagedMusic soundIn;

    private SpineAnimationEntity spineOut;

    private ManagedMusic soundOut;

    /**
     * Set when a transition starts and cleared just before its onFinished runs, so a callback that
     * starts another transition sees it as false.
     */
    private boolean transitioning;

    public UiTransitionWorld(UiTransitionAsset asset) {
        super(asset);
    }

    public boolean queueResetGame() {
        return transitioning;
    }


    @Override
    public void init() {
        super.init();
        spineIn = getEntity2("spine_in");
        if (spineIn != null) {
            fitToDesignSize(spineIn);
            // Speed values are optional; a present value must parse as a float or parseFloat
            // throws NumberFormatException.
            if (asset.getValue("spine_in_speed") != null) {
                spineIn.setFrameRate(Float.parseFloat(asset.getValue("spine_in_speed")));
            }
        }
        spineInEffect = getEntity2("spine_in_effect");
        if (spineInEffect != null) {
            if (asset.getValue("spine_in_effect_speed") != null) {
                spineInEffect.setFrameRate(Float.parseFloat(asset.getValue("spine_in_effect_speed")));
            }
        }
        soundIn = asset.getVoice("sound_in");

        spineOut = getEntity2("spine_out");
        if (spineOut != null) {
            fitToDesignSize(spineOut);

            if (asset.getValue("spine_out_speed") != null) {
                spineOut.setFrameRate(Float.parseFloat(asset.getValue("spine_out_speed")));
            }

            // The out entity starts with visibility 1, the same state transitionIn leaves it in.
            spineOut.setVisibility(1);
        }
        soundOut = asset.getVoice("sound_out");
    }

    public void transitionOut(final JadeGame from, final JadeGame to, final Runnable onFinished) {
        attachGame(to);
        transitioning = true;
        // 显示 OUT

        if (spineIn != null) {
            spineIn.setVisibility(1);
        }
        if (spineInEffect != null) {
            spineInEffect.setVisibility(1);
        }
        if (spineOut != null) {
            spineOut.setVisibility(0);
        }
        if (soundOut != null) {
            soundOut.play();
        }

        // 开始动画
        if (spineOut != null) {
            // The value is a comma-separated list, and one entry is chosen at random per run.
            String[] animations = asset.getValue("spine_out_animations").split(",");
            // Reset before playing, so a repeat run starts from the chosen animation's beginning.
            spineOut.resetDrawable();
            spineOut.playAnimationEntry(Rand.pick(animations), false);
            spineOut.setCompleteListener(new AnimationCompleteListener() {
                @Override
                public void onComplete(AnimationEntity entity) {
                    // The listener removes itself first, so later completions of this entity do
                    // not rerun the detach and callback.
                    spineOut.clearCompleteListener();
                    detachGame(from);
                    detachGame(to);
                    transitioning = false;
                    if (onFinished != null) {
                        onFinished.run();
                    }
                }
            });
            spineOut.play();
        } else {
            transitioning = false;
            if (onFinished != null) {
                onFinished.run();
            }
        }
    }

    public void transitionIn(final JadeGame from, final JadeGame to, final Runnable onFinished) {
        attachGame(from);
        transitioning = true;

        // Sets the opposite visibility values to transitionOut.
        if (spineIn != null) {
            spineIn.setVisibility(0);
        }
        if (spineInEffect != null) {
            spineInEffect.setVisibility(0);
        }
        if (spineOut != null) {
            spineOut.setVisibility(1);
        }
        if (soundIn != null) {
            soundIn.play();
        }

        if (spineIn != null) {
            // The value is split and picked from in the same way as the out animation.
            String[] animations = asset.getValue("spine_in_animations").split(",");
            spineIn.resetDrawable();
            spineIn.playAnimationEntry(Rand.pick(animations), false);
            spineIn.setCompleteListener(new AnimationCompleteListener() {
                @Override
                public void onComplete(AnimationEntity entity) {
                    spineIn.clearCompleteListener();
                    transitioning = false;
                    if (onFinished != null) {
                        onFinished.run();
                    }
                }
            });
            spineIn.play();
        } else {
            transitioning = false;
            if (onFinished != null) {
                onFinished.run();
            }
        }

        // The effect plays independently: its completion never triggers onFinished or touches
        // transitioning.
        if (spineInEffect != null) {
            spineInEffect.playAnimationEntry("show", false);
            spineInEffect.setCompleteListener(new AnimationCompleteListener() {
                @Override
                public void onComplete(AnimationEntity entity) {
                    // Clearing first keeps the dismiss animation's own completion from chaining
                    // again, so the effect plays exactly show then dismiss.
                    spineInEffect.clearCompleteListener();
                    spineInEffect.playAnimationEntry("dismiss", false);
                    spineInEffect.play();
                }
            });
            spineInEffect.play();
        }
    }

    public void fitToDesignSize(SpineAnimationEntity spine) {
        // Scales only upward and per axis, so the aspect ratio can change: a 1800 by 900 world
        // gives scaleX 1800 / 1500 = 1.2 and leaves scaleY unset, since 900 is not greater than
        // 900.
        if (getWorldWidth() > DESIGN_WIDTH) {
            spine.setScaleX(getWorldWidth() / DESIGN_WIDTH);
        }
        if (getWorldHeight() > DESIGN_HEIGHT) {
            spine.setScaleY(getWorldHeight() / DESIGN_HEIGHT);
        }
    }

    /**
     * 添加 game
     */
    public void attachGame(JadeGame to) {

    }

    /**
     * 移除 game
     */
    public void detachGame(JadeGame from) {

    }
}
