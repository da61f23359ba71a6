/*
 * Runs the scene. init looks up the entities declared in AssetInfo and registers an ordered list
 * of story steps, then a phase of wolf voice triggers. markReady enables the world, restarts the
 * steps, zooms the camera in and starts the looping background sound. The first step calls
 * playOpening, which runs both children in, closes the door and runs the wolf in. Narration steps
 * follow, then WolfBlowStep waits for three finished blows before advancing. On TV launches the
 * selection manager is triggered after the blows and cleared at the end.
 */
package com.obmebex.lms.zhstory.threepig.scene10;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.easing.Linear;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.tv.manager.TVSelectManager;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.drag.DragCallback;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

import app.touch.game.gesture.TapDetector;

public class ThreepigScene10World extends BaseStoryWorld {

	/**
	 * Interactive step that lets the player tap the wolf to blow, counting finished blow
	 * animations and advancing only after MAX_BLOWS of them.
	 */
	public class WolfBlowStep extends GameStep {

		private static final int MAX_BLOWS = 3;

		private int blowCount;

		public WolfBlowStep(BaseStoryWorld world) {
			super(world);
		}

		@Override
		public void start() {
			wolf.setEnabled(true);
			wolf.syncToEntity();
			// The handler disables the wolf as soon as a blow starts; onComplete enables it again
			// only while fewer than MAX_BLOWS blows have finished.
			wolf.addTouchHandler(new TapDetector<Entity>() {

				@Override
				public void onTap(Entity entity) {
					blowWolf();
					wolf.setEnabled(false);
				}
			});
		}

		/**
		 * Stops the current animation, plays wolf_blow once, and schedules the blow sound 0.5 s
		 * later so it lands partway into the animation; the completion listener does the counting.
		 */
		public void blowWolf() {
			// blow
			ThreepigScene10World.this.scheduleTask(new Timer.Task() {

				@Override
				public void run() {
					playVoiceWithVolume("blow", 1.0f);

				}
			}, 0.5f);
			wolf.getEntity().stop();
			wolf.getEntity().setAnimation("wolf_blow", false);
			wolf.getEntity().play();
			wolf.getEntity().setCompleteListener(new AnimationCompleteListener() {

				@Override
				public void onComplete(AnimationEntity entity) {
					// The count goes up per finished animation, not per tap. With MAX_BLOWS at 3,
					// completions one and two re-enable the wolf, and the third removes the hint
					// dot, drag callback and components, then advances the step.
					blowCount++;
					if (blowCount >= MAX_BLOWS) {
						// finish interaction
						wolf.hideHintDot();
						wolf.getHintDotEntity().removeFromScene();
						ThreepigScene10World.this.removeEntity(ThreepigScene10World.this.wolf.getHintDotEntity());
						wolf.setDragCallback((DragCallback) null);
						wolf.clearComponents();
						if (GameSetup.launchType == LaunchType.TV) {
							((TVSelectManager) WolfBlowStep.this.world.getManager(TVSelectionControl.class)).scheduleSelectTrigger();
						}
						advanceStep();
					} else {
						wolf.setEnabled(true);
					}
					// Both branches return the wolf to a looping idle, and the listener is cleared
					// so that later completions of the idle loop do not run this code again.
					wolf.getEntity().setAnimation("wolf_idle1", true);
					wolf.getEntity().play();
					wolf.getEntity().setCompleteListener(null);
				}
			});
		}

	}

    public BaseStoryEntity foreground;

    public BaseStoryEntity cloud;

    public BaseStoryEntity sun;

    public BaseStoryEntity tree;

    public BaseStoryEntity houseB;

    public BaseStoryEntity houseC;

    public BaseStoryEntity child2;

    public BaseStoryEntity child1;

    public BaseStoryEntity wolf;

    public SpriteEntity roof;

    public SpriteEntity chimney;

    public ThreepigScene10World(JadeAsset asset) {
        super(asset);
    }

