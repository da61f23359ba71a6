/*
 * Builds the scene 5 story. init looks up the scene's Spine entities, adds the story's game steps
 * in order, and then adds one plain step of voice lines grouped per speaker. markReady enables the
 * world and restarts the steps. The story steps chain animations and narration, run scripted
 * tweens for the walk-in and the floating heart, and include two interactive steps defined as
 * inner classes. HeartDragPuzzle waits for the heart to be dropped on the coordinator, and
 * TrafficLight needs four correct taps on the coordinator; both call the world's advanceStep when
 * they finish.
 */
package com.obmebex.lms.zhstory.magicsmile.scene5;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.drag.DragCallback;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

import app.touch.game.gesture.TapDetector;

/**
 * 游戏对象及逻辑
 *
 */
public class MagicsmileScene5World extends BaseStoryWorld {

	public BaseStoryEntity treeEntity;

	public BaseStoryEntity shrubEntity;
	// 雨滴
	public BaseStoryEntity rainEntity;
	public BaseStoryEntity rainFxEntity;
	// 爱心动画
	public BaseStoryEntity heartEntity;
	// 大黄
	public BaseStoryEntity dogEntity;
	// 爷爷
	public BaseStoryEntity grandpaEntity;

	public BaseStoryEntity coordinatorEntity;

	public BaseStoryEntity trafficLightEntity;

	/**
	 * Only the asset is passed on here, so every entity field stays null until init runs
	 * setUpEntities.
	 */
	public MagicsmileScene5World(JadeAsset asset) {
		super(asset);
	}

	/**
	 * Each key given to getEntity2 matches a key in the scene 5 AssetInfo list, and each result is
	 * cast to BaseStoryEntity.
	 */
	private void setUpEntities() {
		treeEntity = (BaseStoryEntity) getEntity2("tree");
		shrubEntity = (BaseStoryEntity) getEntity2("shrub_a");
		rainEntity = (BaseStoryEntity) getEntity2("rain");
		rainFxEntity = (BaseStoryEntity) getEntity2("rain_fx");

		grandpaEntity = (BaseStoryEntity) getEntity2("grandpa");
		// Grandpa and dog start at content y 400; their x values feed the offsets and tweens built
		// in addStorySteps.
		grandpaEntity.setPosition(getContentOffsetX() + 600 / 2, getContentOffsetY() + 400);
		coordinatorEntity = (BaseStoryEntity) getEntity2("coordinator");
		dogEntity = (BaseStoryEntity) getEntity2("dog_a");
		dogEntity.getEntity().setBoneFlipX("dog", true);
		dogEntity.setPosition(getContentOffsetX() + 0, getContentOffsetY() + 400);
		heartEntity = (BaseStoryEntity) getEntity2("heart");
		heartEntity.setVisibility(1);
		heartEntity.setPosition(getContentOffsetX() + 600 / 2, getContentOffsetY() + 400);
		// This absolute 397,160 replaces the content-relative position set on the line above. It
		// is the base to which the heart step's tweens add 200.
		heartEntity.setPosition(397, 160);
		trafficLightEntity = (BaseStoryEntity) getEntity2("trafficlight");
	}

	/**
	 * All eight voice lines share one plain step. Each line is wrapped in an EntityTaskGroup tied
	 * to its speaker: three for grandpa, four for the coordinator and one for the dog.
	 */
	private void addTalkTriggers() {
		{
			InteractionPhase phase = createPlainStep();
			addGameStep(phase);
			phase.addTaskGroup(new EntityTaskGroup(grandpaEntity, new VoiceAction(grandpaEntity, "s5_grandpa_1", "\u7490\u7490\u963f\u59e8\u5de5\u4f5c\u5f88\u8f9b\u82e6\uff1b")));
			phase.addTaskGroup(new EntityTaskGroup(grandpaEntity, new VoiceAction(grandpaEntity, "s5_grandpa_2", "\u5927\u9ec4\u4e5f\u4f1a\u770b\u4ea4\u901a\u706f\u54e6\uff1b")));
			phase.addTaskGroup(new EntityTaskGroup(grandpaEntity, new VoiceAction(grandpaEntity, "s5_grandpa_3", "\u7490\u7490\u963f\u59e8\u662f\u5c0f\u5b66\u751f\u7684\u4fdd\u62a4\u4f1e\u3002")));
			phase.addTaskGroup(new EntityTaskGroup(coordinatorEntity, new VoiceAction(coordinatorEntity, "s5_lulu_1", "\u5c0f\u5b66\u751f\u4eec\u5feb\u653e\u5b66\u4e86\uff1b")));
			phase.addTaskGroup(new EntityTaskGroup(coordinatorEntity, new VoiceAction(coordinatorEntity, "s5_lulu_2", "\u6211\u8981\u6253\u8d77\u7cbe\u795e\uff1b")));
			phase.addTaskGroup(new EntityTaskGroup(coordinatorEntity, new VoiceAction(coordinatorEntity, "s5_lulu_3", "\u5927\u9ec4\u771f\u53ef\u7231\uff1b")));
			phase.addTaskGroup(new EntityTaskGroup(coordinatorEntity, new VoiceAction(coordinatorEntity, "s5_lulu_4", "\u6211\u4e00\u70b9\u90fd\u4e0d\u89c9\u5f97\u4e0d\u51b7\u4e86\u3002")));
			phase.addTaskGroup(new EntityTaskGroup(dogEntity, new VoiceAction(dogEntity, "s5_dog_1", "\u6c6a\u6c6a~~~")));
		}
	}

