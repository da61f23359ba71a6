/*
 * A draggable bottle that wraps a sprite entity and carries a smaller character sprite drawn on
 * top of it, and that reacts when a drop starts. In onCubicStart, a bottle whose int tag is 1
 * compares its status with the world's answerPosition. A match runs playRightAnswer, which moves
 * the bottle onto the "bb_bottle" entity, drives the machine animation for the current round, and
 * then calls nextRound. A mismatch runs syncToEntity, which wobbles both sprites, restores the
 * bottle and re-enables the world. Both paths disable the world first. The world is taken from the
 * PopupMachineGame singleton when the object is built and is shared by every handler.
 */
package com.obmebex.lms.zhstory.popup.machine.entity;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import app.audio.RandomPlaylist;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationEventListener;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.popup.machine.PopupMachineGame;
import com.obmebex.lms.zhstory.popup.machine.PopupMachineWorld;

import f.g.b.i0.orbit.WobbleTween;

public class PopupMachineBottleEntity extends DragAndDropEntityContainer<SpriteEntity> {

    /**
     * Seconds used for each wobble cycle, for the restore in the wrong-answer path and for the
     * move onto the machine's bottle slot.
     */
    public static final float DURATION_REVERT = 0.3f;

    /**
     * Fetched from the singleton while the object is being constructed, so the game's world must
     * exist before any bottle is built.
     */
    private PopupMachineWorld mWorld = PopupMachineGame.getInstance().getWorld();

    /**
     * Drawn centred on the bottle, 30 units above its centre, and scaled along with the bottle on
     * pointer actions.
     */
    private SpriteEntity mCharacterEntity;

    /**
     * Compared with the world's answerPosition to choose between the right-answer path and the
     * wrong-answer path.
     */
    private int mStatus;

    /**
     * Takes over the given sprite: the raw sprite is removed from the world and this container is
     * added in its place. The character sprite is added to the world separately, starting at
     * -200,-200 and half scale, and draw repositions it each frame.
     */
    public PopupMachineBottleEntity(SpriteEntity bottleEntity, int status, TextureRegion region) {
        super(bottleEntity);
        mWorld.removeEntity(bottleEntity);
        mWorld.addEntity(this);
        mStatus = status;
        mCharacterEntity = new SpriteEntity(region);
        mCharacterEntity.setPosition(-200f, -200f);
        mWorld.addEntity(mCharacterEntity);
        mCharacterEntity.setScale(0.5f);
    }

    // wrong answer: shake the bottle, shrink it away and restore it
    public void syncToEntity() {

        // Voice plays only on TV launches, only if the asset has a "wrong_answer" voice, and only
        // if at least one popup game is registered. It goes through the current game's world,
        // which is cast to BaseStoryWorld.
        if (GameSetup.launchType == LaunchType.TV) {
            boolean hasIntro = false;
            RandomPlaylist p = new RandomPlaylist();
            if (mWorld.getAsset().getVoice("wrong_answer") != null) {
                p.addComponent(mWorld.getAsset().getVoice("wrong_answer"));
                hasIntro = true;
            }
            if (hasIntro && !GameLauncher.getInstance().getPopupGames().isEmpty()) {
                BaseStoryWorld w = (BaseStoryWorld) GameLauncher.getInstance().getCurrentGame().getWorld();
                w.playDialogue(p);
            }
        }

        // Input stays blocked through the wobble and the restore, and enable is called only from
        // the last callback.
        mWorld.disable();

        // The character wobbles with the same parameters as the bottle, but only the bottle's
        // wobble carries the callback.
        mCharacterEntity.addModifier(new WobbleTween(1, 10.0f).setDuration(DURATION_REVERT).setRepeatCount(2));

        // Captured for use inside the anonymous callback, where this would refer to the callback
        // object.
        final PopupMachineBottleEntity bottle = this;

        bottle.addModifier(new WobbleTween(1, 10.0f).setDuration(DURATION_REVERT).setRepeatCount(2))
                .setCallback(new TweenCallback() {

                    @Override
                    public void onEvent(int i, BaseTween<?> a) {
                        // Both type 100 tweens run on the world's tween manager at the same time
                        // as animateToNormal, which starts immediately rather than after them.
                        Tween.to(mCharacterEntity, 100, 0.1f).target(0.0f).start(mWorld.getTweenManager());
                        Tween.to(bottle, 100, 0.1f).target(0.0f).start(mWorld.getTweenManager());

                        animateToNormal(PopupMachineBottleEntity.DURATION_REVERT, new TweenCallback() {
                            @Override
                            public void onEvent(int i, BaseTween<?> a) {
                                // Input comes back only once animateToNormal reports that it has
                                // finished.
                                mWorld.enable();
                            }
                        });
                    }
                });

    }