    /**
     * Every lookup is cast to the type its AssetInfo entry implies; a key missing from AssetInfo
     * would break these casts.
     */
    private void setUpEntities() {
		foreground = (BaseStoryEntity) getEntity2("fg");
		cloud = (BaseStoryEntity) getEntity2("cloud");
		sun = (BaseStoryEntity) getEntity2("sun_1");
		tree = (BaseStoryEntity) getEntity2("tree_3");
		this.houseB = (BaseStoryEntity) getEntity2("house_b");
		this.houseB.getEntity().setBoneFlipX("bone50", false);
		// The hit area is a 200 by 200 rectangle placed relative to the content offset.
		houseB.setHitArea(new Rectangle(getContentOffsetX() + 800f, getContentOffsetY() + 400f, 200, 200));		
		houseC = (BaseStoryEntity) getEntity2("house_c");
		child1 = (BaseStoryEntity) getEntity2("child1");
		child1.getEntity().setBoneFlipX("child1", true);
		child1.getEntity().setBoneFlipX("child1_hip", true);
		// These are the children's final positions; playOpening reads them as tween targets, so
		// this method must run before the first step.
		child1.setLocation(getContentOffsetX() + 770f, getContentOffsetY() + 530f);
		child2 = (BaseStoryEntity) getEntity2("child2");
		(child2.getEntity()).getSkeleton().setFlipX(true);
		child2.setLocation(getContentOffsetX() + 920f, getContentOffsetY() + 530f);
		wolf = (BaseStoryEntity) getEntity2("wolf_a");
		// Likewise the wolf's end point, which playOpening shifts left and then tweens back to.
		wolf.setLocation(getContentOffsetX() + 500f, getContentOffsetY() + 500f);
		wolf.setScale(0.8f);
		wolf.setVisibility(1);
		wolf.setHintDotWorldPosition(360f, 650f);
		wolf.setActorBoundOffset(0f, 150f);
		wolf.setBubbleFlipY(true);
		// get foreground for adjustting z index
		chimney = (SpriteEntity) getEntity2("chimney");
		roof = (SpriteEntity) getEntity2("roof");
    }

	/**
	 * Adds one plain step holding three wolf voice triggers, each wrapped in an EntityTaskGroup on
	 * the wolf.
	 */
	private void addTalkTriggers() {
		InteractionPhase phase = createPlainStep();
		addStep(phase);
		phase.addTrigger(new EntityTaskGroup(wolf, new VoiceAction(wolf, "s10_wolf_1", "小猪们，你们等着，\n我一定会想到办法进去吃了你们。")));
		phase.addTrigger(new EntityTaskGroup(wolf, new VoiceAction(wolf, "s10_wolf_2", "你们马上就要成为我的晚餐了。")));
		phase.addTrigger(new EntityTaskGroup(wolf, new VoiceAction(wolf, "s10_wolf_3", "别以为躲在房子里我就拿你们没办法了。")));
	}

	/**
	 * Registers the scene in order: the opening animation and idles, narration and dialogue, a
	 * step that raises the roof and chimney, the blow interaction, more narration, and a TV-only
	 * cleanup.
	 */
	private void addStorySteps() {
		// animation background1

		addStep(createChainStep(new Action[] {
				new RunnableAction(new Runnable() {
					@Override
					public void run() {
						playOpening();
					}
				}),
				new AnimationAction(foreground, "", "fg_idle"),
				new AnimationAction(cloud, "", "cloud_idle1"),
				new AnimationAction(sun, "", "sun_idle1"),
				new AnimationAction(tree, "", "tree_idle1")
		}));
		addStep(createChainStep(new Action[] {
				new VoiceAction(foreground, "s10_a1_aside_1_1", "猪大哥和猪二哥一路狂奔，好不容易躲进了猪小弟的家里。")
		}));
		addStep(createChainStep(new Action[] {
				new VoiceAction(foreground, "s10_a1_aside_1_2", "不一会儿，大灰狼也追到了猪小弟的家门口。")
		}));
		addStep(createChainStep(new Action[] {
				new VoiceAction(wolf, "s10_a1_wolf_1_1", "小猪小猪，快把门打开。\n不要让我费力了。")
		}));
		addStep(createChainStep(new Action[] {
				new VoiceAction(wolf, "s10_a1_wolf_1_2", "反正你们的房子我一吹就倒了，\n躲在房子里面也保护不了你们。")
		}));
		addStep(createChainStep(new Action[] {
				new VoiceAction(foreground, "s10_a1_aside_2", "猪大哥和猪二哥都很害怕，抱在一起不停发抖。")
		}));
		addStep(createChainStep(new Action[] {
				new VoiceAction(houseB, "s10_a1_pig3_1", "我的石头房子最结实了，\n你才不能吹倒呢，不信你就试试看。")
		}));
		addStep(createChainStep(new Action[] {
				new RunnableAction(new Runnable() {
					@Override
					public void run() {
						// Setting z order 1000 before the blow step makes the roof and chimney
						// draw above entities with a lower z order.
						roof.setZOrder(1000);
						chimney.setZOrder(1000);
						updateUserInfo();
					}
				})
		}));
		addStep(new WolfBlowStep(this));
		addStep(createChainStep(new Action[] {
				new VoiceAction(foreground, "s10_a2_aside_1_1", "大灰狼吹了老半天，石头房子都纹丝不动。")
		}));
		addStep(createChainStep(new Action[] {
				new VoiceAction(foreground, "s10_a2_aside_1_2", "他累的气喘吁吁也没办法进来。")
		}));
		addStep(createChainStep(new Action[] {
				new VoiceAction(wolf, "s10_a2_wolf_1_1", "想不到这小猪造的石头房子还真结实，\n看来我是不能把房子吹倒了。")
		}));
		addStep(createChainStep(new Action[] {
				new VoiceAction(wolf, "s10_a2_wolf_1_2", "我要想想其他的办法，\n到嘴边的美食可不能轻易放弃。")
		}));
		
		// Only on TV launches, a last step clears the selection left by the scheduled select
		// trigger.
		if (GameSetup.launchType == LaunchType.TV) {

			addStep(createChainStep(new Action[] { new RunnableAction(new Runnable() {

				@Override
				public void run() {
					((TVSelectManager) getManager(TVSelectionControl.class)).clearSelection();
				}
			}) }));
		}
	}

