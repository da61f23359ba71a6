/*
 * Builds and plays one story scene. init fetches the loaded entities, places them, adds a
 * scrolling background, then queues three scripted steps followed by one interaction step.
 * markReady restarts those steps, frames the camera, starts a centering tween and plays background
 * sound. The public entity fields are filled once in setUpEntities and then read by the step
 * builders and by the dash callback.
 */
package com.obmebex.lms.zhstory.threepig.scene7;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.easing.Linear;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.ScrollingEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

public class ThreepigScene7World extends BaseStoryWorld {
    /**
     * Actors get a higher z value than the background; the foreground's z order is never set here.
     */
    public static final int Z_ORDER_ACTORS = 3;
    public static final int Z_ORDER_BACKGROUND = 1;
    /**
     * Horizontal velocity of the background scroller, with a y velocity of zero.
     */
    public static final float SCROLL_SPEED = -1000;
    public BaseStoryEntity wolf,child1;
    public BaseStoryEntity foreground;
    public ScrollingEntity background7;

    public ThreepigScene7World(JadeAsset asset) {
        super(asset);
    }

    @Override
    public void reload() {
        disable();
        // The scheduled task exits game2 half a second after input is disabled, not at once.
        scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                game2.exit();
            }}, .5f);
    }

    @Override
    public void init() {
        // Order matters: setUpEntities sets wolf and child1, which addStorySteps and
        // addInteractionPhase read when they build their steps; reordering would pass null entities into
        // the actions.
        super.init();
        setUpEntities();
        addStorySteps();
        addInteractionPhase();
    }

    @Override
    public void markReady() {
        prepareReady();
        restartSteps();
        // The integer division 1812 / 3 gives 604, so the camera goes to offset + (553, 604) at
        // zoom 0.4.
        setCameraPositionZoom(getContentOffsetX() + 553, getContentOffsetY() + 1812 / 3, 0.4f);


        // The centering tween runs on the world's tween manager, so it only advances while that
        // manager is updated.
        Timeline.createSequence()
                .push(createCenterTween(3f)).start(
                (getTweenManager()));

        playSoundWithListener("bg5", null, true, 0.5f);
    }

    private void setUpEntities() {
        foreground = (BaseStoryEntity) getEntity2("fg");
        child1 = (BaseStoryEntity) getEntity2("child1");
        // Mirrors the child's skeleton horizontally before it is placed.
        child1.getEntity().getSkeleton().setFlipX(true);
        // 900 / 3 is 300, so the child stands at offset + (800, 300); the dash callback returns it
        // to this same x.
        child1.setPosition(getContentOffsetX() + 800, getContentOffsetY() + 900 / 3);
        child1.setZOrder(Z_ORDER_ACTORS);
        // Hint-dot coordinates are plain numbers without the content offset that setPosition adds.
        child1.setHintDotWorldPosition(800, 400);


        wolf = (BaseStoryEntity) getEntity2("wolf_a");
        // Integer division puts the wolf at offset + (440, 100).
        wolf.setPosition(getContentOffsetX() + 1320 / 3, getContentOffsetY() + 300 / 3);
        wolf.setScale(1.5f);
        wolf.setZOrder(Z_ORDER_ACTORS);
        wolf.setHintDotWorldPosition(200, 400);
        // The hit rectangle starts at offset + (150, 150) and is 200 wide and 500 high, set apart
        // from the wolf's position.
        wolf.setHitArea(new Rectangle(getContentOffsetX() + 450 / 3, getContentOffsetY() + 450 / 3, 200, 500));


        TextureRegion bg5= asset2.getTextureRegion("scene");
        background7 = new ScrollingEntity(bg5, new Vector2(SCROLL_SPEED, 0));
        // The background is created here, not fetched, because it wraps the "scene" image in a
        // ScrollingEntity.
        addEntity((Entity)background7);
        background7.setZOrder(Z_ORDER_BACKGROUND);




        refreshEntities();
    }

    private void addInteractionPhase() {
        InteractionPhase p=createPlainStep();
        addStep(p);
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                // speed up and dash forward, then settle back at the resting spot
                child1.getEntity().setFrameRate(1.4f);
                // The first tween targets 300 past child1's value at the moment the runnable runs,
                // over 3 seconds; its callback then returns child1 to offset + 800 and resets the
                // frame rate to 1.
                Tween.to(child1,200,3.0f).target(child1.getX()+300).ease(Linear.INOUT).start(getTweenManager()).setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        Tween.to(child1,200,3.0f).target(getContentOffsetX() + 800).start(getTweenManager());
                        child1.getEntity().setFrameRate(1f);
                    }
                });
            }
        };
        RunnableAction action=new RunnableAction(runnable);
        // The same RunnableAction object is shared by all three child tasks, so each one starts
        // the same dash.
        p.addTask(new EntityTaskGroup(child1, action, new VoiceAction(child1,"s7_pig1_1", "原来草屋这么不结实，\n被大灰狼一吹就倒了。")));
        p.addTask(new EntityTaskGroup(child1, action, new VoiceAction(child1,"s7_pig1_2", "我要跑到猪二哥那里去避一避。")));
        p.addTask(new EntityTaskGroup(child1, action, new VoiceAction(child1,"s7_pig1_3", "早知道盖房子时就不偷懒了。")));
        // The wolf's tasks hold only a voice line and start no movement.
        p.addTask(new EntityTaskGroup(wolf, new VoiceAction(wolf,"s7_wolf_1", "小猪不要跑，我要吃了你。")));
        p.addTask(new EntityTaskGroup(wolf, new VoiceAction(wolf,"s7_wolf_2", "小猪，你跑不了的。")));
        p.addTask(new EntityTaskGroup(wolf, new VoiceAction(wolf,"s7_wolf_3", "哈哈哈，小猪哪里跑。")));

    }
    private void addStorySteps(){
        Action[] actions;
        // The first scripted step starts the run animations of the wolf and the child together.
        actions = new Action[] { new AnimationAction(wolf,"", "wolf_run"),
                new AnimationAction(child1,"", "child1_run2")};

        addStep(createActionStep(actions));

        // The narration is attached to the foreground entity, not to a character.
        actions = new Action[] { new VoiceAction(foreground,"s7_a1_aside_1","猪大哥用了吃奶的力气，用最快的速度向猪二哥的房子跑去。") };
        addStep(createActionStep(actions));
        actions = new Action[] { new VoiceAction(child1,"s7_a1_pig1_1","好惊险啊，我要快点跑，\n不能被大灰狼追上了。") };
        addStep(createActionStep(actions));

    }
}