    /**
     * Moves the bottle into the machine, then picks the machine animation by round (0, 1 or 2) and
     * by whether the answer is "magicsmile4". Other answers get bg1 to bg3 plus a smoke attachment
     * when the matching event fires, while "magicsmile4" gets bg4 to bg6 without smoke. For
     * example, round 1 with any other answer plays "bg2" and attaches "Smoke_2" on event "bg2".
     */
    public void playRightAnswer() {

        // Same TV-only rule as the wrong path. The playlist receives whichever of the two voices
        // exist and is played if at least one of them was added.
        if (GameSetup.launchType == LaunchType.TV) {
            boolean hasIntro = false;
            RandomPlaylist p = new RandomPlaylist();
            if (mWorld.getAsset().getVoice("right_answer1") != null) {
                p.addComponent(mWorld.getAsset().getVoice("right_answer1"));
                hasIntro = true;
            }
            if (mWorld.getAsset().getVoice("right_answer2") != null) {
                p.addComponent(mWorld.getAsset().getVoice("right_answer2"));
                hasIntro = true;
            }
            if (hasIntro && !GameLauncher.getInstance().getPopupGames().isEmpty()) {
                BaseStoryWorld w = (BaseStoryWorld) GameLauncher.getInstance().getCurrentGame().getWorld();
                w.playDialogue(p);
            }
        }

        mWorld.disable();

        // Offsets the slot centre by half this bottle's width and height. For example, centre
        // (500,300) with a 100x80 bottle gives a target of (450,260).
        Vector2 vector = mWorld.getEntity2("bb_bottle").getCenter();
        vector.x = vector.x - this.getWidth() / 2;
        vector.y = vector.y - this.getHeight() / 2;

        Tween.to(this, 202, DURATION_REVERT).target(vector.x, vector.y).start(mWorld.getTweenManager()).setCallback(new TweenCallback() {

            @Override
            public void onEvent(int arg0, BaseTween<?> arg1) {
                // Once the move ends, both sprites get visibility 1, the same value that
                // setActive(false) uses.
                PopupMachineBottleEntity.this.setVisibility(1);
                PopupMachineBottleEntity.this.mCharacterEntity.setVisibility(1);

                // Puts this bottle's sprite into the machine's "b_g_a" attachment. The "disappear"
                // event in each listener below clears it again.
                mWorld.machineEntity.setAnimationWithRegion("b_g_a", "b_g_a", getEntity().getSprite());

                // Each branch replaces the machine's event listener, so only the listener for the
                // current round and answer is active. A round outside 0 to 2 sets no animation or
                // listener, but the machine is still played below.
                if (mWorld.round == 0) {
                    if (!mWorld.answer.equals("magicsmile4")) {
                        mWorld.machineEntity.setAnimation("bg1", false);
                        mWorld.machineEntity.setEventListener(new AnimationEventListener() {

                            @Override
                            public void onEvent(AnimationEntity animationEntity, String animationName, String eventName) {

                                if (eventName.equals("bg1")) {
                                    mWorld.machineEntity.setAnimationWithRegion("Smoke_1", "Smoke_1", mWorld.smokeTexture);
                                } else if (eventName.equals("disappear")) {
                                    mWorld.machineEntity.setAttachment("b_g_a", null);
                                }

                            }

                        });

                    } else {
                        mWorld.machineEntity.setAnimation("bg4", false);
                        mWorld.machineEntity.setEventListener(new AnimationEventListener() {

                            @Override
                            public void onEvent(AnimationEntity animationEntity, String animationName, String eventName) {
                                if (eventName.equals("disappear")) {
                                    mWorld.machineEntity.setAttachment("b_g_a", null);
                                }

                            }

                        });
                    }

                } else if (mWorld.round == 1) {
                    if (!mWorld.answer.equals("magicsmile4")) {
                        mWorld.machineEntity.setAnimation("bg2", false);
                        mWorld.machineEntity.setEventListener(new AnimationEventListener() {

                            @Override
                            public void onEvent(AnimationEntity animationEntity, String animationName, String eventName) {

                                if (eventName.equals("bg2")) {
                                    mWorld.machineEntity.setAnimationWithRegion("Smoke_2", "Smoke_2", mWorld.smokeTexture);
                                } else if (eventName.equals("disappear")) {
                                    mWorld.machineEntity.setAttachment("b_g_a", null);
                                }

                            }

                        });

                    } else {
                        mWorld.machineEntity.setAnimation("bg5", false);
                        mWorld.machineEntity.setEventListener(new AnimationEventListener() {

                            @Override
                            public void onEvent(AnimationEntity animationEntity, String animationName, String eventName) {
                                if (eventName.equals("disappear")) {
                                    mWorld.machineEntity.setAttachment("b_g_a", null);
                                }

                            }

                        });
                    }
                } else if (mWorld.round == 2) {
                    if (!mWorld.answer.equals("magicsmile4")) {

                        mWorld.machineEntity.setAnimation("bg3", false);
                        mWorld.machineEntity.setEventListener(new AnimationEventListener() {


                            @Override
                            public void onEvent(AnimationEntity animationEntity, String animationName, String eventName) {

                                if (eventName.equals("bg3")) {
                                    mWorld.machineEntity.setAnimationWithRegion("Smoke_3", "Smoke_3", mWorld.smokeTexture);
                                } else if (eventName.equals("disappear")) {
                                    mWorld.machineEntity.setAttachment("b_g_a", null);
                                }

                            }

                        });

                    } else {
                        mWorld.machineEntity.setAnimation("bg6", false);
                        mWorld.machineEntity.setEventListener(new AnimationEventListener() {

                            @Override
                            public void onEvent(AnimationEntity animationEntity, String animationName, String eventName) {
                                if (eventName.equals("disappear")) {
                                    mWorld.machineEntity.setAttachment("b_g_a", null);
                                }

                            }

                        });
                    }

                }

                // The machine sound and playback start only after the animation and its event
                // listener have been chosen.
                mWorld.playVoiceWithVolume("machine", 1.0f);
                mWorld.machineEntity.play();

                // The listener increments the world's round, calls nextRound and then removes
                // itself, so a later machine animation does not advance the round a second time.
                mWorld.machineEntity.setCompleteListener(new AnimationCompleteListener() {

                    @Override
                    public void onComplete(AnimationEntity animationEntity) {

                        mWorld.round++;

                        if (mWorld.round >= 3) {
                            mWorld.nextRound();
                        } else {
                            mWorld.nextRound();
                        }
                        mWorld.machineEntity.setCompleteListener(null);
                    }

                });

            }

        });
    }