    /**
     * Disables the world first so no step runs during the 0.5 s wait before the game exits.
     */
    @Override
    public void reload() {
        disable();
        this.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                game2.exit();
            }
        }, 0.5f);
    }

    public void playOpening() {
        // creat house animation
        houseB.getEntity().selectAnimation("door");
        houseC.getEntity().selectAnimation("door2");
        child1.getEntity().setAnimation("child1_run2", true);
        child1.getEntity().play();
        child1.setScale(0.45f);
        child2.getEntity().setAnimation("child2_run2", true);
        child2.getEntity().play();
        child2.setScale(0.45f);
        // For example, with an x offset of 0 the distance is 500, so child1 starts at 270 and
        // tweens back to its 770 over 2 seconds.
        float moveDistance = this.getContentOffsetX() + 500f;
        // The end position is copied before the start position is written, so the tween target
        // keeps the original x.
        Vector2 breakChildPos = child1.getPosition().cpy();
        Vector2 startPos = breakChildPos.cpy();
        startPos.x = breakChildPos.x - moveDistance;
        child1.setPosition(startPos);
        Vector2 child2Pos = child2.getPosition().cpy();
        Vector2 child2StartPos = child2Pos.cpy();
        child2StartPos.x = child2Pos.x - moveDistance;
        child2.setPosition(child2StartPos);
        // Both children tween in parallel, and the timeline callback fires once when the whole
        // timeline completes.
        Timeline t = Timeline.createParallel();
        t.push(
                Tween.to(child1, 200, 2f).target(breakChildPos.x).ease(
                        Linear.INOUT));
        t.push(
                Tween.to(child2, 200, 2f).target(child2Pos.x).ease(
                        Linear.INOUT));
        t.start(this.getTweenManager());
        t.setCallback(new TweenCallback() {
			
			@Override
			public void onEvent(int arg0, BaseTween<?> arg1) {
				playVoiceWithVolume("closethedoor", 1);
    			// The door animation plays once; when it finishes, houseB switches to the looping
    			// child123_a1 animation and the wolf's entry begins.
    			houseB.getEntity().play();
    			houseB.getEntity().setCompleteListener(new AnimationCompleteListener(){
					@Override
					public void onComplete(AnimationEntity arg0) {
						child1.setVisibility(1);
						child2.setVisibility(1);
						houseB.getEntity().stop();
						houseB.getEntity().setBoneFlipX("bone50", false);
						houseB.getEntity().setBoneFlipX("bone35", false);
						houseB.getEntity().setBoneFlipX("bone20", false);
						houseB.getEntity().setAnimation("child123_a1", true);
						houseB.getEntity().play();
						wolf.setVisibility(0);
						// The wolf is moved left by the same distance and tweened back to its
						// setUpEntities x over 2 seconds, then switches to a looping idle.
						wolf.setX(wolf.getX() - moveDistance);
						wolf.getEntity().setAnimation("wolf_run", true);
						wolf.getEntity().play();
						Tween.to(wolf, 200, 2f).target(wolf.getX() + moveDistance)
						.ease(Linear.INOUT)
						.start(getTweenManager()).setCallback(new TweenCallback() {
	                        @Override
	                        public void onEvent(int arg0, BaseTween<?> arg1) {
	                            wolf.getEntity().setAnimation("wolf_idle1", true);
	                            wolf.getEntity().play();
	                        }
	                    });		
					}
    				
    			});
			}
		});
    }

    @Override
    public void init() {
        // Entities must be set up before the steps and triggers are built, because the step
        // actions capture those fields.
        super.init();
        playSharedAudio("tap");
        playSharedAudio("blow");
        setUpEntities();
		addStorySteps();
		addTalkTriggers();
    }

    @Override
    public void markReady() {
        enable();
        // Restarting the steps here makes each ready call begin again from the opening step.
        restartSteps();
        // Starts zoomed to 0.4 on a point offset from the content origin, then a 3-second center
        // tween moves the camera away from it.
        setCameraPositionZoom(getContentOffsetX() + 553, getContentOffsetY() + 604, 0.4f);
        Timeline t = Timeline.createSequence();
        t.push(createCenterTween(3f)).start(getTweenManager());
        // The background track loops at half volume with no listener.
        playSoundWithListener("bg4", null, true, 0.5f);
    }


}
