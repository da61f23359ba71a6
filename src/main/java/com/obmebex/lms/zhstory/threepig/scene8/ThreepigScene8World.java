/*
 * Runs one story scene. It fetches named entities from the scene asset, queues narration and wolf
 * dialogue steps, an interactive blowing step, more dialogue, and a final step with three wolf
 * voice tasks, and restarts those steps when the world is marked ready. The wolf stays hidden
 * until a scripted action runs it in from 600 units to the left. BlowSequence waits for taps on
 * the wolf. After the house reacts to each blow, it either re-enables the wolf for another tap or,
 * on the third blow, swaps in the collapsing house, rolls the two children away and advances. The
 * shared state is the entity fields, which setUpEntities must fill before any step is built.
 */
package com.obmebex.lms.zhstory.threepig.scene8;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.drag.DragCallback;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

import app.touch.game.gesture.TapDetector;

public class ThreepigScene8World extends BaseStoryWorld {

	public BaseStoryEntity foreground;
	public BaseStoryEntity sun;
	public BaseStoryEntity cloud;
	public BaseStoryEntity tree;
	public BaseStoryEntity pigHouse;
	public BaseStoryEntity collapsingHouse;
	public BaseStoryEntity wolf;
	public BaseStoryEntity shrub;
	/**
	 * Both children get their roll entry and a position at setup, and move only when the house
	 * collapses.
	 */
	public BaseStoryEntity rollingChild1;
	public BaseStoryEntity rollingChild2;

	public ThreepigScene8World(JadeAsset jadeAsset) {
		super(jadeAsset);
	}

	@Override
	public void init() {
		super.init();
		// Calls playSharedAudio for the tap, blow and falldown clips up front. BlowSequence later
		// plays blow and falldown.
		playSharedAudio("tap");
		playSharedAudio("blow");
		playSharedAudio("falldown");
		// Entities must be fetched before addStorySteps, because its actions are built with the
		// field values current at that moment; a field still null there would be handed to each
		// action.
		setUpEntities();
		addStorySteps();
		// Added after the story steps, so the three wolf voice tasks end up in the last step.
		addTalkTriggers();
	}

	@Override
	public void markReady() {
		super.markReady();
		// Steps restart each time the world is marked ready. The camera then sits at content
		// offset plus (553, 604) at zoom 0.4 before a 3 s centering tween runs.
		restartSteps();
		setCameraPositionZoom(getContentOffsetX() + 553, getContentOffsetY() + 604, 0.4f);
		Timeline.createSequence().push(createCenterTween(3.0f)).start(getTweenManager());
		// 播放背景声音
		playSoundWithListener("bg4", null, true, 0.5f);
	}

	private void setUpEntities() {
		foreground = (BaseStoryEntity) getEntity("s4_fg");
		cloud = (BaseStoryEntity) getEntity("cloud");
		sun = (BaseStoryEntity) getEntity("sun_1");
		tree = (BaseStoryEntity) getEntity("tree");
		shrub = (BaseStoryEntity) getEntity("shrub");
		pigHouse = (BaseStoryEntity) getEntity("house_and_pigs");
		// The hit area spans x 840 to 1040 and y 330 to 530, measured from the content offset.
		pigHouse.setHitArea(new Rectangle(getContentOffsetX() + 840f, getContentOffsetY() + 330f, 200f, 200f));
		// 1 hides an entity, 0 shows it
		collapsingHouse = (BaseStoryEntity) getEntity("house_b");
		collapsingHouse.setVisibility(1);
		wolf = (BaseStoryEntity) getEntity("s5_wolf");
		wolf.setVisibility(1);
		// The hint dot uses fixed world values that are not shifted by the content offset.
		wolf.setHintDotWorldPosition(450f, 600f);
		wolf.setActorBoundOffset(0, 150f);
		wolf.setBubbleFlipY(true);
		rollingChild1 = (BaseStoryEntity) getEntity("child1");
		rollingChild1.getAnimation().playAnimationEntry("child1_roll", false);
		// The children sit just right of the house hit area, and the rolling tween later starts
		// from these x values, 900 and 980 past the offset.
		rollingChild1.setPosition(getContentOffsetX() + 900, getContentOffsetY() + 300);
		rollingChild2 = (BaseStoryEntity) getEntity("child2");
		rollingChild2.getAnimation().playAnimationEntry("child2_roll", false);
		rollingChild2.setPosition(getContentOffsetX() + 980, getContentOffsetY() + 270);
		updateUserInfo();
	}

	@Override
	public void reload() {
		disable();
		// game2 exits 0.5 s after input is disabled rather than at once.
		scheduleTask(new Timer.Task() {
			@Override
			public void run() {
				game2.exit();
			}
		}, 0.5f);
	}