    /**
     * Shows or hides the bottle and the character together. Active maps to visibility 0 and
     * inactive maps to 1.
     */
    public void setActive(boolean active) {
        if (active) {
            this.setVisibility(0);
            mCharacterEntity.setVisibility(0);
        } else {
            this.setVisibility(1);
            mCharacterEntity.setVisibility(1);
        }
    }

    /**
     * Action 1 scales the bottle to 1.2, multiplies the character's scale by 1.2 and plays the
     * pickup sound. Action 3 sets the bottle back to 1.0 and divides the character's scale by 1.2,
     * so a 0.5 character goes to 0.6 and back to 0.5. The base class handles every action
     * afterwards.
     */
    @Override
    public void onPointer(int action, float x, float y) {
        if (action == 1) {
            this.setScale(1.2f);
            mCharacterEntity.setScale(mCharacterEntity.getScale() * 1.2f);
            mWorld.playVoiceWithVolume("bottle_pickup", 1.0f);
        }

        if (action == 3) {
            this.setScale(1.0f);
            mCharacterEntity.setScale(mCharacterEntity.getScale() / 1.2f);
        }

        super.onPointer(action, x, y);
    }

    /**
     * The answer is judged only when the int tag is 1. On a match, TV launches with popup games
     * present also play the current story world's right animation. The base class call runs in
     * every case.
     */
    @Override
    public void onCubicStart(float startX, float startY, float endX, float endY, float controlX, float controlY) {
        if (this.getIntTag() == 1) {
            if (mStatus == mWorld.answerPosition) {
                playRightAnswer();
                if (!GameLauncher.getInstance().getPopupGames().isEmpty() && GameSetup.launchType == LaunchType.TV) {
                    BaseStoryWorld w = (BaseStoryWorld) GameLauncher.getInstance().getCurrentGame().getWorld();
                    w.playRightAnimation();
                }
            } else {
                syncToEntity();
            }
        }
        super.onCubicStart(startX, startY, endX, endY, controlX, controlY);
    }

    /**
     * The character is re-centred on the bottle every frame before it is drawn, so it follows the
     * bottle during drags and tweens.
     */
    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
        super.draw(batch);
        mCharacterEntity.setCenter(this.getCenterX(), this.getCenterY() + 30);
        mCharacterEntity.draw(batch);
    }

    /**
     * Returns true unconditionally, so this class never turns handling off.
     */
    @Override
    protected boolean isHandlingEnabled() {
        return true;
    }
}
