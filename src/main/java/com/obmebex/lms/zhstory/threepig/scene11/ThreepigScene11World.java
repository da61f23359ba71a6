/*
 * Runs one story scene: entities are fetched by the names in AssetInfo, a fixed list of steps
 * plays idle animations and voice lines, and a plain phase holds three extra wolf lines. The
 * second step starts walkWolf, which moves one wolf back and forth through chained tween callbacks
 * and then hands over to a second wolf whose ladder animations follow each other through
 * animation-complete listeners. markReady restarts the steps that init added, so init has to have
 * run first.
 */
package com.obmebex.lms.zhstory.threepig.scene11;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.easing.Linear;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.framework.phase.ActionGroup;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;

public class ThreepigScene11World extends BaseStoryWorld {
//<editor-fold desc="Fields">

    public static final int NUM_WOLF_WALKING = 2;

    public BaseStoryEntity fgEntity;

    public BaseStoryEntity cloudEntity;

    public BaseStoryEntity sunEntity;

    public BaseStoryEntity treeEntity;

    public BaseStoryEntity houseEntity;

    public BaseStoryEntity wolfBEntity;

    /**
     * Its tag is reused as the lap counter that walkWolf reads and increments.
     */
    public BaseStoryEntity s5WolfEntity;

//</editor-fold>

	public ThreepigScene11World(JadeAsset asset) {
		super(asset);
	}

//<editor-fold desc="Initialization">

    @Override
    public void init() {
        // Entities are looked up in setUpEntities before any step uses them. Steps run in the
        // order they are added, so addStorySteps must run before addTalkTriggers.
        super.init();

        // 预加载一些动画用到的音效
        preloadSound("tap");
        preloadSound("ladderputaway");

        // Entities are fetched before the steps are built because every action constructor
        // receives the entity fields directly.
        setUpEntities();

        addStorySteps();

        addTalkTriggers();

    }

    @Override
    public void markReady() {
        super.markReady();

            // Restarting before the camera and music setup means the first step begins as soon as
            // the world is ready.
            restartSteps();

            // Centres the camera 600 by 400 units from the content offset at zoom 0.8, then runs a
            // one-second centring tween.
            setCameraPositionZoom(getContentOffsetX() + 600.0f, getContentOffsetY() + 400.0f, 0.8f);
            Timeline.createSequence().push(createCenterTween(1.0f)).start(getTweenManager());

            playSoundWithListener("bg4", null, true, 0.5f);

    }

    private void setUpEntities() {

        fgEntity = (BaseStoryEntity)getEntity2("fg");
		cloudEntity = (BaseStoryEntity)getEntity2("cloud");
        sunEntity = (BaseStoryEntity)getEntity2("sun_1");
        treeEntity = (BaseStoryEntity)getEntity2("tree_3");
        houseEntity = (BaseStoryEntity)getEntity2("house_b");
        // The tap area is a 200 by 200 box placed 800 and 400 units from the content offset,
        // independent of the house skeleton's own bounds.
        houseEntity.setHitArea(new Rectangle(getContentOffsetX() + 800, getContentOffsetY() + 400, 200, 200));

        wolfBEntity = (BaseStoryEntity)getEntity2("wolf_b");
        wolfBEntity.setVisibility(1);
        wolfBEntity.setHintDotPositionWithHeight(358, 231);

        s5WolfEntity = (BaseStoryEntity)getEntity2("s5_wolf");

        s5WolfEntity.setActorBoundOffset(-100, 0);

        // The tag counts finished walks and must start at 0 for walkWolf to run
        // NUM_WOLF_WALKING laps.
        s5WolfEntity.setTag(new Integer(0));//设立走路的 次数 0~1.
    }

    private void addTalkTriggers() {

        // The three voice lines become separate task groups of one plain phase, all tied to the
        // ladder wolf.
        InteractionPhase phase = this.createPlainStep();
        addPhase(phase);

        phase.addTaskGroup(new EntityTaskGroup(wolfBEntity, new VoiceAction(wolfBEntity, "s11_wolf_1", "小猪们，现在你们害怕了吧。")));
        phase.addTaskGroup(new EntityTaskGroup(wolfBEntity, new VoiceAction(wolfBEntity, "s11_wolf_2", "你们马上就要成为我的晚餐了。")));
        phase.addTaskGroup(new EntityTaskGroup(wolfBEntity, new VoiceAction(wolfBEntity, "s11_wolf_3", "我今天要吃烤小猪。")));
    }

    private void addStorySteps() {
        Action task2 = new RunnableAction(new Runnable() {
            @Override
            public void run() {
                walkWolf();
            }
        });

        // The first step starts the idle animations of the house, foreground, cloud, sun and tree
        // in one chain.
        ActionGroup action = this.createChainStep(
                new AnimationAction(houseEntity,"","child123_a1"),
                new AnimationAction(fgEntity,"","fg_idle"),
                new AnimationAction(cloudEntity,"","cloud_idle1"),
                new AnimationAction(sunEntity,"","sun_idle1"),
                new AnimationAction(treeEntity,"","tree_idle1"));

        addStep(action);



        // Starts the walking sequence and then the narrator line; the voice is attached to the
        // foreground entity.
        addStep(createChainStep(
                task2
                ,new VoiceAction(fgEntity,"s11_a1_aside_1","大灰狼绕着房子转了一圈，发现石头房子有一个烟囱。"))
        );


        addStep(createChainStep(
                new VoiceAction(s5WolfEntity,"s11_a1_wolf_1_1","小猪们，你们别得意，\n我已经想到办法进去了。")
        ));
        addStep(createChainStep(
                new VoiceAction(wolfBEntity,"s11_a1_wolf_1_2","我要从烟囱爬进去，你们\n就等着做我的晚餐吧。")
        ));





        // The three pig lines play on the house entity, each naming its own talk animation before
        // the sound key.
        addStep(createChainStep(
                new VoiceAction(houseEntity,"child1_talk","s11_a1_pig1_1","我好害怕。大灰狼真的会进来吃了我们吗？")
        ));
        addStep(createChainStep(
                new VoiceAction(houseEntity,"child2_talk","s11_a1_pig2_1","这可怎么办呀，\n要是大灰狼进来了，一定会把我们都吃掉的。")
        ));
        addStep(createChainStep(
                new VoiceAction(houseEntity,"child3_talk","s11_a1_pig3_1","别害怕，别害怕，\n我们一起来想想办法，我不会让大灰狼得逞的。")
        ));

    }

