/*
 * A drag-and-drop container for a scene-23 story entity, either a bottle or a plain ingredient,
 * identified by an id. A cubic start with int tag 1 checks the pick against the world's stepValue,
 * or against chosenColor when stepValue is -1. A wrong pick plays a sound, wobbles the entity and
 * counts an attempt. A correct pick runs a move-and-idle or a bottle slide-and-effect sequence.
 * Both success paths end the same way: they re-enable the entity and increment stepIndex2, then
 * either disable every bottle and advance the world step once STEPS is used up, or play the
 * witch's next step voice.
 */
package com.obmebex.lms.zhstory.snowwhite.scene23.entity;

import f.g.b.i0.orbit.WobbleTween;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.PlaceholderEntity;
import com.obmebex.gdx.touch.handler.TouchHandler;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.snowwhite.scene23.SnowwhiteScene23Game;
import com.obmebex.lms.zhstory.snowwhite.scene23.SnowwhiteScene23World;

public class SnowwhiteScene23Entity extends DragAndDropEntityContainer<BaseStoryEntity> {
    /**
     * Set during field initialisation, before the constructor body registers the entity with it.
     */
    private SnowwhiteScene23World mWorld = SnowwhiteScene23Game.getInstance().getWorld();

    private boolean mIsBottle;
    private int mId;
    /**
     * Set only through setBottleColor and compared with the world's chosenColor when stepValue is
     * -1.
     */
    private String mBottleColor;
    private boolean isSettle;

    public SnowwhiteScene23Entity(BaseStoryEntity entity, boolean isBottle, int id) {
        super(entity);
        mWorld.registerEntity(entity);
        mWorld.addEntity(this);

        mIsBottle = isBottle;
        mId = id;
        // Bottles start on skin "effect_" + (id+2), for example id 3 gives "effect_5", the same
        // skin restored after the settle effect.
        if (mIsBottle) getEntity().getAnimation().setSkin("effect_" + (mId+2));

        // 只有在TV版本环境下, 才会启动此功能
        if (GameSetup.launchType == LaunchType.TV) {
            // 如果需要获得按钮, 则加入占位Entity, 并在TV版中加入当前的TV焦点
            Entity phEntity = new PlaceholderEntity();
            // The placeholder goes to the centre of the touch bounds, for example bounds at (100,
            // 200) sized 40 by 60 put it at (120, 230).
            Rectangle bounds = (Rectangle) getTouchBounds();
            phEntity.setPosition(bounds.getPosition(new Vector2()).cpy().add(bounds.getWidth() / 2.0F, bounds.getHeight() / 2.0F));
            phEntity.addComponent(new TouchHandler<Entity>(){});
            mWorld.addEntity(phEntity);
            mWorld.addTvFocus(phEntity);
        }
    }

    private void playWrongAnswer(){
        getScene().getAsset().getSound("sound_wrong").play();
        getEntity().playTween(new WobbleTween(1, 10f).setDuration(0.15f));
        mWorld.incrementAttempts();
    }

    /**
     * Plays "bg10_1" once on the world's apple, switches to "bg10_2" on its first loop, and then
     * swaps in an empty listener so the chain stops there.
     */
    private void playBackgroundAnimation() {
        mWorld.apple.getAnimation().setAnimation("bg10_1", false);
        mWorld.apple.getAnimation().play();
        mWorld.apple.getAnimation().setLoopListener(new AnimationLoopListener() {
            @Override
            public void onLoop(AnimationEntity animation) {
                mWorld.apple.getAnimation().setAnimation("bg10_2", false);
                mWorld.apple.getAnimation().play();
                mWorld.apple.getAnimation().setLoopListener(new AnimationLoopListener() {
                    @Override
                    public void onLoop(AnimationEntity animation) {
                    }
                });
            }});
    }

    private void handleCorrectAnswer() {
        // Disabled first so further drags are ignored until the final tween callback of either
        // success path re-enables the entity.
        setEnabled(false);
        mWorld.playStoryCue("add_material");
        if (!mIsBottle) {
            moveAndPlaySuccess();
        } else {
            playBottleSettle();
        }
    }

