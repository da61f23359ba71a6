/*
 * Runs scene 8: init fetches the caption and characters, places them and queues an idle chain and
 * a wait step, then markReady starts the caption animation and restarts the steps. The caption's
 * end calls dropHeart, which drops the heart onto the current position; moveToPosition then hops
 * it from position to position. After the last of TOTAL_COUNT positions, the heart falls away, and
 * dropHeart runs again 3 seconds later, so the loop repeats until reload exits. positionIndex is
 * the state shared by these callbacks and picks the next position entity.
 */
package com.obmebex.lms.zhstory.magicsmile.scene8;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.easing.Linear;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;

public class MagicsmileScene8World extends BaseStoryWorld {

    /**
     * When positionIndex reaches this value, moveToPosition resets it to 0 and ends the round.
     */
    public static final int TOTAL_COUNT = 5;

    public BaseStoryEntity mom;
    public BaseStoryEntity boy;
    public BaseStoryEntity pupil1;
    public BaseStoryEntity pupil2;
    public BaseStoryEntity pupil3;
    public BaseStoryEntity heart;

    public SpriteEntity finishWords;

    // 位置索引
    private int positionIndex;

    public MagicsmileScene8World(JadeAsset asset) {
        super(asset);
    }

    /**
     * Places the characters by content offset and enables one named bone on each spine; the heart
     * starts with visibility 1 until dropHeart sets it to 0.
     */
    private void setUpEntities() {
        // Pupils step 300 left and 100 up in y each: x 1550, 1250, 950 with y 400, 500, 600, all
        // added to the content offset.
        this.pupil1 = (BaseStoryEntity) getEntity("pupil1");
        this.pupil1.setPosition(getContentOffsetX() + 1550, getContentOffsetY() + 400);
        pupil1.getAnimation().setBoneFlipX("bone98", true);

        this.pupil2 = (BaseStoryEntity) getEntity("pupil2");
        this.pupil2.setPosition(getContentOffsetX() + 1250, getContentOffsetY() + 500);
        pupil2.getAnimation().setBoneFlipX("bone99", true);

        this.pupil3 = (BaseStoryEntity) getEntity("pupil3");
        this.pupil3.setPosition(getContentOffsetX() + 950, getContentOffsetY() + 600);
        pupil3.getAnimation().setBoneFlipX("bone100", true);

        // Boy and mom share x 300 and differ by 50 in y; only these two are scaled to 0.8.
        this.boy = (BaseStoryEntity) getEntity("boy");
        this.boy.setPosition(getContentOffsetX() + 300, getContentOffsetY() + 350);
        boy.getAnimation().setBoneFlipX("boy", true);
        boy.setScale(0.8f);

        this.mom = (BaseStoryEntity) getEntity("mom");
        this.mom.setPosition(getContentOffsetX() + 300, getContentOffsetY() + 400);
        mom.setScale(0.8f);

        this.heart = (BaseStoryEntity) getEntity("heart");
        this.heart.setVisibility(1);

    }

    private void addWaitStep() {
        runAfter(this.createPlainStep());
    }


    private void addIdleStep() {
        // The actions hold the entity fields, so this must run after setUpEntities has assigned
        // them.
        runAfter(createChainStep(
            new AnimationAction(pupil1, "", "pupil1_idle4"),
            new AnimationAction(pupil2, "", "pupil2_idle4"),
            new AnimationAction(pupil3, "", "pupil3_idle4"),
            new AnimationAction(mom, "", "m_idle5"),
            new AnimationAction(boy, "", "b_idle1")
        ));
    }

    @Override
    public void reload() {
        disable();
        runAfter(new Timer.Task() {
            @Override
            public void run() {
                game.exit();
            }
        }, 0.5f);
    }