	@Override
	public void reload() {
		// Disabling first stops further input during the half second before the game exits.
		disable();
		runAfterDelay(new Timer.Task() {
			@Override
			public void run() {
				game2.exit();
			}
		}, 0.5f);
	}

    // 大灰狼来回跑 NUM_WOLF_WALKING 次, 然后跑开, 另一只狼放下梯子
    public  void walkWolf()
    {
        // Each lap faces right, tweens 200 units right over one second, flips and tweens 200 units
        // back, so the wolf ends each lap where it started.
        s5WolfEntity.getAnimation().setBoneFlipX("root", false);
        s5WolfEntity.getAnimation().setAnimation("wolf_run2", true);
        s5WolfEntity.getAnimation().play();
        Tween.to(s5WolfEntity,200,1.0f).target(s5WolfEntity.getX()+200).start(getTweenManager()).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                    s5WolfEntity.getAnimation().setBoneFlipX("root", true);
                    Tween.to(s5WolfEntity,200,1.0f).target(s5WolfEntity.getX()-200).start(getTweenManager()).setCallback(new TweenCallback() {

                        @Override
                        public void onEvent(int type, BaseTween<?> source) {

                            // Trace with NUM_WOLF_WALKING at 2: tag 0 gives walkCount 1, which is
                            // below 2, so the tag becomes 1 and a second lap starts; then
                            // walkCount 2 ends the loop.
                            int walkCount = (Integer) s5WolfEntity.getTag() + 1;

                            if(walkCount < NUM_WOLF_WALKING){

                                s5WolfEntity.setTag(new Integer(walkCount));
                                walkWolf();
                            }
                            else{
                                s5WolfEntity.getAnimation().setBoneFlipX("root", false);
                                s5WolfEntity.getAnimation().setAnimation("wolf_run", true);
                                s5WolfEntity.getAnimation().play();
                                // The final run covers 1000 units in two seconds at linear pace,
                                // from the position where the last lap ended.
                                Tween.to(s5WolfEntity,200,2.0f).target(s5WolfEntity.getX()+200+800).ease(Linear.INOUT).start(getTweenManager()).setCallback(new TweenCallback() {
                                    @Override
                                    public void onEvent(int type, BaseTween<?> source) {

                                        // Once the run ends, the running wolf's visibility is set
                                        // to 1 and the ladder wolf's to 0.
                                        s5WolfEntity.setVisibility(1);
                                        wolfBEntity.setVisibility(0);
                                        wolfBEntity.getAnimation().stop();
                                        wolfBEntity.getAnimation().setAnimation("wolfladder_run", false);
                                        wolfBEntity.getAnimation().play();
                                        // Each listener in this chain swaps in the next one before
                                        // its animation ends, so every stage fires once:
                                        // wolfladder_run, wolfladder_idle2, wolfladder, then
                                        // looping wolfladder_idle1.
                                        wolfBEntity.getAnimation().setCompleteListener(new AnimationCompleteListener() {
                                            @Override
                                            public void onComplete(AnimationEntity animationEntity) {

                                                wolfBEntity.getAnimation().stop();
                                                wolfBEntity.getAnimation().setAnimation("wolfladder_idle2", false);
                                                wolfBEntity.getAnimation().play();

                                                    // The ladder sound plays half a second after
                                                    // wolfladder_idle2 starts, using the clip that init
                                                    // preloaded.
                                                    runAfterDelay(new Timer.Task(){
                                                        @Override
                                                        public void run() {
                                                            playAudioClip("ladderputaway");
                                                        }
                                                    }, 0.5f);

                                                wolfBEntity.getAnimation().setCompleteListener(new AnimationCompleteListener() {
                                                    @Override
                                                    public void onComplete(AnimationEntity animationEntity) {
                                                        wolfBEntity.getAnimation().stop();
                                                        wolfBEntity.getAnimation().setAnimation("wolfladder", false);
                                                        wolfBEntity.getAnimation().play();

                                                        wolfBEntity.getAnimation().setCompleteListener(new AnimationCompleteListener() {
                                                            @Override
                                                            public void onComplete(AnimationEntity animationEntity) {
                                                                wolfBEntity.getAnimation().setAnimation("wolfladder_idle1", true);
                                                                wolfBEntity.getAnimation().play();
                                                                // Clearing the listener stops the looping idle
                                                                // animation from firing the chain again.
                                                                wolfBEntity.getAnimation().setCompleteListener((AnimationCompleteListener) null);



                                                            }
                                                        });

                                                    }
                                                });
                                            }
                                        });

                                    }
                                });
                            }

                        }});}});

    }


//</editor-fold>

}