	private void addTalkTriggers() {
		InteractionPhase phase = createPlainStep();
		addStep(phase);
		phase.addTask(new EntityTaskGroup(wolf, new VoiceAction(wolf, "s8_wolf_1", "不要跑，我要吃了你们。")));
		phase.addTask(new EntityTaskGroup(wolf, new VoiceAction(wolf, "s8_wolf_2", "看你们能跑到哪儿去。")));
		phase.addTask(new EntityTaskGroup(wolf, new VoiceAction(wolf, "s8_wolf_3", "哈哈哈，小猪哪里跑。")));
	}

	private void addStorySteps() {
		/**
		 * 对话加载
		 */
		RunnableAction jumpInterruption = new RunnableAction(new Runnable() {
			@Override
			public void run() {
				// 大灰狼跑进来
				wolf.setVisibility(0);
				wolf.getAnimation().setAnimation("wolf_run", true);
				wolf.getAnimation().play();
				wolf.setX(wolf.getX() - 600f);
				Tween.to(wolf, 200, 2.0f).target(wolf.getX() + 600f).start(getTweenManager())
						.setCallback(new TweenCallback() {
							@Override
							public void onEvent(int i, BaseTween<?> baseTween) {
								wolf.getAnimation().setAnimation("wolf_idle1", true);
								wolf.getAnimation().play();
							}
						});
			}
		});
		// The first step pairs the opening narration with idle loops for the house and scenery.
		addStep(createActionStep(
				new VoiceAction(foreground, "s8_a1_aside_1_1", "猪大哥及时躲进了猪二哥的木房子里。"),
				new AnimationAction(pigHouse, "", "construction4"),
				new AnimationAction(cloud, "", "cloud_idle1"),
				new AnimationAction(sun, "", "sun_idle1"),
				new AnimationAction(tree, "", "tree_idle1"),
				new AnimationAction(shrub, "", "shrub_idle1")
		));
		addStep(createActionStep(
				jumpInterruption,
				new VoiceAction(foreground, "s8_a1_aside_1_2", "这时大灰狼也追到了猪二哥的木房子前。")
		));
		addStep(createActionStep(new VoiceAction(wolf, "s8_a1_wolf_1_1", "小猪，小猪，快开门，让我进去。")));
		addStep(createActionStep(new VoiceAction(wolf, "s8_a1_wolf_1_2", "你躲在里面也没有用，我一下\n子就会把你的房子吹个稀巴烂。")));
		addStep(createActionStep(new VoiceAction(pigHouse, "s8_a1_pig2_1", "我们才不会开门呢，\n你有本事就把我的房子吹倒吧。")));
		addStep(createActionStep(new VoiceAction(wolf, "s8_a1_wolf_2", "你们等着，看我一口气\n就把你的房子吹个稀巴烂。")));
		// On TV launches, an extra wolf voice step with empty text is inserted before the blowing
		// step.
		if (GameSetup.launchType == LaunchType.TV) {
			addStep(createActionStep(new VoiceAction(wolf, "click_wolf", "")));
		}
		// BlowSequence calls advanceStep itself once the third blow's collapse animation
		// completes.
		addStep(new BlowSequence(this));
		addStep(createActionStep(new VoiceAction(pigHouse, "s8_a2_pig2", "快跑快跑，大灰狼要来吃我们了。")));
		addStep(createActionStep(new VoiceAction(wolf, "s8_a2_wolf", "哈哈，你们跑不了了。")));

	}

	public class BlowSequence extends GameStep {

		/**
		 * Counts blows whose house animation has completed. Each blow's delayed task reads it to
		 * choose between a shake and the collapse.
		 */
		private int stepCount;
		// the last blow knocks the house down
		private static final int MAX_STEPS = 3;

		public BlowSequence(BaseStoryWorld world) {
			super(world);
		}

		@Override
		public void start() {
			// Touch is enabled and the wolf synced before the tap handler is attached, so the
			// first tap starts a blow.
			wolf.setTouchEnabled(true);
			wolf.syncToEntity();
			wolf.addTouchHandler(new TapDetector<Entity>() {
				@Override
				public void onTap(Entity entity) {
					startBlow();
					// Touch goes off right after a tap, so no second blow can start until the
					// house animation completes and turns it back on.
					wolf.setTouchEnabled(false);
				}
			});
		}