	@Override
	public void reload() {
		// Instead of rebuilding the scene, reload disables the world and exits the game half a
		// second later through runAfter.
		disable();
		runAfter(new Timer.Task() {
			@Override
			public void run() {
				game2.exit();
			}
		}, 0.5f);
	}

	@Override
	public void init() {
		super.init();
		// setUpEntities must run before both step builders. The action and puzzle constructors
		// take the entity fields as they are at that moment, so they would get null if the lookup
		// had not happened yet.
		setUpEntities();
		addStorySteps();
		// Added after every story step, so this plain step is the last one added.
		addTalkTriggers();
	}

	@Override
	public void markReady() {
		enable();
		restartSteps();
	}

	private void addStorySteps() {
		// Walk-in step. The runnable moves and tweens grandpa and the dog, while the same chain
		// starts their run animations and the coordinator's idle animation.
		addGameStep(createChainStep(new RunnableAction(new Runnable() {
			@Override
			public void run() {

				// Moves them 400 to the left of where setUpEntities
				// placed the entities.
				dogEntity.setX(dogEntity.getX() - 400);
				grandpaEntity.setX(grandpaEntity.getX() - 400);

				// The targets are read after the shift, so they equal the setUpEntities positions.
				// Grandpa tweens from contentOffsetX - 100 to contentOffsetX + 300, and the dog
				// from contentOffsetX - 400 to contentOffsetX, both over 2 seconds with tween type
				// 200.
				Timeline timeline = Timeline.createParallel();
				timeline.push(Tween.to(grandpaEntity, 200, 2).target(grandpaEntity.getX() + 400));
				timeline.push(Tween.to(dogEntity, 200, 2).target(dogEntity.getX() + 400));
				timeline.start(getTweenManager());
				// With the tween engine's default trigger, this runs when the timeline completes.
				// It then swaps both run animations for looping idle animations.
				timeline.setCallback(new TweenCallback() {
					@Override
					public void onEvent(int i, BaseTween<?> baseTween) {
						grandpaEntity.getEntity().setAnimation("grandpa_idle3", true);
						grandpaEntity.getEntity().play();

						dogEntity.getEntity().setAnimation("dog_idle5", true);
						dogEntity.getEntity().play();
					}
				});
			}
		}), new AnimationAction(grandpaEntity, "", "grandpa_run_2"), new AnimationAction(coordinatorEntity, "", "personnel_idle1"), new AnimationAction(dogEntity, "", "dog_run")));

		// 下雨天
		addGameStep(createChainStep(new AnimationAction(rainEntity, "", "rain"), new AnimationAction(rainFxEntity, "", "rain_fx"), new AnimationAction(treeEntity, "", "tree"), new AnimationAction(shrubEntity, "", "shrub")));

		addGameStep(createChainStep(new Action[] { new VoiceAction(rainFxEntity, "s5_a_1_aside_1", "老爷爷带着大黄走到一个十字路口，交通协管员璐璐阿姨正站在斑马线旁边指挥交通。") }));
		addGameStep(createChainStep(new Action[] { new VoiceAction(rainFxEntity, "s5_a_1_aside_2", "因为连日阴雨，她看起来又湿又冷很可怜的样子。") }));
		addGameStep(createChainStep(new Action[] { new VoiceAction(grandpaEntity, "s5_a_1_grandpa_2", "你好呀，璐璐。老爷爷对着璐璐阿姨露出了一个灿烂的微笑。") }));
		// Heart step. The heart gets visibility 0 and scale 0. Over 1 second, tween 303 goes to 1
		// while x and y each rise by 200, so from 397,160 the heart ends at 597,360.
		addGameStep(createChainStep(new Action[] { new RunnableAction(new Runnable() {
			@Override
			public void run() {
				heartEntity.setVisibility(0);

				heartEntity.setVisibility(0);
				heartEntity.setScale(0);
				Timeline timeline = Timeline.createParallel();
				timeline.push(Tween.to(heartEntity, 303, 1).target(1));
				timeline.push(Tween.to(heartEntity, 201, 1).target(heartEntity.getY() + 200));
				timeline.push(Tween.to(heartEntity, 200, 1).target(heartEntity.getX() + 200));
				timeline.start(getTweenManager());
				timeline.setCallback(new TweenCallback() {
					@Override
					public void onEvent(int i, BaseTween<?> baseTween) {
						// After arriving, the heart pulses forever between 1 and 0.8 on tween 303
						// and becomes draggable for HeartDragPuzzle.
						Tween.to(heartEntity, 303, 0.5f).target(0.8f).ease(aurelienribon.tweenengine.equations.Quad.OUT)
								.repeatYoyo(-1, 0).start(getTweenManager());

						heartEntity.setMovable(true);
						heartEntity.bounceLoop();

					}
				});

			}
		}), new AnimationAction(grandpaEntity, "grandpa_idle7", "grandpa_idle3") }));

		addGameStep(createChainStep(new Action[] { new VoiceAction(rainFxEntity, "s5_a_1_aside_3", "\u7490\u7490\u963f\u59e8\u5df2\u7ecf\u5728\u96e8\u91cc\u7ad9\u4e86\u597d\u51e0\u5929\uff0c\u7cdf\u7cd5\u7684\u5929\u6c14\u8ba9\u5979\u5b8c\u5168\u6ca1\u6709\u4e86\u5fae\u7b11\u7684\u5fc3\u60c5\u3002") }));

		addGameStep(createChainStep(new Action[] { new VoiceAction(rainFxEntity, "s5_g_1_aside_1", "") }));
		// Blocks the story until the heart is dropped on the coordinator; the puzzle calls
		// advanceStep itself.
		addGameStep(new HeartDragPuzzle(this, heartEntity, coordinatorEntity));

		addGameStep(createChainStep(new Action[] { new AnimationAction(coordinatorEntity, "personnel_idle2", "personnel_idle3") }));
		addGameStep(createChainStep(new Action[] { new VoiceAction(coordinatorEntity, "s5_a_1_lulu_1", "\u8001\u7237\u7237\uff0c\u4f60\u597d\u3002") }));

		addGameStep(createChainStep(new Action[] { new VoiceAction(rainFxEntity, "s5_a_2_aside_1", "\u8001\u7237\u7237\u7684\u5fae\u7b11\u53d1\u6325\u4e86\u4f5c\u7528\uff0c\u7ec8\u4e8e\u7490\u7490\u963f\u59e8\u9732\u51fa\u4e86\u7b11\u5bb9\uff0c\u5979\u7684\u8138\u90fd\u660e\u4eae\u4e86\u8d77\u6765\u3002") }));

		addGameStep(createChainStep(new Action[] { new VoiceAction(rainFxEntity, "s5_g_2_aside_1", "") }));

		// Blocks the story until the coordinator has been tapped correctly for all four lights.
		addGameStep(new TrafficLight(this, coordinatorEntity, trafficLightEntity));

		addGameStep(createChainStep(new Action[] { new VoiceAction(rainFxEntity, "s5_g_2_aside_2", "\u6709\u4e86\u5fae\u7b11\u7684\u529b\u91cf\uff0c\u7490\u7490\u963f\u59e8\u5de5\u4f5c\u8d77\u6765\u90fd\u66f4\u6709\u7cbe\u795e\u4e86") }));
	}