    public void dropHeart() {
        float oft = heart.getHeight() / 2f;
        // The position is copied by cpy() before editing, so the entity's own position is not
        // changed.
        Vector2 vector2 = findEntity("position", positionIndex).getPosition().cpy();
        // Puts the heart 142 left of the position and 400 above its landing y; e.g. a position at
        // (600, 300) with heart height 80 starts at (458, -140).
        vector2.x -= 142;
        vector2.y = vector2.y - oft - 400f;
        this.heart.setVisibility(0);
        this.heart.setPosition(vector2);
        // Tween type 201 is Y: the heart drops 400 in 0.15 s back to its landing y, in the example
        // -140 + 400 = 260.
        Tween.to(this.heart, 201, 0.15f)
            .target(vector2.y + 400f).ease(Quad.OUT)
            .start(getTweenManager()).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                // The index is advanced before the lookup, so the heart lands on the current
                // position and then hops to the next one.
                positionIndex++;
                // 开始渐渐去往下一位置
                moveToPosition(heart, findEntity("position", positionIndex).getPosition().cpy());
            }
        });
    }

    public void showFinishWords() {
        // Shifts the caption 400 down so the following tween, after a 1 s delay, returns it to its
        // placed y.
        this.finishWords.setY(finishWords.getY() - 400f);
        Tween.to(this.finishWords, 201, 0.2f)
            .target(this.finishWords.getY() + 400f).ease(Quad.OUT)
            .delay(1f)
            .start(getTweenManager()).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                // A small bounce: 50 down in 0.1 s and back up through repeatYoyo(1), after which
                // the heart loop starts.
                Tween.to(finishWords, 201, 0.1f)
                    .target(finishWords.getY() - 50f).ease(Quad.OUT)
                    .repeatYoyo(1, 0f)
                    .start(getTweenManager()).setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> baseTween) {
                        dropHeart();
                    }
                });
            }
        });
    }

    @Override
    public void init() {
        super.init();
        // finishWords must be set before markReady, since showFinishWords uses it.
        finishWords = (SpriteEntity) getEntity("finishwords");
        // Must run before addIdleStep, whose actions take the entity fields set here.
        setUpEntities();// 加载对话资源
        addIdleStep();

        addWaitStep();
    }

    @Override
    public void markReady() {
        // The caption animation begins the heart loop through its callbacks, independently of the
        // restarted steps.
        enable();
        showFinishWords();
        restartSteps();
    }

    /**
     * Mutates the passed vector, so callers pass a copy; the offsets match those in
     * dropHeart.
     */
    public void moveToPosition(final BaseStoryEntity moveEntity, Vector2 vector2) {
        // Same offsets as dropHeart; with the earlier example the target is (458, 260).
        vector2.x -= 142;
        vector2.y -= heart.getHeight() / 2f;
        Timeline timeline = Timeline.createParallel();
        // 200: X 坐标, 201: Y 坐标
        timeline.push(Tween.to(moveEntity, 200, 0.5f).target(vector2.x).ease(Linear.INOUT));
        // Y goes to 40 in the first 0.25 s, then, after a 0.25 s delay, to the target, so both
        // halves fit inside the 0.5 s X tween and the heart moves in an arc.
        timeline.push(Tween.to(moveEntity, 201, 0.25f).target(40f).ease(Quad.OUT));
        timeline.push(Tween.to(moveEntity, 201, 0.25f).target(vector2.y).ease(Quad.OUT).delay(0.25f));
        timeline.start(getTweenManager());
        timeline.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                // Starting from dropHeart at index 0, hops visit positions 1 to 4; the callback
                // after position 4 sees 5 and ends the round.
                positionIndex++;
                if (positionIndex < TOTAL_COUNT) {
                    // 开始渐渐去往下一位置
                    moveToPosition(heart, findEntity("position", positionIndex).getPosition().cpy());
                } else {
                    // Reset first, so the next dropHeart starts again at the first position.
                    positionIndex = 0;
                    // Heart falls 600 below its y in 0.5 s; only after that does the 3 s wait
                    // before the next round begin.
                    Tween.to(heart, 201, 0.5f).target(heart.getY() - 600f).start(getTweenManager())
                        .setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int i, BaseTween<?> baseTween) {
                                runAfter(new Timer.Task() {
                                    @Override
                                    public void run() {
                                        dropHeart();
                                    }
                                }, 3f);
                            }
                        });
                }
            }
        });
    }
}