		/**
		 * Starts the wolf's blow animation at once, the blow sound at 0.5 s and the house reaction
		 * at 1.0 s. The reaction reads stepCount when it fires. At 0 or 1 the house shakes and the
		 * count becomes 1 or 2; at 2 the house collapses and the count reaches 3, which advances
		 * the scene.
		 */
		public void startBlow() {
			ThreepigScene8World.this.scheduleTask(new Timer.Task() {
				@Override
				public void run() {
					if (stepCount < MAX_STEPS - 1) {
						// During a shake the intact house stays shown and the collapse sprite
						// hidden. construction5 plays with its loop count set to 2 before the
						// listener fires.
						pigHouse.setVisibility(0);
						collapsingHouse.setVisibility(1);
						pigHouse.getAnimation().setAnimation("construction5", false);
						pigHouse.getAnimation().setLoopCount(2);
						pigHouse.getAnimation().play();
						pigHouse.getAnimation().setCompleteListener(new AnimationCompleteListener() {
							@Override
							public void onComplete(AnimationEntity entity) {
								wolf.syncToEntity();
								pigHouse.getAnimation().setAnimation("construction4", true);
								pigHouse.getAnimation().play();
								// Counting on completion, not on tap, means the next tap's choice
								// depends only on reactions that have finished.
								stepCount++;
								if (stepCount >= MAX_STEPS) {
									wolf.hideHintDot();
									ThreepigScene8World.this.advanceStep();
									wolf.setTouchEnabled(false);
								} else {
									wolf.setTouchEnabled(true);
								}
								// The listener removes itself after running, so later animations
								// on the house do not repeat this logic.
								pigHouse.getAnimation().setCompleteListener(null);
							}
						});
					} else {
						ThreepigScene8World.this.playAudioClip("falldown");
						// Swaps sprites: the intact house is hidden and the collapse sprite shown,
						// with its animation stopped and restarted from the collapse entry.
						pigHouse.setVisibility(1);
						collapsingHouse.setVisibility(0);
						collapsingHouse.getAnimation().stop();
						collapsingHouse.getAnimation().setAnimation("collapse", false);
						collapsingHouse.getAnimation().play();
						collapsingHouse.getAnimation().setCompleteListener(new AnimationCompleteListener() {
							@Override
							public void onComplete(AnimationEntity animationEntity) {
								stepCount++;
								if (stepCount >= MAX_STEPS) {
									wolf.hideHintDot();
									ThreepigScene8World.this.advanceStep();
									// The wolf's drag callback is also cleared before the scene
									// moves on.
									wolf.setDragCallback((DragCallback) null);
									wolf.setTouchEnabled(false);
								} else {
									wolf.setTouchEnabled(true);
								}
								collapsingHouse.getAnimation().setCompleteListener(null);
							}
						});
						// The children start rolling 0.25 s after the collapse begins, whenever
						// its animation completes. Each moves 900 units right, so child1 goes from
						// offset plus 900 to offset plus 1800.
						ThreepigScene8World.this.scheduleTask(new Timer.Task() {
							@Override
							public void run() {
								rollingChild1.getAnimation().setAnimation("child1_roll", true);
								rollingChild1.getAnimation().play();
								// Each child moves 900 units along x in 1.2 s from where
								// setUpEntities placed it.
								Tween.to(rollingChild1, 200, 1.2f)
										.target(rollingChild1.getX() + 900).start(ThreepigScene8World.this.getTweenManager())
										.setCallback(new TweenCallback() {
											@Override
											public void onEvent(int i, BaseTween<?> baseTween) {

											}
										});
								rollingChild2.getAnimation().setAnimation("child2_roll", true);
								rollingChild2.getAnimation().play();
								Tween.to(rollingChild2, 200, 1.2f)
										.target(rollingChild2.getX() + 900).start(ThreepigScene8World.this.getTweenManager())
										.setCallback(new TweenCallback() {
											@Override
											public void onEvent(int i, BaseTween<?> baseTween) {

											}
										});
							}
						}, 0.25f);
					}
				}
			}, 1.0f);
			// The blow sound starts 0.5 s after the tap, halfway to the house reaction.
			ThreepigScene8World.this.scheduleTask(new Timer.Task() {
				@Override
				public void run() {
					ThreepigScene8World.this.playVoiceWithVolume("blow", 1.0f);
				}
			}, 0.5f);
			wolf.getAnimation().stop();
			wolf.getAnimation().setAnimation("wolf_blow", false);
			wolf.getAnimation().play();
			// Once the blow animation ends, the wolf returns to its looping idle and the listener
			// detaches itself.
			wolf.getAnimation().setCompleteListener(new AnimationCompleteListener() {
				@Override
				public void onComplete(AnimationEntity animationEntity) {
					wolf.getAnimation().setAnimation("wolf_idle1", true);
					wolf.getAnimation().play();
					wolf.getAnimation().setCompleteListener(null);
				}
			});
		}
	}

}