	/**
	 * 把爱心拖到协管员身上的小游戏
	 */
	public class HeartDragPuzzle extends GameStep {

		/**
		 * These fields shadow the world's fields of the same names; the constructor receives the
		 * entities explicitly.
		 */
		private BaseStoryEntity heartEntity;
		private BaseStoryEntity coordinatorEntity;

		public HeartDragPuzzle(BaseStoryWorld world, BaseStoryEntity heartEntity, BaseStoryEntity coordinatorEntity) {
			super(world);

			this.heartEntity = heartEntity;
			this.coordinatorEntity = coordinatorEntity;
		}

		@Override
		public void start() {

			heartEntity.setMovable(true);
			heartEntity.setDragCallback(new DragCallback() {
				@Override
				public void onDragFinish(DragAndDropEntityContainer dragAndDropEntityContainer, float x, float y, float id, float dragOffsetX, float dragOffsetY, float dragItemScale) {

					boolean correct = false;

					// A drop counts only if the coordinator collides with the dragged container on
					// release. Any other drop reverts it over 0.5 seconds, and the puzzle keeps
					// waiting.
					if (coordinatorEntity.collidesWith(dragAndDropEntityContainer)) {
						correct = true;
					}

					if (correct) {
						onHeartDropped((BaseStoryEntity) dragAndDropEntityContainer);
					} else {
						shrinkEntity((BaseStoryEntity) dragAndDropEntityContainer);
					}
				}

				@Override
				public void onDragMove(DragAndDropEntityContainer id, float x, float y, float pointer, float dragOffsetX, float dragOffsetY, float dragItemScale) {
				}
			});
		}