    private void moveAndPlaySuccess() {
        setPosition(mWorld.getContentOffsetX() + 600, mWorld.getContentOffsetY() + 400);
        getEntity().getAnimation().setAnimation("a1", false);
        getEntity().getAnimation().play();
        // After one pass of "a1", the loop listener switches to a looping "idle1".
        getEntity().getAnimation().setLoopListener(new AnimationLoopListener() {
            @Override
            public void onLoop(AnimationEntity animation) {
                getEntity().getAnimation().setAnimation("idle1", true);
                getEntity().getAnimation().play();
            }
        });
        // Two seconds later the animation stops on the "idle" skin and animateToNormal runs the
        // step bookkeeping in its callback.
        mWorld.runAfter(new Timer.Task() {
            @Override
            public void run() {
                getEntity().getAnimation().stop();
                getEntity().getAnimation().setSkin("idle");
                animateToNormal(0.01f, new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        setEnabled(true);
                        mWorld.stepIndex2++;
                        // For example, if STEPS has 5 entries, the fifth completed pick makes
                        // stepIndex2 equal 5 and ends this stage.
                        if (mWorld.stepIndex2 >= SnowwhiteScene23World.STEPS.length) {
                            for (SnowwhiteScene23Entity entity : mWorld.bottles) {
                                entity.setEnabled(false);
                            }
                            mWorld.advanceStep();
                        } else {
                            mWorld.playWitchStepVoice();
                        }
                    }
                });
            }
        }, 2);
    }

    /**
     * Slides the bottle over 0.5 s to a point offset from content (866.53, 660.94) by (-60, -80)
     * and centred by half its size, then plays effect animation id-2.
     */
    private void playBottleSettle() {
        Tween.to(this, 202, 0.5f).target(mWorld.getContentOffsetX() + 866.53f - 60 - getWidth() / 2, mWorld.getContentOffsetY() + 660.94f - 80 - getHeight()/2).start(mWorld.getTweenManager()).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                getEntity().getAnimation().stop();
                // For id 3 this plays "effect_1", and on completion the skin returns to
                // "effect_5".
                getEntity().getAnimation().setAnimation("effect_" + (mId - 2));
                getEntity().getAnimation().play();
                getEntity().getAnimation().setCompleteListener(new AnimationCompleteListener() {
                    @Override
                    public void onComplete(AnimationEntity animation) {
                        getEntity().getAnimation().stop();
                        getEntity().getAnimation().setSkin("effect_" + (mId + 2));
                        animateToNormal(0.01f, new TweenCallback() {
                            @Override
                            public void onEvent(int type, BaseTween<?> source) {
                                setEnabled(true);
                                mWorld.stepIndex2++;
                                if (mWorld.stepIndex2 >= SnowwhiteScene23World.STEPS.length) {
                                    for (SnowwhiteScene23Entity entity : mWorld.bottles) {
                                        entity.setEnabled(false);
                                    }
                                    mWorld.advanceStep();
                                } else {
                                    mWorld.playWitchStepVoice();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    public void setBottleColor(String color){
        mBottleColor = color;
    }


    @Override
    public void onPointer(int pointer, float x, float y) {
        // Pointer code 1 resets the scale and plays a click, while code 3 only resets the scale.
        if (pointer == 1) {
            setScale(1);
            mWorld.getAsset().getSound("click").play();
        }
        if (pointer == 3) {
            setScale(1);
        }
        super.onPointer(pointer, x, y);
    }

    @Override
    public void onCubicEnd(float screenX, float screenY, float worldX, float worldY, float pointer, float button) {
        getIntTag();

        super.onCubicEnd(screenX, screenY, worldX, worldY, pointer, button);
    }

    @Override
    public void onCubicStart(float screenX, float screenY, float worldX, float worldY, float pointer, float button) {
        if (getIntTag() == 1) {
            // For example, stepValue 2 with id 2 is correct, and stepValue -1 with id 4 and
            // matching colours is correct. stepValue -1 with id 1 is always wrong.
            if (mWorld.stepValue == mId || (mWorld.stepValue == -1 && mId > 2 && mWorld.chosenColor.equals(mBottleColor))) {
                handleCorrectAnswer();
            } else {
                playWrongAnswer();
            }
        }

        // The base handler runs after the answer check in every case.
        super.onCubicStart(screenX, screenY, worldX, worldY, pointer, button);
    }

    @Override
    protected boolean isHandlingEnabled() {
        return true;
    }
}