		private void onHeartDropped(final BaseStoryEntity entity) {

			entity.setVisibility(1);
			// The callback is cleared before advanceStep, so a later drag of the heart cannot
			// advance the story a second time.
			entity.setDragCallback((DragCallback) null);
			MagicsmileScene5World.this.advanceStep();
		}

		private void shrinkEntity(BaseStoryEntity entity) {
			entity.revertToNormal(0.5f);
		}
	}

	/**
	 * 红绿灯小游戏
	 */
	public class TrafficLight extends GameStep {
		/**
		 * Index into lightSequence of the light to be answered. It starts at 0, and only the loop
		 * listener in playLightAnimation increments it.
		 */
		private int lightIndex;

		/**
		 * The length of this array, 4, is the number of correct taps the step needs.
		 */
		private final String[] lightSequence = { "red_light", "green_light", "red_light", "green_light" };

		private BaseStoryEntity personnelEntity;
		private BaseStoryEntity trafficLightEntity;

		public TrafficLight(BaseStoryWorld world, BaseStoryEntity personnelEntity, BaseStoryEntity trafficLightEntity) {
			super(world);

			this.personnelEntity = personnelEntity;
			this.trafficLightEntity = trafficLightEntity;
		}

		/**
		 * Stores the current light's name as the light entity's tag, which onTap reads to decide
		 * which region is correct.
		 */
		private void cycleLight() {
			trafficLightEntity.getEntity().stop();
			trafficLightEntity.getEntity().setAnimation(lightSequence[lightIndex], true);
			trafficLightEntity.getEntity().play();
			trafficLightEntity.setTag((Object) lightSequence[lightIndex]);

			personnelEntity.setClick(true);
			personnelEntity.addTapDetector(new TapDetector<Entity>() {
				@Override
				public void onTap(Entity entity) {
					String placards = null;

					// The tag only ever holds a lightSequence entry, so one of the branches below
					// sets voiceName and placards.
					String trafficLightState = (String) trafficLightEntity.getTag();

					String voiceName = null;

					if (trafficLightState.equals("red_light")) {
						voiceName = "bb_stop";
						placards = "placards_stop";
					} else if (trafficLightState.equals("green_light")) {
						voiceName = "bb_go";
						placards = "placards_go";
					}

					// voiceName is the region hit-tested at the click position. For example, on
					// green_light a tap inside bb_go plays placards_go; a tap elsewhere goes to
					// showIdlePlacards and the index stays.
					if (((BaseStoryEntity) entity).getEntity().hitTest(voiceName, ((BaseStoryEntity) entity).getClickPosition().x, ((BaseStoryEntity) entity).getClickPosition().y)) {
						// 相符
						playLightAnimation(personnelEntity, placards);
					} else {
						showIdlePlacards();
					}
				}
			});


		}

		/**
		 * A wrong tap plays placards once. The index and the shown light stay unchanged.
		 */
		private void showIdlePlacards() {
			personnelEntity.getEntity().setAnimation("placards", false);
			personnelEntity.getEntity().play();
		}

		@Override
		public void start() {
			cycleLight();
		}

		/**
		 * Plays the matching placard once. When it loops, the listener either moves to the next
		 * light or ends the step.
		 */
		private void playLightAnimation(final BaseStoryEntity placardsEntity, String animationName) {
			placardsEntity.getEntity().setAnimation(animationName, false);
			placardsEntity.getEntity().play();
			placardsEntity.getEntity().setLoopListener(new AnimationLoopListener() {
				@Override
				public void onLoop(AnimationEntity animationEntity) {

					placardsEntity.getEntity().setAnimation("personnel_idle3", true);
					placardsEntity.getEntity().play();


					// For example, the fourth correct tap raises lightIndex from 3 to 4, which
					// equals lightSequence.length. The coordinator's components are then cleared,
					// the light stops and the story advances; earlier taps call cycleLight
					// instead.
					lightIndex++;
					if (lightIndex >= lightSequence.length) {
						personnelEntity.clearComponents();
						trafficLightEntity.getEntity().stop();
						MagicsmileScene5World.this.advanceStep();
					} else {
						cycleLight();
					}

					// The listener removes itself last, so later loops of personnel_idle3 do not
					// run this logic again.
					placardsEntity.getEntity().setLoopListener((AnimationLoopListener) null);
				}
			});
		}
	}

}
